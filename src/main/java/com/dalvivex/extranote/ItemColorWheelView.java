/*
 * Draws a colour ring around a filled centre swatch and lets a touch on the ring pick a colour by
 * its angle. The constructor builds a sweep-gradient paint for the ring and a static centre paint
 * that starts from AppUtils.noteTextColor. onTouchEvent turns the touch angle into a colour
 * through getColor, which blends entries of the same array the ring is painted from. It sets the
 * centre paint to that colour and copies it into ItemColorDialog.selectedColor. A press inside the
 * centre tracks pressed and hovered state instead, and onDraw shows that state as an outline ring.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public final class ItemColorWheelView extends View {
    /**
     * Sizes come from AppUtils.smallerScreenSide once, at class load. For example, 100 gives a radius
     * of 50 - 20 = 30 and a centre of 10.
     */
    private static final int wheelRadius = AppUtils.smallerScreenSide / 2 - AppUtils.smallerScreenSide / 5; 
    /**
     * Same formula as wheelRadius. It serves as the vertical centre in onTouchEvent and the
     * half-height in onMeasure.
     */
    private static final int wheelSize = AppUtils.smallerScreenSide / 2 - AppUtils.smallerScreenSide / 5; 
    private static final int centerRadius = AppUtils.smallerScreenSide / 10;
    private final int[] gradientColors;
    public static int strokeWidth = 30;
    private Paint ringPaint;
    public static int maxAlpha = 255;
    public static Paint centerPaint;
    private boolean pressed;
    private boolean hovered;
    private ItemColorListener listener;

    ItemColorWheelView(final Context context, ItemColorListener listener_    ) {

        super(context);
        
        listener = listener_;
        // The nine evenly spaced stops begin and end with the same value, so the ring has no seam
        // and getColor agrees at unit 0 and unit 1.
        gradientColors = new int[] {
            0xCCFF0000,
            0xCCFF00FF,
            0xCC0000FF,
            0xCC00FFFF,
            0xCC00FF00,
            0xCCFFFF00,
            0xCCFFFFFF,
            0xCC000000,
            0xCCFF0000
        };
        // Centred at (0, 0) because onDraw translates the canvas to the wheel centre before
        // drawing.
        final SweepGradient s = new SweepGradient(0, 0, gradientColors, null);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(s);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(32);

        int defaultColor = AppUtils.noteTextColor;
        // centerPaint is static, so each new wheel replaces the paint that all wheels of this
        // class share.
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(defaultColor);
        centerPaint.setStrokeWidth(30);
    }

    /**
     * Blends one 0..255 channel linearly. For example, 0 to 255 at 0.5 gives 0 + round(127.5) =
     * 128.
     */
    private static int interpolate (
        final int color1,
        final int color2,
        final float unit
    ) {
        return color1 + Math.round(unit * (color2 - color1));
    }

    @Override
    protected final void onDraw(final Canvas canvas) {

        // The stroke is centred on the oval's path, so subtracting half of it keeps the ring
        // inside the view. With a radius of 30 and a stroke of 32, r is 14.
        final float r = wheelRadius - (ringPaint.getStrokeWidth() * 0.5f);

        canvas.translate(wheelRadius, wheelRadius);

        canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);

        // setAlpha changes the paint's colour, so the saved colour and the FILL style are restored
        // afterwards. Without that, the swatch would stay translucent.
        if (pressed) {

            final int color = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);

            if (hovered) {
                centerPaint.setAlpha(0xFF);
            } else {
                centerPaint.setAlpha(0x80);
            }

            canvas.drawCircle(
                0,
                0,
                centerRadius + centerPaint.getStrokeWidth(),
                centerPaint
            );

            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(color);

        }

    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Always a fixed square, whatever the measure specs ask for.
        setMeasuredDimension(wheelRadius * 2, wheelSize * 2);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {

        final float xc = event.getX() - wheelRadius;
        final float yc = event.getY() - wheelSize;

        // A hit means the touch lies within centerRadius of the centre, measured in the same
        // translated coordinates onDraw uses.
        final boolean hit = Math.sqrt(xc * xc + yc * yc) <= centerRadius;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                pressed = hit;
                if (hit) {
                    hovered = true;
                    invalidate();
                    ItemColorDialog.selectedColor = centerPaint.getColor();
                    break;
                }
                // a press outside the centre picks a colour like a move

            case MotionEvent.ACTION_MOVE:
                // While the centre is held, only a change in hover triggers a redraw, and the
                // colour is not changed.
                if (pressed) {
                    if (hovered != hit) {
                        hovered = hit;
                        invalidate();
                    }
                } else {

                    // atan2 returns -π..π. Dividing by 2π and wrapping negatives gives 0..1. For
                    // example, a touch straight below the centre gives π/2, so unit is 0.25.
                    float unit = (float)Math.atan2(yc, xc);
                    unit /= 6.283185F;

                    if (unit < 0) {
                        unit += 1;
                    }

                    centerPaint.setColor(getColor(unit));
                    invalidate();

                }
                // Runs after every move and after a press outside the centre, so the dialog always
                // holds the swatch's current colour.
                ItemColorDialog.selectedColor = centerPaint.getColor();
                break;

            case MotionEvent.ACTION_UP:
                if (pressed) {
                    if (hit) {
                        centerPaint.getColor();
                    }
                    pressed = false;
                    invalidate();
                }
                break;
            default:
                break;
        }

        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;

    }

    private int getColor(final float unit) {
        
        if (unit <= 0) {
            return gradientColors[0];
        }
        
        if (unit >= 1) {
            return gradientColors[gradientColors.length - 1];
        }
        
        // Scales unit to the 8 gaps between stops. For example, 0.3 gives p = 2.4, which blends
        // stops 2 and 3 at 0.4. Because unit is below 1 here, i + 1 stays within the array.
        float p = unit * (gradientColors.length - 1);
        final int i = (int)p;
        p -= i;

        final int c0 = gradientColors[i];
        final int c1 = gradientColors[i + 1];
        final int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
        final int r = interpolate(Color.red(c0), Color.red(c1), p);
        final int g = interpolate(Color.green(c0), Color.green(c1), p);
        final int b = interpolate(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);

    }

}

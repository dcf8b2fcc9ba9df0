/*
 * Draws a ring of opaque colours around a centre swatch for the note settings dialog. Touching the
 * ring maps the angle to a blended colour that becomes both the swatch colour and
 * NoteSettingsDialog.pickedColor. A press that starts inside the swatch only toggles pressed and
 * hovered, which onDraw shows as a ring around the swatch. The centre paint is static and starts
 * from AppUtils.noteTextColor, so the most recently created wheel owns it.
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

public final class NoteColorWheelView extends View {
    /**
     * Computed once at class load from AppUtils.smallerScreenSide. For example, 200 gives a radius of
     * 100 - 40 = 60 and a centre of 20.
     */
    private static final int wheelRadius = AppUtils.smallerScreenSide / 2 - AppUtils.smallerScreenSide / 5; 
    /**
     * Equals wheelRadius, and it is used as the vertical centre for touches and the half-height in
     * onMeasure.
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
    private NoteColorListener listener;

    NoteColorWheelView(final Context context, NoteColorListener listener_    ) {

        super(context);
        
        listener = listener_;
        // The first and last stops are equal so that the ring closes and the colour picked at
        // angle 0 matches the colour picked at a full turn.
        gradientColors = new int[] {
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
            0xFF00FFFF,
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFFFFFF,
            0xFF000000,
            0xFFFF0000
        };
        // With null positions the stops are spread evenly, which is the same spacing getColor
        // assumes.
        final SweepGradient s = new SweepGradient(0, 0, gradientColors, null);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(s);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(32);

        int defaultColor = AppUtils.noteTextColor;
        // Static, so creating another wheel replaces this paint for every wheel of this class.
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(defaultColor);
        centerPaint.setStrokeWidth(30);
    }

    /**
     * Blends one channel. For example, from 255 to 0 at 0.25 gives 255 + round(-63.75) = 191.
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

        // With a radius of 60 and a stroke of 32, r is 44, so the outer edge of the stroke sits at
        // 60.
        final float r = wheelRadius - (ringPaint.getStrokeWidth() * 0.5f);

        // All later drawing and the gradient use the wheel centre as the origin.
        canvas.translate(wheelRadius, wheelRadius);

        canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);

        // The colour is saved before setAlpha and restored after, because setAlpha rewrites the
        // shared paint's colour.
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
        // Requests a fixed square and ignores the parent's measure specs.
        setMeasuredDimension(wheelRadius * 2, wheelSize * 2);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {

        final float xc = event.getX() - wheelRadius;
        final float yc = event.getY() - wheelSize;

        // Distance from the centre, compared with centerRadius, to test whether the touch falls on
        // the swatch.
        final boolean hit = Math.sqrt(xc * xc + yc * yc) <= centerRadius;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                pressed = hit;
                if (hit) {
                    hovered = true;
                    invalidate();
                    NoteSettingsDialog.pickedColor = centerPaint.getColor();
                    break;
                }
                // a press outside the centre picks a colour like a move

            case MotionEvent.ACTION_MOVE:
                // A held swatch keeps its colour, and only a change in hover triggers a redraw.
                if (pressed) {
                    if (hovered != hit) {
                        hovered = hit;
                        invalidate();
                    }
                } else {

                    // Converts the angle from -π..π into a unit of 0..1. For example, a touch
                    // straight above the centre gives -π/2, so unit is -0.25 + 1 = 0.75.
                    float unit = (float)Math.atan2(yc, xc);
                    unit /= 6.283185F;

                    if (unit < 0) {
                        unit += 1;
                    }

                    centerPaint.setColor(getColor(unit));
                    invalidate();

                }
                // Copied into the dialog after every move, whether or not the colour changed.
                NoteSettingsDialog.pickedColor = centerPaint.getColor();
                break;

            case MotionEvent.ACTION_UP:
                // Releasing clears the pressed state so the outline ring disappears on the redraw.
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

        // Returning true claims the whole gesture for this view.
        return true;

    }

    private int getColor(final float unit) {
        
        if (unit <= 0) {
            return gradientColors[0];
        }
        
        if (unit >= 1) {
            return gradientColors[gradientColors.length - 1];
        }
        
        // For example, unit 0.5 gives p = 4.0, so i is 4 and the fraction is 0, which returns stop
        // 4 unchanged.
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

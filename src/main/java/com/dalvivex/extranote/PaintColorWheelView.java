package com.dalvivex.extranote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * Color wheel GUI
 */
public final class PaintColorWheelView extends View {

	/**
	 * Shared by every instance. Each new wheel replaces it, and the touch handler reads the picked
	 * color from it.
	 */
	public static Paint centerPaint;
	public static int brushSize = 30, maxAlpha = 255;
	private Paint wheelPaint;
	private final int[] hueStops; 
	private boolean alphaMode, pressed;
    private ColorWheelHost host; 
    /**
     * Computed once when the class loads, so later changes to AppUtils.smallerScreenSide do not
     * resize the wheel. If smallerScreenSide is 500, the center is 250 - 100 = 150, the view is 300
     * by 300 and centerRadius is 50.
     */
    private static final int wheelCenterX =  AppUtils.smallerScreenSide/2-(AppUtils.smallerScreenSide/5);
    private static final int wheelCenterY =  AppUtils.smallerScreenSide/2-(AppUtils.smallerScreenSide/5);
    private static final int centerRadius =  AppUtils.smallerScreenSide/10;
    
    
    PaintColorWheelView(Context context, ColorWheelHost host) {
        super(context);
        this.host = host;
        // this code below creates an array of hues to sweep in color; remember the last (end)
        // color is always the same as the first (start) for a circular rather than linear sweep
        hueStops = new int[]{
            Color.RED,
            Color.MAGENTA,
            Color.BLUE,
            Color.CYAN,
            Color.GREEN,
            Color.YELLOW,
            Color.WHITE,            
            Color.BLACK,
            Color.RED,
        };        
        // With null positions the nine stops are spaced evenly, giving eight equal segments. The
        // sweep is centered at (0,0), which onDraw moves to the wheel center.
        Shader hueSweepShader = new SweepGradient(0, 0, hueStops, null);
        // colorwheel color selection sweep gradient
        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelPaint.setShader(hueSweepShader);
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeWidth(32.0f);
        // Painter.strokePaint must already be set, since the center swatch starts at its current
        // color.
        int color = Painter.strokePaint.getColor();
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(color);
		centerPaint.setStrokeWidth(30.0f);
    }

    // helper to linear interpolate between two color components based on an interp factor
    private static int interpColor(int c1, int c2, float interp) {
        // Example: c1 0, c2 255 and interp 0.4 give round(102.0) + 0 = 102.
        return Math.round((c2 - c1) * interp) + c1;
    }
        
    // draw colorwheel and alpha selections within it when in alpha adjust mode
    @Override
	protected final void onDraw(Canvas canvas) {
		RectF wheel;
        // Inset by half the 32 stroke so the ring stays inside the measured square. With center
        // 150 the radius is 134 and the stroke spans 118 to 150.
        float radius = wheelCenterX - wheelPaint.getStrokeWidth() * .5f;
        canvas.translate(wheelCenterX, wheelCenterX);
        wheel = new RectF(-radius, -radius, radius, radius);
        canvas.drawOval(wheel, wheelPaint);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        if (alphaMode) {
            // setAlpha changes the paint's color, so the color is saved here and restored
            // afterwards. Otherwise the next fill would keep the ring's alpha.
            final int color = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);
            if (pressed)
                centerPaint.setAlpha(0xFF);
            else
                centerPaint.setAlpha(0x80);
            final float strokeOffset = centerPaint.getStrokeWidth();
            canvas.drawCircle(0, 0, centerRadius + strokeOffset, centerPaint);
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(color);
        }
	}
    
    @Override
    protected final void onMeasure(int w, int h) {
        // The size is fixed and the measure specs are ignored.
        setMeasuredDimension(wheelCenterX*2, wheelCenterY*2);
    }

    /**
     * A touch down on the center circle marks it pressed, and the moves of
     * that press pick no color; any other touch down or move picks a color
     * from the wheel. The chosen color is stored
     * in PaintLineDialog. The event is always consumed.
     */
    @Override
	public final boolean onTouchEvent(MotionEvent event) {
        // offset from the wheel center and whether the touch hits the center circle
        float x = event.getX() - wheelCenterX;
        float y = event.getY() - wheelCenterY;
        boolean inCenter = Math.sqrt(x*x + y*y) <= centerRadius;
        float interp;
        switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		alphaMode = inCenter;
        		if (inCenter) {
        			pressed = true;
        			invalidate();
			        PaintLineDialog.paintColor = PaintColorWheelView.centerPaint.getColor();
        			break;
        		}
        		// a touch down outside the center picks a color like a move
            case MotionEvent.ACTION_MOVE:
                if (alphaMode) { 
                    if (pressed != inCenter) {
                        pressed = inCenter;
                        invalidate();
                    }
                }
                else {
                    // wheel color selection
	                interp = (float) Math.atan2(y, x) / 6.283185f;             	
                    // atan2 returns -pi..pi, so interp is -0.5..0.5 and negatives are shifted into
                    // [0, 1). Screen y grows downward, so the angle runs clockwise like the
                    // SweepGradient and the picked color matches the drawn one.
                    if (interp < 0) 
                        interp += 1.f;
                    // interpolate ARGB between the two hue stops interp falls between
                    int color;
                    // Guards against rounding, since a tiny negative angle plus 1 can round to
                    // exactly 1.0f.
                    if (interp <= 0)
                        color = hueStops[0];
                    else if (interp >= 1)
                        color = hueStops[hueStops.length - 1];
                    else {
                        // Example: interp 0.3 gives p 2.4, so i is 2 and p is 0.4, which is 40% of
                        // the way from BLUE to CYAN. Because interp < 1, i is at most 7 and i + 1
                        // stays within the nine stops.
                        float p = interp * (hueStops.length - 1);
                        int i = (int)p;
                        p -= i;
                        // now p is just the fractional part [0...1) and i the index
                        int c0 = hueStops[i];
                        int c1 = hueStops[i + 1];
                        // All stops are opaque, so a comes out 0xFF.
                        int a = interpColor(Color.alpha(c0), Color.alpha(c1), p);
                        int r = interpColor(Color.red(c0), Color.red(c1), p);
                        int g = interpColor(Color.green(c0), Color.green(c1), p);
                        int b = interpColor(Color.blue(c0), Color.blue(c1), p);
                        color = Color.argb(a, r, g, b);
                    }
	                PaintColorWheelView.centerPaint.setColor(color);
                    invalidate();
                }
		        // Runs after both branches, so in alpha mode the unchanged swatch color is copied
		        // too.
		        PaintLineDialog.paintColor = PaintColorWheelView.centerPaint.getColor();
            	break;
            case MotionEvent.ACTION_UP:
            	if (alphaMode) { 
            		if (inCenter) {
            			PaintColorWheelView.centerPaint.getColor();
            		}
                    alphaMode = false;
                    invalidate();
                }
            	break;
            default:
            	break;
        }
        return true;
	}

}

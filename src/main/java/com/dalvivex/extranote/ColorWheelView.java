/*
 * Draws a ring shaded by a sweep gradient around a filled center circle and lets the user pick a
 * color by touching outside that circle. onTouchEvent turns the touch angle into a fraction of a
 * turn, getColor blends the two neighbouring gradient stops for it, and the result becomes the
 * center circle's color and is written to the static ThemeColorDialog.selectedColor. A press on
 * the center instead draws a halo around it until the finger lifts. Sizes come from
 * AppUtils.smallerScreenSide when the class loads, and centerPaint is static, so each new wheel
 * replaces the paint of the earlier ones.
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

public final class ColorWheelView extends View
{
	public static int defaultStrokeWidth = 0x1e;
	public static int maxAlpha = 255;
	/**
	 * Fixed when the class loads, using integer division. For smallerScreenSide 500: half size
	 * 250-100=150 (a 300x300 view), center radius 50.
	 */
	private static final int wheelHalfSize = AppUtils.smallerScreenSide / 2 - AppUtils.smallerScreenSide / 5;
	/**
	 * Same value as wheelHalfSize; used for the measured height and the touch y offset, while
	 * onDraw translates by wheelHalfSize on both axes.
	 */
	private static final int wheelHalfHeight = AppUtils.smallerScreenSide / 2 - AppUtils.smallerScreenSide / 5;
	private static final int centerRadius = AppUtils.smallerScreenSide / 10;
	/**
	 * Nine ARGB stops around the ring; the first and last are equal, so the sweep closes without a
	 * seam.
	 */
	private final int[] gradientColors;
	private ColorSelectionCallback callback;
	private Paint ringPaint;
	/**
	 * Static and replaced by each constructor call, so the most recently built wheel owns the
	 * color that touches read and write.
	 */
	public static Paint centerPaint;
	/**
	 * True from an ACTION_DOWN inside the center circle until ACTION_UP; while true, moves only
	 * toggle centerPressed and pick no colors.
	 */
	private boolean selecting;
	/**
	 * Whether the finger is inside the center during a center press; chooses the halo's alpha in
	 * onDraw.
	 */
	private boolean centerPressed;

	ColorWheelView(Context context, ColorSelectionCallback callback)
	{
		super(context);
		this.callback = callback;
		gradientColors = (new int[]
				{-1711341568, -1711341313, -1728052993, -1727987713, -1727987968, -1711276288, -1711276033, 
				-1728053248, -1711341568});
		// Centered at 0,0 because onDraw translates the canvas to the wheel center before drawing.
		SweepGradient shader = new SweepGradient(0.0F, 0.0F, gradientColors, null);
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(shader);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(32F);
		// The center starts with the current note text color, which is what a center press reports
		// before any ring touch.
		int startColor = AppUtils.noteTextColor;
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(startColor);
		centerPaint.setStrokeWidth(30F);
	}

	/**
	 * Linear blend of one channel: for color1 0, color2 255 and ratio 0.5 the result is 0 +
	 * round(127.5) = 128.
	 */
	private static int interpolate(int color1, int color2, float ratio)
	{
		return color1 + Math.round(ratio * (color2 - color1));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// With wheelHalfSize 150 and the 32 px stroke, ringRadius is 150 - 16 = 134, so the outer
		// edge of the stroke reaches 150, the view's edge.
		float ringRadius = wheelHalfSize - ringPaint.getStrokeWidth() * 0.5F;
		canvas.translate(wheelHalfSize, wheelHalfSize);
		canvas.drawOval(new RectF(-ringRadius, -ringRadius, ringRadius, ringRadius), ringPaint);
		canvas.drawCircle(0.0F, 0.0F, centerRadius, centerPaint);
		// The halo reuses centerPaint, and setAlpha alters its color's alpha, so the color and
		// FILL style are saved and put back after drawing.
		if (selecting)
		{
			int currentColor = centerPaint.getColor();
			centerPaint.setStyle(Paint.Style.STROKE);
			if (centerPressed)
				centerPaint.setAlpha(255);
			else
				centerPaint.setAlpha(128);
			// Halo radius is centerRadius plus the paint's 30 px stroke width.
			canvas.drawCircle(0.0F, 0.0F, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(currentColor);
		}
	}

	@Override
	protected void onMeasure(int width, int height)
	{
		// Ignores the parent's measure specs and always asks for a fixed square of twice the half
		// size.
		setMeasuredDimension(wheelHalfSize * 2, wheelHalfHeight * 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent)
	{
		boolean inCenter = false;
		// Offsets from the wheel center, matching the translate in onDraw.
		float dx = motionEvent.getX() - wheelHalfSize;
		float dy = motionEvent.getY() - wheelHalfHeight;

		if (Math.sqrt(dx * dx + dy * dy) <= centerRadius)
			inCenter = true;
		switch(motionEvent.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// selecting is set on every down, so a ring touch clears any earlier center press.
			selecting = inCenter;
			if (inCenter)
			{
				centerPressed = true;
				invalidate();
				ThemeColorDialog.selectedColor = centerPaint.getColor();
				break;
			}
			// a touch on the ring is handled like a move

		case MotionEvent.ACTION_MOVE:
			if (selecting)
			{
				if (centerPressed != inCenter)
				{
					centerPressed = inCenter;
					invalidate();
				}
			}
			else
			{
				// atan2 gives -pi..pi; dividing by 2*pi gives -0.5..0.5, and adding 1 to negatives
				// maps it to 0..1. For dx 0, dy -10 (straight up) atan2 is -pi/2, so -0.25 becomes
				// 0.75.
				float angle = (float)Math.atan2(dy, dx) / 6.283185F;
				if (angle < 0.0F)
					angle++;
				centerPaint.setColor(getColor(angle));
				invalidate();
			}
			// Written on every move, so Save uses the last color picked.
			ThemeColorDialog.selectedColor = centerPaint.getColor();
			break;

		case MotionEvent.ACTION_UP:
			if (selecting)
			{
				if (inCenter)
					centerPaint.getColor();
				// Ending the press lets the redraw drop the halo.
				selecting = false;
				invalidate();
			}
		}
		// Returns true for every event so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * With 9 stops there are 8 segments: unit 0.3 gives 2.4, so stops 2 and 3 are blended at 0.4
	 * per channel.
	 */
	private int getColor(float unit)
	{
		// The clamps keep lowerColor + 1 inside the array; at exactly 1.0 the index would be 8 and
		// its neighbour out of range.
		if (unit <= 0.0F)
			return gradientColors[0];
		if (unit >= 1.0F)
			return gradientColors[gradientColors.length - 1];
		float unitScaled = unit * (gradientColors.length - 1);
		int lowerColor = (int)unitScaled;
		unitScaled -= lowerColor;
		int firstColor = gradientColors[lowerColor];
		int secondColor = gradientColors[lowerColor + 1];
		int alpha = interpolate(Color.alpha(firstColor), Color.alpha(secondColor), unitScaled);
		int red = interpolate(Color.red(firstColor), Color.red(secondColor), unitScaled);
		int green = interpolate(Color.green(firstColor), Color.green(secondColor), unitScaled);
		int blue = interpolate(Color.blue(firstColor), Color.blue(secondColor), unitScaled);
		return Color.argb(alpha, red, green, blue);
	}
}

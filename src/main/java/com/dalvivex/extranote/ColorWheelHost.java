package com.dalvivex.extranote;

/*
 * Host passed to PaintColorWheelView
 */
public interface ColorWheelHost {
	// Takes the colour picked on the wheel.
	void onColorChanged(int color);
}

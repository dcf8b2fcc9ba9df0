package com.dalvivex.extranote;

/*
 * Host passed to PaintColorWheelView
 */
public interface ColorWheelHost {

}

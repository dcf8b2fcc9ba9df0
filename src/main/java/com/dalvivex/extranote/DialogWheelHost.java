package com.dalvivex.extranote;

/*
 * Host passed to DialogColorWheelView by the PaintTextDialog
 */
public interface DialogWheelHost {

}

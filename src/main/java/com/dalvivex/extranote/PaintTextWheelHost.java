package com.dalvivex.extranote;

/*
 * This is a callback class for the Text Dialog 
 */
final class PaintTextWheelHost implements DialogWheelHost {
	
	/**
	 * DialogWheelHost declares no methods, so this only holds the dialog.
	 */
	final PaintTextDialog dialog;

	PaintTextWheelHost(PaintTextDialog dialog) {
		this.dialog = dialog;
	}
}

/*
 * Color wheel callback for the line dialog. Each picked color goes into the static
 * PaintLineDialog.paintColor, not into the dialog instance.
 */
package com.dalvivex.extranote;

final class PaintLineWheelHost implements ColorWheelHost {
	
    final PaintLineDialog dialog;
    
    PaintLineWheelHost(PaintLineDialog paintLineDialog) {
            dialog = paintLineDialog;
    }

    @Override
	public void onColorChanged(int color) {
            PaintLineDialog.paintColor = color;
    }
}

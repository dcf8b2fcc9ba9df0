package com.dalvivex.extranote;

final class PaintSourceImpl implements ColorWheelHost {
	
    final PaintLineDialog dialog;
    
    PaintSourceImpl(PaintLineDialog paintLineDialog) {
            dialog = paintLineDialog;
    }

    @Override
	public void onColorChanged(int color) {
            PaintLineDialog.paintColor = color;
    }
}

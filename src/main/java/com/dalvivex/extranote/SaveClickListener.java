/*
 * Applies the dialog's choices to Painter's static state when Save is clicked, and always
 * dismisses the dialog. If Painter.strokePaint is null, nothing else changes. Otherwise it maps
 * the selected spinner label to a numeric tool mode and highlights the draw button. It then sets
 * the mask, fill style, width, color and alpha on the stroke paint, and for some tools draws over
 * the whole canvas at once.
 */
package com.dalvivex.extranote;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

final class SaveClickListener implements View.OnClickListener {

	final PaintLineDialog dialog;

	SaveClickListener(PaintLineDialog paintLineDialog) {
		dialog = paintLineDialog;
	}

	@Override
	public void onClick(View view) {
		if (Painter.strokePaint != null) {
			// A zero width is raised to 1 before anything else happens.
			if (dialog.strokeWidth == 0) {
				dialog.strokeWidth = 1;
			}
			// The label is compared with localized strings. A label that matches none leaves
			// toolType as it was, which is 0 (brush) on a new dialog.
			String strTool = (String) dialog.toolSpinner.getSelectedItem();
			if (strTool.equals(dialog.context.getString(R.string.brush))) 
				dialog.toolType = 0;
			if (strTool.equals(dialog.context.getString(R.string.line))) 
				dialog.toolType = 6;
			if (strTool.equals(dialog.context.getString(R.string.dot))) 
				dialog.toolType = 7;
			if (strTool.equals(dialog.context.getString(R.string.rectangle))) 
				dialog.toolType = 5;
			if (strTool.equals(dialog.context.getString(R.string.circle))) 
				dialog.toolType = 3;
			if (strTool.equals(dialog.context.getString(R.string.oval))) 
				dialog.toolType = 4;
			if (strTool.equals(dialog.context.getString(R.string.glare))) 
				dialog.toolType = 8;
			if (strTool.equals(dialog.context.getString(R.string.overlay))) 
				dialog.toolType = 10;
			if (strTool.equals(dialog.context.getString(R.string.filter))) 
				dialog.toolType = 11;
			if (strTool.equals(dialog.context.getString(R.string.lighten))) 
				dialog.toolType = 12;
			if (strTool.equals(dialog.context.getString(R.string.darken))) 
				dialog.toolType = 13;

			Painter.toolMode = dialog.toolType;
			Painter.drawButton.setBackgroundResource(R.drawable.highlight);
			Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
			Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
			Painter.zoomMoveButton.setBackgroundColor(Color.TRANSPARENT);
			// When both boxes are checked, blur is set last and wins; when neither is checked, the
			// mask is cleared.
			if (dialog.embossCheck.isChecked()) Painter.strokePaint.setMaskFilter(dialog.embossFilter);
			if (dialog.blurCheck.isChecked()) Painter.strokePaint.setMaskFilter(dialog.blurFilter);
			if (!dialog.blurCheck.isChecked() && !dialog.embossCheck.isChecked()) Painter.strokePaint.setMaskFilter(null);
			if (dialog.fillCheck.isChecked()) {
				Painter.strokePaint.setStyle(Paint.Style.FILL);
			} else {
				Painter.strokePaint.setStyle(Paint.Style.STROKE);
			}
			// Glare only records the color and alpha. Overlay, lighten and darken blend paintColor
			// over the whole canvas with MULTIPLY, LIGHTEN or DARKEN. Filter draws a new Paint,
			// black by default, at paintAlpha over everything, which darkens it. Each drawing case
			// then pushes history and invalidates.
			switch (dialog.toolType) {
			case 8: // glare
				Painter.glareColor = PaintLineDialog.paintColor;
				Painter.glareAlpha = PaintLineDialog.paintAlpha;
				break;

			case 10: // overlay
				Painter.paintView.canvas.drawColor(PaintLineDialog.paintColor, PorterDuff.Mode.MULTIPLY);
				Painter.paintView.pushHistory();
				Painter.paintView.invalidate();
				break;

			case 11: // filter
				dialog.overlayPaint = new Paint();
				dialog.overlayPaint.setAlpha(PaintLineDialog.paintAlpha);
				Painter.paintView.canvas.drawPaint(dialog.overlayPaint);
				Painter.paintView.pushHistory();
				Painter.paintView.invalidate();
				break;

			case 12: // lighten
				Painter.paintView.canvas.drawColor(PaintLineDialog.paintColor, PorterDuff.Mode.LIGHTEN);
				Painter.paintView.pushHistory();
				Painter.paintView.invalidate();
				break;

			case 13: // darken
				Painter.paintView.canvas.drawColor(PaintLineDialog.paintColor, PorterDuff.Mode.DARKEN);
				Painter.paintView.pushHistory();
				Painter.paintView.invalidate();
				break;

			}
			if (dialog.strokeWidth == 0) {
				dialog.strokeWidth = 5;
			}
			Painter.penWidth = dialog.strokeWidth;
			Painter.strokePaint.setStrokeWidth(Painter.penWidth);
			Painter.strokePaint.setAntiAlias(true);
			Painter.strokePaint.setDither(true);
			Painter.strokePaint.setColor(PaintLineDialog.paintColor);
			// A stroke with alpha 0 would be invisible, so 0 becomes 10 and is written back into
			// the static field.
			if (PaintLineDialog.paintAlpha == 0) {
				PaintLineDialog.paintAlpha = 10;
			}
			Painter.strokePaint.setAlpha(PaintLineDialog.paintAlpha);
		}
		// Runs even when strokePaint is null, so the dialog always closes.
		dialog.dismiss();
	}

}

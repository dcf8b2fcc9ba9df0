/*
 * Applies the dialog's choices to the shared Painter.textPaint when saving. It highlights the
 * write button and sets toolMode to 1. It then resets and restyles the paint from selectedColor,
 * textSize and textAlpha, and lays out the typed text at the paint view's width. Finally it adds
 * shadow and mask effects from the checkboxes. The dialog is dismissed whether or not anything was
 * applied.
 */
package com.dalvivex.extranote;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

final class PaintTextSaveListener implements View.OnClickListener {

	final PaintTextDialog dialog;

	PaintTextSaveListener(PaintTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		// When fillPaint is null, nothing on Painter changes and the click only dismisses the
		// dialog.
		if (Painter.fillPaint != null) {
			Painter.writeButton.setBackgroundResource(R.drawable.highlight);
			Painter.drawButton.setBackgroundColor(Color.TRANSPARENT);
			Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
			Painter.zoomMoveButton.setBackgroundColor(Color.TRANSPARENT);
			
			Painter.toolMode = 1;
			
			Painter.textPaint.setColor(PaintTextDialog.selectedColor);
			Painter.textPaint.setTextSize(dialog.textSize);
			Painter.textPaint.setAlpha(dialog.textAlpha);
			// Clearing the mask and shadow first keeps effects from an earlier save from carrying
			// over once their boxes are unchecked.
			Painter.textPaint.setMaskFilter(null);
			Painter.textPaint.clearShadowLayer();
			
			Painter.textPaint.setAntiAlias(true);
			Painter.textPaint.setDither(true);
			Painter.textPaint.setStrokeJoin(Paint.Join.ROUND);
			Painter.textPaint.setStrokeCap(Paint.Cap.ROUND);
			Painter.textPaint.setStrokeWidth(dialog.textSize);
			Painter.textPaint.setStyle(Paint.Style.FILL);
			Painter.textPaint.setTextAlign(Paint.Align.LEFT);
			
			// The layout is built before the effect steps below, so line breaking uses the size
			// and alignment set above and wraps at the paint view's current width.
			Painter.textLayout = new StaticLayout(
					dialog.textInput.getText().toString(), Painter.textPaint, Painter.paintView.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			// The single-box effects run in order, so a later one overrides an earlier one: glow's
			// shadow replaces the plain shadow, and blur's normal filter replaces stencil's outer
			// one.
			if (dialog.shadowCheck.isChecked())
				Painter.textPaint.setShadowLayer(2.0f, 2.0f, 2.0f, Color.BLACK);
	 	       if (dialog.glowCheck.isChecked())
	 	    	   Painter.textPaint.setShadowLayer(7.0f, 1.0f, 1.0f, Color.YELLOW);
	 	       if (dialog.stencilCheck.isChecked()) {
	 	    	  dialog.blurFilter = new BlurMaskFilter(2, BlurMaskFilter.Blur.OUTER);
	 	    	   Painter.textPaint.setMaskFilter(dialog.blurFilter);
	 	       }
	 	       if (dialog.blurCheck.isChecked()) {
		 	    	   dialog.blurFilter = new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL);
		 	    	   Painter.textPaint.setMaskFilter(dialog.blurFilter);
		 	          }
	 	       // Each pair block clears the mask and shadow and then sets its own shadow. When
	 	       // several pairs match, the last one wins; with shadow, blur and glow all checked,
	 	       // the shadow-and-blur block leaves a radius 20 shadow and alpha 100.
	 	       if (dialog.blurCheck.isChecked() && dialog.glowCheck.isChecked()) {
	 	    	   Painter.textPaint.setMaskFilter(null);
		 	    	   Painter.textPaint.clearShadowLayer();
		 	    	   Painter.textPaint.setShadowLayer(10, 2, 1, 0xff00FF66);
		 	    	   dialog.blurFilter = new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL);
			 	          }
	 	       if (dialog.shadowCheck.isChecked() && dialog.stencilCheck.isChecked()) {
	 	    	   Painter.textPaint.setMaskFilter(null);
		 	    	   Painter.textPaint.clearShadowLayer();
		 	    	   Painter.textPaint.setShadowLayer(5, 2, 5, 0xffFF00FF);
		 	       }
	 	       if (dialog.shadowCheck.isChecked() && dialog.blurCheck.isChecked()) {
	 	    	   Painter.textPaint.setMaskFilter(null);
		 	    	   Painter.textPaint.clearShadowLayer();
		 	    	   Painter.textPaint.setShadowLayer(20, 2, 2, 0xff336633);
		 	    	   Painter.textPaint.setAlpha(100); 	  
		 	    	   }
		 	       if (dialog.glowCheck.isChecked() && dialog.stencilCheck.isChecked()) {
		 	    	  Painter.textPaint.setMaskFilter(null);
			 	    	   Painter.textPaint.clearShadowLayer();
			 	    	   Painter.textPaint.setShadowLayer(20, 2, 2, 0xffFFff00);
	
			 	       }
	
				}
		dialog.dismiss();
	}

}

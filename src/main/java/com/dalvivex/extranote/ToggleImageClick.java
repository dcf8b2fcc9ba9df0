/*
 * Toggles the paint view between two states, chosen by painter.isSaving. When the flag is set, it
 * clears the flag and restores, refreshes and clears the canvas. Otherwise it draws undoBitmap
 * back onto the canvas at zoom 1. Both branches highlight zoomMoveButton over the other tool
 * buttons and close the reset dialog that SwitchToNextPanelClick opened.
 */
package com.dalvivex.extranote;

import android.graphics.Color;
import android.view.View;

final class ToggleImageClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ToggleImageClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
      // The flag is only cleared here and never set, so the next click takes the other branch
      // unless code elsewhere sets the flag again.
      if (painter.isSaving) { 
          painter.isSaving = false;
          Painter.paintView.restoreCanvas();
          Painter.paintView.invalidate();
          Painter.paintView.refreshView();
          Painter.paintView.clearCanvas();
          Painter.zoomMoveButton.setBackgroundResource(R.drawable.highlight);
          Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
          Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
          Painter.drawButton.setBackgroundColor(Color.TRANSPARENT); 
      } else {
          // The offsets go to 0 and the zoom to 1 before undoBitmap is drawn at those offsets, so
          // the image lands at the canvas's top-left corner at full size.
          Painter.paintView.offsetX = 0;
          Painter.paintView.offsetY = 0;
          Painter.paintView.zoom = 1;
          Painter.paintView.canvas.scale(Painter.paintView.zoom, Painter.paintView.zoom, Painter.paintView.centerX, Painter.paintView.centerY);
          Painter.paintView.canvas.drawBitmap(painter.undoBitmap, Painter.paintView.offsetX, Painter.paintView.offsetY, Painter.fillPaint);
          Painter.paintView.refreshView();
          Painter.paintView.invalidate();
          Painter.zoomMoveButton.setBackgroundResource(R.drawable.highlight);
          Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
          Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
          Painter.drawButton.setBackgroundColor(Color.TRANSPARENT);
      }
        painter.resetDialog.dismiss();
    }


}

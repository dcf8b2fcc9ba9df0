/*
 * Returns the painter to zoom-and-move mode. It highlights zoomMoveButton, clears the backgrounds
 * of the write, eraser and draw buttons, resets the zoom on the shared paint view, and closes the
 * options dialog.
 */
package com.dalvivex.extranote;

import android.graphics.Color;
import android.view.View;

final class ResetCanvasClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ResetCanvasClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        Painter.zoomMoveButton.setBackgroundResource(R.drawable.highlight);
        Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.drawButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.paintView.resetZoom();
        painter.zoomMoveDialog.dismiss();
    }


}

package com.dalvivex.extranote;

import android.view.View;

final class ResetCanvasClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ResetCanvasClick(Painter paintView) {
        super();
        painter = paintView;
    }

    /**
     * Resets the canvas with zoom/move highlighted; toolMode is left as it was, unlike the other
     * option handlers.
     */
    public final void onClick(View v) {
        Painter.zoomMoveButton.setBackgroundResource(R.drawable.highlight);
        Painter.writeButton.setBackgroundColor(0);
        Painter.eraserButton.setBackgroundColor(0);
        Painter.drawButton.setBackgroundColor(0);
        Painter.paintView.resetZoom();
        painter.zoomMoveDialog.dismiss();
    }


}

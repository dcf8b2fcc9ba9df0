/*
 * Move tool option of the Painter's zoom/move dialog. It highlights zoomMoveButton, clears the
 * other three buttons, sets the static toolMode to 15, closes zoomMoveDialog and shows the
 * slidefinger hint.
 */
package com.dalvivex.extranote;

import android.graphics.Color;
import android.view.View;

final class SelectMoveModeClick implements android.view.View.OnClickListener {

    Painter painter;
    
    SelectMoveModeClick(Painter paintView) {
        super();
        painter = paintView;
    }

    /**
     * Same highlight and hint as SelectSlideModeClick, but sets tool mode 15 before closing the
     * options dialog.
     */
    public final void onClick(View v) {
        Painter.zoomMoveButton.setBackgroundResource(R.drawable.highlight);
        Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.drawButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.toolMode = 15;
        // The buttons and mode are static Painter fields, but zoomMoveDialog belongs to the
        // painter instance held by this handler.
        painter.zoomMoveDialog.dismiss();
        AppUtils.showToast(painter, painter.getString(R.string.slidefinger)); 
    }
}

/*
 * Switches the painter to slide mode. It highlights zoomMoveButton over the other three tool
 * buttons, sets the static Painter.toolMode to 14, closes the options dialog, and then shows the
 * slidefinger hint as a toast.
 */
package com.dalvivex.extranote;

import android.graphics.Color;
import android.view.View;

final class SelectSlideModeClick implements android.view.View.OnClickListener {

    Painter painter;
    
    SelectSlideModeClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        Painter.zoomMoveButton.setBackgroundResource(R.drawable.highlight);
        Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.drawButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.toolMode = 14;
        painter.zoomMoveDialog.dismiss();
        AppUtils.showToast(painter, painter.getString(R.string.slidefinger));
    }
}

/*
 * Shows the painter's paintMenu dialog when its button is clicked and changes nothing else.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowPanelClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ShowPanelClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        painter.paintMenu.show();
    }


}

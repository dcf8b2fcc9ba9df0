/*
 * Text button of the Painter. It shows the prebuilt textMenu dialog held by the painter instance.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowTextMenuClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ShowTextMenuClick(Painter paintView) {
        super();
        painter = paintView;
    }

    /**
     * Opens the text menu rather than the paint menu.
     */
    public final void onClick(View v) {
        painter.textMenu.show();
    }


}

package com.dalvivex.extranote;

import android.view.View;

final class ShowMDialogClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ShowMDialogClick(Painter paintView) {
        super();
        painter = paintView;
    }

    /**
     * Opens the save dialog; DismissDialogClick and DismissAndFinishClick close it.
     */
    public final void onClick(View v) {
        painter.saveDialog.show();
    }


}

package com.dalvivex.extranote;

import android.view.View;

final class DismissAndFinishClick implements android.view.View.OnClickListener {

    Painter painter;
    
    DismissAndFinishClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        painter.saveDialog.dismiss();
        // exitRequested suppresses goBack for one exit only; it is reset here so later exits go back.
        if (! AppUtils.exitRequested)
            painter.goBack();
        else   AppUtils.exitRequested = false;
        painter.finish();     
    }

}

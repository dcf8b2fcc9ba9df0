/*
 * Closes the title dialog without changing AppUtils.showPathKey or saving.
 */
package com.dalvivex.extranote;

import android.view.View;

final class TitleCancelListener implements View.OnClickListener {
    final TitleDialog dialog;
    
	TitleCancelListener(TitleDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {

    	dialog.dismiss();
 
    }
    

    
}

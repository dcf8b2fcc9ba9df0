/*
 * Closes the list preferences dialog without acting on its spinner or saving any settings.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ListPrefCancelListener implements View.OnClickListener {
    final ListPrefDialog dialog;
    
	ListPrefCancelListener(ListPrefDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {

    	dialog.dismiss();
        
    }
    

    
}

/*
 * Closes the list order dialog without reading the spinner, so AppUtils.caseSortKey keeps its
 * value.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ListOrderCancelListener implements View.OnClickListener {
    final ListOrderDialog dialog;
    
	ListOrderCancelListener(ListOrderDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {

    	dialog.dismiss();
        
    }
    

    
}

package com.dalvivex.extranote;

import android.view.View;

final class ItemColorCancelListener implements View.OnClickListener {
    final ItemColorDialog dialog;
	ItemColorCancelListener(ItemColorDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
    	// Cancelling also empties the shared AppUtils.checkList before closing.
    	AppUtils.checkList.clear();
    	dialog.dismiss();
    	
    }

    }

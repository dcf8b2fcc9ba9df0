package com.dalvivex.extranote;

import android.view.View;

final class ItemColorCancelListener implements View.OnClickListener {
    final ItemColorDialog dialog;
	ItemColorCancelListener(ItemColorDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
    	// applies the saved colours to the long-pressed item before closing.
    	AppUtils.checkList.applyColorChange();
    	dialog.dismiss();
    	
    }

    }

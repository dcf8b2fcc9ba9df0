/*
 * Closes note settings without saving, but pickedColor keeps whatever the wheel last wrote.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteSettingsCancelListener implements View.OnClickListener {
    final NoteSettingsDialog dialog;
	NoteSettingsCancelListener(NoteSettingsDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
    	dialog.dismiss();
        
    }
    

}

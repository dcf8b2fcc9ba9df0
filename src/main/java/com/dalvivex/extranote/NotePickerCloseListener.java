/*
 * Dismisses the picker's search dialog first, then opens the safe's content screen and finishes
 * the picker.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NotePickerCloseListener implements View.OnClickListener {

	final NotePicker picker;
	
	NotePickerCloseListener(NotePicker ref) {
		this.picker = ref;
	}

	@Override
	public final void onClick(View v) {
		picker.searchDialog.dismiss();
		picker.startSafeContent();
		picker.finish();
	}

}

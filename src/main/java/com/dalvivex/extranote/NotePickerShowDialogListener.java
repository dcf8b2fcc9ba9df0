/*
 * Opens the picker's search dialog, whose buttons are handled by the other picker listeners.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NotePickerShowDialogListener implements View.OnClickListener {
	
	final NotePicker picker;
	
	NotePickerShowDialogListener(NotePicker ref) {
		this.picker = ref;
	}

	@Override
	public final void onClick(View v) {
		picker.searchDialog.show();
	}

}

/*
 * Handles the picker's cancel button: it opens the safe's content screen and finishes the picker.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NotePickerCancelListener implements View.OnClickListener {
	
	final NotePicker picker;
	
	NotePickerCancelListener(NotePicker ref) {
		this.picker = ref;
	}

	@Override
	public final void onClick(View v) {
		picker.startSafeContent();
		picker.finish();
	}

}

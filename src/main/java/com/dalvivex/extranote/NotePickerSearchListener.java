/*
 * Runs the picker's search. The spinner choice selects a title or body query, and the result
 * replaces the picker's cursor. Matches are listed; when nothing matches, a toast is shown and the
 * search dialog reopens for another try.
 */
package com.dalvivex.extranote;

import android.view.View;
import android.widget.Toast;

final class NotePickerSearchListener implements View.OnClickListener {
	
	final NotePicker picker;
	
	NotePickerSearchListener(NotePicker ref) {
		this.picker = ref;
	}

	@Override
	public final void onClick(View v) {
		String spinnerChoice = (String)picker.searchSpinner.getSelectedItem();
		String searchText = picker.searchText.getText().toString();
		picker.db.open();
		// Compares against a fixed English label; any other choice searches note bodies.
		if (spinnerChoice.equals("Search Title")) {
			picker.cursor = picker.db.searchNotesByTitle(searchText);
		} else {
			picker.cursor = picker.db.searchNotesByBody(searchText);
		}
		picker.searchDialog.dismiss();
	if (picker.cursor == null || picker.cursor.getCount() <= 0) {
		Toast.makeText(NoteStore.context,picker.getString(R.string.notesearch_toast),40).show();
		picker.searchDialog.show();
	} else {
		NotePicker.showNoteList(picker);
	}
		
		picker.db.close();
	}

}

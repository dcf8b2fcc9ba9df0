/*
 * Saves a file note under a name built from its title. The trimmed title is sanitized into the
 * file name and ".txt" is added. When an existing note is renamed by this save, its old file and
 * priority entry are removed first. A name left empty after sanitizing only shows a toast and
 * saves nothing.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterSaveListener implements View.OnClickListener {
	
	final NoteWriter writer;
	
	NoteWriterSaveListener(NoteWriter ref) {
		this.writer = ref;
	}

	@Override
	public final void onClick(View v) {
		String titlecheck = NoteWriter.titleEditor.getText().toString().trim();
		
		writer.currentFileName = AppUtils.sanitizeFileName(titlecheck);
		if (writer.currentFileName.length() > 0) {
			
			writer.currentFileName = writer.currentFileName + ".txt";
		
			if (!NoteWriter.isNewNote && !writer.intentFileName.equals(writer.currentFileName)) {
				// delete the file stored under the old title
				String oldNote = AppUtils.currentNotesDir.getPath() + "/" + writer.intentFileName;
				// The path is inserted into a shell command, so special characters are escaped
				// first.
				oldNote = AppUtils.escapeShellChars(oldNote);
				writer.fileHelper.shell.execute("rm " + oldNote);
				// remove the entry of the old file name, if there is one
				writer.noteStore.open();
				writer.noteCursor = writer.noteStore.queryPriority(writer.intentFileName, AppUtils.currentNotesDir.getPath());
				if (writer.noteCursor != null) {
					int NumNotifications = writer.noteCursor.getCount();
					if (NumNotifications > 0) {
						long rowID = writer.noteCursor.getLong(writer.noteCursor.getColumnIndexOrThrow("_id"));
						writer.noteStore.deletePriority(rowID);
					}
					if (writer.noteCursor != null) {
						writer.noteCursor.close();
					}
					if (NumNotifications == 1) {  // the deleted entry was the only one, so cancel the notification
						writer.notificationManager.cancel(writer.notificationId);
					}
				}
				writer.noteStore.close();
			}
			// the writer finishes once the note is saved (publishNote), not on a refused title
			writer.saveNote();
		} else {
			AppUtils.showToast(writer,writer.getString(R.string.notetitle));
		}
	}

}

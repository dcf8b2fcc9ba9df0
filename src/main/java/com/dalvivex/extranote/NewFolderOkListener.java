/*
 * OK button of the SafeContent new-folder dialog. It reads the typed name, stores it as a folder
 * row in the note database and reloads the list.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NewFolderOkListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    NewFolderOkListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Adds a folder entry in the current safe folder; an empty name keeps the dialog open.
        String name = AppUtils.sanitizeName(safeContent.folderNameInput.getText().toString().trim());
        // The name is trimmed before sanitizeName runs. If the sanitized result is empty, the
        // dirtitle toast is shown and nothing is inserted.
        if (name.length() > 0) {
            safeContent.noteDb.insertNote(name, AppUtils.separator, "", "", "folder");
            // The list is reloaded before the dialog closes, so the new folder is already shown
            // when the dialog goes away.
            safeContent.loadNotes();
            safeContent.addFolderDialog.dismiss();
        } else {
            AppUtils.showToast(safeContent, safeContent.getString(R.string.dirtitle));
        }
    }
}

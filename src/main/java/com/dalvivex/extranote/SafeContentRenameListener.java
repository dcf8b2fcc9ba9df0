/*
 * Renames the selected note in the note database to the sanitized text from the rename dialog. For
 * a folder it also moves the folder paths. It then reloads the list and closes the dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentRenameListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentRenameListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {

        String newName = AppUtils.sanitizeName(safeContent.renameInput.getText().toString().trim());
        // An empty name only shows a toast and keeps the dialog open.
        if(newName.length() > 0)
        {
            safeContent.cursor = safeContent.noteDb.fetchNote(safeContent.selectedRowId);
            // With no cursor nothing is renamed and the dialog stays open.
            if(safeContent.cursor != null)
            {
                safeContent.startManagingCursor(safeContent.cursor);
                if(safeContent.cursor.getString(safeContent.cursor.getColumnIndexOrThrow("type")).equals("folder"))
                {
                    // A renamed folder also moves the paths of the notes inside it
                    String title = safeContent.cursor.getString(safeContent.cursor.getColumnIndexOrThrow("title"));
                    // With separator "/work/", title "old" and new name "new", path is "/work/old"
                    // and i is 5. newPath becomes "/work/new/", and renameFolder gets "/work/old/"
                    // and "/work/new/".
                    String path = (new StringBuilder()).append(AppUtils.separator).append(title).toString();
                    int i = path.lastIndexOf("/");
                    String newPath = (new StringBuilder()).append(path.substring(0, i + 1)).append(newName).append("/").toString();
                    safeContent.noteDb.renameFolder((new StringBuilder()).append(AppUtils.separator).append(title).append("/").toString(), newPath);
                }
                safeContent.noteDb.updateNoteTitle(safeContent.selectedRowId, newName);
                safeContent.loadNotes();
                safeContent.renameDialog.dismiss();
            }
        } else
        {
            AppUtils.showToast(safeContent, "Please enter the new name");
        }
    }
}

/*
 * Renames the current checklist. The typed name gets the .chk.txt suffix and is sanitized, the old
 * file is removed through a shell rm, and the list is written again under the new name before the
 * editor closes.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles OK button click after renaming a checklist file.
 * The old file is deleted and the list is written under the new name.
 */
final class CheckListRenameSaveListener implements View.OnClickListener {

    final CheckList checkList;

    CheckListRenameSaveListener(CheckList checkListPar) {
        checkList = checkListPar;
    }

    @Override
    public final void onClick(View v) {

        String newName = checkList.saveAsInput.getText().toString();

        // A blank name is rejected.
        if (newName.trim().length() > 0) {
            String filePart = ".chk.txt";
            newName += filePart;
            newName = AppUtils.sanitizeFileName(newName);

            if (newName.equals("Global.fileName") == false) {
                // Escape special characters in file name so it will not crash shell
                checkList.pendingName = AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName;
                checkList.pendingName = AppUtils.escapeShellChars(checkList.pendingName);
                checkList.shellRunner.shell.execute("rm " + checkList.pendingName);
                // Switched only after pendingName was built from the old currentFileName; swapping
                // the order would remove the new name instead.
                AppUtils.currentFileName = newName;
                checkList.writeList("", AppUtils.alignment);
            }

            checkList.saveAsDialog.dismiss();
            // A pending exit skips the chooser and is cleared here, in the same way the other exit
            // paths do.
            if (AppUtils.exitRequested == false) {
                checkList.openFileChooser();
            } else {
                AppUtils.exitRequested = false;
            }

            checkList.finish();
        } else {
            AppUtils.showToast(checkList, checkList.getString(R.string.notetitle));
        }
    }
}

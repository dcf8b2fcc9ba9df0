/*
 * Closes the checklist editor. A list with content is saved, while one that never got any, shown
 * by a null itemNamesCache, has its file removed with a shell rm. Afterwards the file chooser
 * opens unless an exit was requested, in which case the flag is cleared, and the activity
 * finishes.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Close menu item for checklist.
 */
final class CheckListCloseListener implements View.OnClickListener {

    final CheckList checkList;

    CheckListCloseListener(CheckList checkListPar) {
        checkList = checkListPar;
    }

    @Override
    public final void onClick(View v) {

        if (checkList.itemNamesCache != null) {
            checkList.saveList();
        } else {
            // Ditch blank file and return to list
            try {
                // Escape special characters in file name so it will not crash shell
                checkList.pendingName = AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName;
                checkList.pendingName = AppUtils.escapeShellChars(checkList.pendingName);
                checkList.shellRunner.shell.execute("rm " + checkList.pendingName);
            } catch (Exception e) {
                // If building or running the command throws, the editor still leaves through the
                // chooser and returns early, so the exit steps below are not run a second time.
                AppUtils.showToast(checkList, "Cannot open checklist");
                if (AppUtils.exitRequested == false) {
                    checkList.openFileChooser();
                }
                checkList.finish();
                return;
            }
        }

        if (AppUtils.exitRequested == false) {
            checkList.openFileChooser();
        } else {
            AppUtils.exitRequested = false;
        }
        checkList.finish();

    }
}

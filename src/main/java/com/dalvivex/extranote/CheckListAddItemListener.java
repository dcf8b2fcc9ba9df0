/*
 * Appends a new, unchecked item when the add dialog's OK is pressed, then reloads the view and
 * clears the input, leaving the dialog open for the next entry.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles OK button click in check list add item dialog.
 * User should already have typed the name of a new item.
 */
final class CheckListAddItemListener implements View.OnClickListener {

    final CheckList checkList;

    CheckListAddItemListener(CheckList checkListPar) {
        checkList = checkListPar;
    }

    @Override
    public final void onClick(View v) {
        checkList.newItemName = checkList.itemInput.getText().toString().trim();
        // A name that is blank after trimming adds nothing and only shows a prompt.
        if (checkList.newItemName.length() > 0) {
            // state, item name, timestamp, then blank fields
            String newLine = "uncheck" + checkList.separator + checkList.newItemName + checkList.separator + AppUtils.currentTimestamp() + checkList.separator
                    + " " + checkList.separator + " " + checkList.separator + " "
                    + checkList.separator + " " + checkList.separator + " " + checkList.separator
                    + " " + checkList.separator;
            // The record has nine fields, each followed by separator: state, name, timestamp and
            // six blanks of a single space, so no field is empty.
            checkList.writeList(newLine, AppUtils.alignment);
            checkList.refreshList();
            AppUtils.showToast(checkList, checkList.getString(R.string.aditem) + " " + checkList.newItemName);
            checkList.itemInput.setText("");
        } else {
            AppUtils.showToast(checkList, checkList.getString(R.string.ntritem));
        }
    }
}

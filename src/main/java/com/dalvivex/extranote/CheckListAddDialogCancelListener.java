/*
 * Closes the add-item dialog without adding anything to the checklist.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click in check list add item dialog.
 */
final class CheckListAddDialogCancelListener implements View.OnClickListener {

    final CheckList checkList;

    CheckListAddDialogCancelListener(CheckList checkListPar) {
        checkList = checkListPar;
    }

    @Override
    public final void onClick(View v) {
        checkList.addItemDialog.dismiss();
    }
}

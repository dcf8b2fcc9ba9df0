/*
 * Click handler that closes the helpDialog of the PriorityList given at construction, and does
 * nothing else.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PriorityDismissListener implements View.OnClickListener {

	final PriorityList priorityList;

	PriorityDismissListener(PriorityList priorityList) {
		this.priorityList = priorityList;

	}// End Constructor

	@Override
	public final void onClick(View v) {

		// Only dismisses the dialog; the helpDialog field keeps its reference, so
		// PriorityMenuListener can show it again.
		priorityList.helpDialog.dismiss();
	}// onClick

}// End PriorityDismissListener

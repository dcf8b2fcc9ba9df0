/*
 * Click handler that shows the helpDialog of the PriorityList given at construction;
 * PriorityDismissListener dismisses that same field.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PriorityMenuListener implements View.OnClickListener {

	final PriorityList priorityList;

	PriorityMenuListener(PriorityList priorityList) {
		this.priorityList = priorityList;
	}

	@Override
	public final void onClick(View v) {

		priorityList.helpDialog.show();

	}// End onClick

}// End PriorityMenuListener

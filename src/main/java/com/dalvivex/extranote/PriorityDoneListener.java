package com.dalvivex.extranote;

import android.view.View;

/**
 * Handles the Done button on PriorityList.
 */
final class PriorityDoneListener implements View.OnClickListener {

	final PriorityList priorityList;

	PriorityDoneListener(PriorityList priorityList) {
		
		this.priorityList = priorityList;
	}

	@Override
	public final void onClick(View v) {
		// exitRequested suppresses goBack once and is then cleared. finish always runs.
		if (AppUtils.exitRequested == false) {
			priorityList.goBack();
		} else {
			AppUtils.exitRequested = false;
		}

		priorityList.finish();
	}// onClick

}// End PriorityDoneListener

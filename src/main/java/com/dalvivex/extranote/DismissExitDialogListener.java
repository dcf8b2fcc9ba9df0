/*
 * Holds the DirContent only to reach exitDialog, and calls dismiss on every click whatever the
 * dialog's state.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Closes only the exit dialog. The activity keeps running afterwards.
 */
final class DismissExitDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissExitDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.exitDialog.dismiss();
	}
}

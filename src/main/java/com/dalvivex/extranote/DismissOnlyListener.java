/*
 * Click handler that only dismisses DirContent's menuDialog, with no menu action run.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissOnlyListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissOnlyListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.menuDialog.dismiss();
	}
}

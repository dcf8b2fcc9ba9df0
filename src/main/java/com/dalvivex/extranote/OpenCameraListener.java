/*
 * Opens the camera through DirContent, dismisses menuDialog, then finishes the DirContent
 * activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenCameraListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenCameraListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v) {
		dirContent.openCamera();
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}

package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to display the menu dialog in DirContent
 */
final class MenuClickListener implements View.OnClickListener {
	final DirContent dirContent;
	MenuClickListener(DirContent content) {
		dirContent = content;
	}
	/**
	 * Only shows the existing menu dialog; the menu buttons dismiss it.
	 */
	@Override
	public final void onClick(View v) {
		dirContent.menuDialog.show();
	}
}

package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to display the menu dialog in DirContent
 */
final class MenuClickListener implements View.OnClickListener {
	final DirContent galleryView;
	MenuClickListener(DirContent content) {
		galleryView = content;
	}
	/**
	 * Only shows the existing menu dialog; the menu buttons dismiss it.
	 */
	@Override
	public final void onClick(View v) {
		galleryView.menuDialog.show();
	}
}

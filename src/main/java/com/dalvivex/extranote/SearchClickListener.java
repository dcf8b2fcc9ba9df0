package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to open the search dialog in DirContent
 */
final class SearchClickListener implements View.OnClickListener {
	final DirContent dirContent;
	SearchClickListener(DirContent content) {
		dirContent = content;
	}
	@Override
	public final void onClick(View v) {
		dirContent.searchField.setText(""); //clear prior search string
		// The search dialog is shown first, then the menu is dismissed, swapping one dialog for
		// the other.
		dirContent.searchDialog.show();
		dirContent.menuDialog.dismiss();
	}
}

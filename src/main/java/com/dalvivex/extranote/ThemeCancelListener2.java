/*
 * Closes the theme color dialog without saving; the static selectedColor keeps its last value.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ThemeCancelListener2 implements View.OnClickListener
{
	final ThemeColorDialog dialog;

	ThemeCancelListener2(ThemeColorDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	};
}

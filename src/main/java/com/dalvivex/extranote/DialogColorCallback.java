/*
 * Holds a ThemeColorDialog and implements the empty ColorSelectionCallback; it has no methods.
 */
package com.dalvivex.extranote;

final class DialogColorCallback implements ColorSelectionCallback
{
	final ThemeColorDialog dialog;

	DialogColorCallback(ThemeColorDialog dialog)
	{
		this.dialog = dialog;
	}
}

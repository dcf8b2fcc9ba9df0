package com.dalvivex.extranote;

import android.view.View;

/**
 * Applies the selected color theme and saves the settings
 */

final class ThemeSaveListener implements View.OnClickListener {
    final ThemeDialog dialog;

    ThemeSaveListener(final ThemeDialog diag) {
        dialog = diag;
    }

    /**
     * Applies the chosen theme to globals, then saves the settings.
     */
    public final void onClick(final View v) {

        dialog.selected = (String) dialog.spinner.getSelectedItem();

        // Each branch rewrites the same eleven globals so no value is left over from the previous
        // theme. The themeName is set from the resource string, matching what ThemeDialog compares
        // against.
        if (dialog.selected.equals(dialog.context.getString(R.string.darktheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.darktheme);
            AppGlobals.whiteColor = 0xFFFFFFFF;
            AppGlobals.yellowColor = 0xFFFFFF00;
            AppGlobals.blackColor = 0xFF000000;
            // In this branch and the light one, these six are 0, which is fully transparent as
            // ARGB.
            AppGlobals.sortMode = 0x00000000;
            AppGlobals.viewMode = 0x00000000;
            AppGlobals.position = 0x00000000;
            AppGlobals.lastIndex = 0x00000000;
            AppGlobals.errorCount = 0x00000000;
            AppGlobals.dimTextColor = 0x00000000;
            // Fields copied from unsetValue earlier, such as ThemeDialog.defaultColor, keep their
            // old value.
            AppGlobals.unsetValue = 0xFFFFFFFF;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.lighttheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.lighttheme);
            // The light theme inverts dark: whiteColor becomes opaque black and blackColor opaque
            // white.
            AppGlobals.whiteColor = 0xFF000000;
            AppGlobals.yellowColor = 0xFFFF0000;
            AppGlobals.blackColor = 0xFFFFFFFF;
            AppGlobals.sortMode = 0x00000000;
            AppGlobals.viewMode = 0x00000000;
            AppGlobals.position = 0x00000000;
            AppGlobals.lastIndex = 0x00000000;
            AppGlobals.errorCount = 0x00000000;
            AppGlobals.dimTextColor = 0x00000000;
            AppGlobals.unsetValue = 0xFF000000;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.foresttheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.foresttheme);
            AppGlobals.whiteColor = 0xFFCCFFCC;
            AppGlobals.yellowColor = 0xFFFFFF00;
            // The 0x99 alpha is 153 of 255, about 60% opaque, so the background shows through. The
            // other tinted themes use the same alpha.
            AppGlobals.blackColor = 0x99006400;
            AppGlobals.sortMode = 0x99556B2F;
            AppGlobals.viewMode = 0x99228B22;
            AppGlobals.position = 0x9966CDAA;
            AppGlobals.lastIndex = 0x998FBC8F;
            AppGlobals.errorCount = 0x993CB371;
            AppGlobals.dimTextColor = 0x9932CD32;
            AppGlobals.unsetValue = 0xFF98FB98;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.skytheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.skytheme);
            AppGlobals.whiteColor = 0xFFFFFFFF;
            AppGlobals.yellowColor = 0xFFFFFF00;
            AppGlobals.blackColor = 0x99ADD8E6;
            AppGlobals.sortMode = 0x991E90FF;
            AppGlobals.viewMode = 0x9900FFFF;
            AppGlobals.position = 0x9900CED1;
            AppGlobals.lastIndex = 0x99B0C4DE;
            AppGlobals.errorCount = 0x9987CEFA;
            AppGlobals.dimTextColor = 0x99B0C4DE;
            AppGlobals.unsetValue = 0xFFFFFFFF;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.violettheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.violettheme);
            AppGlobals.whiteColor = 0xFFFFFFFF;
            AppGlobals.yellowColor = 0xFFFFFF00;
            AppGlobals.blackColor = 0x998B008B;
            AppGlobals.sortMode = 0x998A2BE2;
            AppGlobals.viewMode = 0x999932CC;
            AppGlobals.position = 0x99800080;
            AppGlobals.lastIndex = 0x999370D8;
            AppGlobals.errorCount = 0x99BA55D3;
            AppGlobals.dimTextColor = 0x999932CC;
            AppGlobals.unsetValue = 0xFFD8BFD8;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.vamptheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.vamptheme);
            AppGlobals.whiteColor = 0xFFFFDAB9;
            AppGlobals.yellowColor = 0xFFFFFF00;
            AppGlobals.blackColor = 0x99A52A2A;
            AppGlobals.sortMode = 0x998B0000;
            AppGlobals.viewMode = 0x99CD5C5C;
            AppGlobals.position = 0x99DC143C;
            AppGlobals.lastIndex = 0x99CD5C5C;
            AppGlobals.errorCount = 0x99C71585;
            AppGlobals.dimTextColor = 0x99B22222;
            AppGlobals.unsetValue = 0xFFFFE4E1;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.sandtheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.sandtheme);
            AppGlobals.whiteColor = 0xFF000000;
            AppGlobals.yellowColor = 0xFFFFFF00;
            AppGlobals.blackColor = 0x99FFEE88;
            AppGlobals.sortMode = 0x99DAA520;
            AppGlobals.viewMode = 0x99D2B48C;
            AppGlobals.position = 0x99F5DEB3;
            AppGlobals.lastIndex = 0x99EEE8AA;
            AppGlobals.errorCount = 0x99DEB887;
            AppGlobals.dimTextColor = 0x99FFDEAD;
            AppGlobals.unsetValue = 0xFF000000;
        }
        // Custom themes only set the name and open colorDialog. saveSettings below runs before any
        // choice is made there.
        if (dialog.selected.equals(dialog.context.getString(R.string.colortheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.colortheme);
            dialog.colorDialog.show();
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.listtheme))) {
            AppGlobals.themeName = dialog.context.getString(R.string.listtheme);
            dialog.colorDialog.show();
        }

        // This runs for any selection, even one that matched no branch, and saves the globals as
        // they stand.
        final AlarmDatabase database = new AlarmDatabase(dialog.context);
        database.open();
        database.saveSettings();
        database.close();
        dialog.dismiss();
    }

}

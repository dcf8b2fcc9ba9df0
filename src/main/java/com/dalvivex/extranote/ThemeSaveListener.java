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
            AppUtils.themeName = dialog.context.getString(R.string.darktheme);
            AppUtils.whiteColor = 0xFFFFFFFF;
            AppUtils.yellowColor = 0xFFFFFF00;
            AppUtils.blackColor = 0xFF000000;
            // In this branch and the light one, these six are 0, which is fully transparent as
            // ARGB.
            AppUtils.sortMode = 0x00000000;
            AppUtils.viewMode = 0x00000000;
            AppUtils.position = 0x00000000;
            AppUtils.lastIndex = 0x00000000;
            AppUtils.errorCount = 0x00000000;
            AppUtils.dimTextColor = 0x00000000;
            // Fields copied from unsetValue earlier, such as ThemeDialog.defaultColor, keep their
            // old value.
            AppUtils.unsetValue = 0xFFFFFFFF;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.lighttheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.lighttheme);
            // The light theme inverts dark: whiteColor becomes opaque black and blackColor opaque
            // white.
            AppUtils.whiteColor = 0xFF000000;
            AppUtils.yellowColor = 0xFFFF0000;
            AppUtils.blackColor = 0xFFFFFFFF;
            AppUtils.sortMode = 0x00000000;
            AppUtils.viewMode = 0x00000000;
            AppUtils.position = 0x00000000;
            AppUtils.lastIndex = 0x00000000;
            AppUtils.errorCount = 0x00000000;
            AppUtils.dimTextColor = 0x00000000;
            AppUtils.unsetValue = 0xFF000000;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.foresttheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.foresttheme);
            AppUtils.whiteColor = 0xFFCCFFCC;
            AppUtils.yellowColor = 0xFFFFFF00;
            // The 0x99 alpha is 153 of 255, about 60% opaque, so the background shows through. The
            // other tinted themes use the same alpha.
            AppUtils.blackColor = 0x99006400;
            AppUtils.sortMode = 0x99556B2F;
            AppUtils.viewMode = 0x99228B22;
            AppUtils.position = 0x9966CDAA;
            AppUtils.lastIndex = 0x998FBC8F;
            AppUtils.errorCount = 0x993CB371;
            AppUtils.dimTextColor = 0x9932CD32;
            AppUtils.unsetValue = 0xFF98FB98;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.skytheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.skytheme);
            AppUtils.whiteColor = 0xFFFFFFFF;
            AppUtils.yellowColor = 0xFFFFFF00;
            AppUtils.blackColor = 0x99ADD8E6;
            AppUtils.sortMode = 0x991E90FF;
            AppUtils.viewMode = 0x9900FFFF;
            AppUtils.position = 0x9900CED1;
            AppUtils.lastIndex = 0x99B0C4DE;
            AppUtils.errorCount = 0x9987CEFA;
            AppUtils.dimTextColor = 0x99B0C4DE;
            AppUtils.unsetValue = 0xFFFFFFFF;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.violettheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.violettheme);
            AppUtils.whiteColor = 0xFFFFFFFF;
            AppUtils.yellowColor = 0xFFFFFF00;
            AppUtils.blackColor = 0x998B008B;
            AppUtils.sortMode = 0x998A2BE2;
            AppUtils.viewMode = 0x999932CC;
            AppUtils.position = 0x99800080;
            AppUtils.lastIndex = 0x999370D8;
            AppUtils.errorCount = 0x99BA55D3;
            AppUtils.dimTextColor = 0x999932CC;
            AppUtils.unsetValue = 0xFFD8BFD8;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.vamptheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.vamptheme);
            AppUtils.whiteColor = 0xFFFFDAB9;
            AppUtils.yellowColor = 0xFFFFFF00;
            AppUtils.blackColor = 0x99A52A2A;
            AppUtils.sortMode = 0x998B0000;
            AppUtils.viewMode = 0x99CD5C5C;
            AppUtils.position = 0x99DC143C;
            AppUtils.lastIndex = 0x99CD5C5C;
            AppUtils.errorCount = 0x99C71585;
            AppUtils.dimTextColor = 0x99B22222;
            AppUtils.unsetValue = 0xFFFFE4E1;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.sandtheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.sandtheme);
            AppUtils.whiteColor = 0xFF000000;
            AppUtils.yellowColor = 0xFFFFFF00;
            AppUtils.blackColor = 0x99FFEE88;
            AppUtils.sortMode = 0x99DAA520;
            AppUtils.viewMode = 0x99D2B48C;
            AppUtils.position = 0x99F5DEB3;
            AppUtils.lastIndex = 0x99EEE8AA;
            AppUtils.errorCount = 0x99DEB887;
            AppUtils.dimTextColor = 0x99FFDEAD;
            AppUtils.unsetValue = 0xFF000000;
        }
        // Custom themes only set the name and open colorDialog. saveSettings below runs before any
        // choice is made there.
        if (dialog.selected.equals(dialog.context.getString(R.string.colortheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.colortheme);
            dialog.colorDialog.show();
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.listtheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.listtheme);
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

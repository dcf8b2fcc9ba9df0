/*
 * Applies the theme picked in ThemeDialog. Each preset branch sets AppUtils.themeName and a fixed
 * palette of ten AARRGGBB colors. The color and list themes set only the name and open
 * ThemeColorDialog. Settings are then saved through AlarmDatabase whatever was picked, and the
 * theme dialog closes.
 */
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

    public final void onClick(final View v) {

        // Each branch compares this text with the same string resource ThemeDialog uses to
        // preselect.
        dialog.selected = (String) dialog.spinner.getSelectedItem();

        if (dialog.selected.equals(dialog.context.getString(R.string.darktheme))) {
            // themeName takes the resource string itself, so ThemeDialog's equals checks find it
            // and preselect this entry next time.
            AppUtils.themeName = dialog.context.getString(R.string.darktheme);
            AppUtils.titleColor = 0xFFFFFFFF;
            AppUtils.linkColor = 0xFFFFFF00;
            AppUtils.backgroundColor = 0xFF000000;
            // Alpha 0x00 makes all six per-type backgrounds fully transparent, while
            // backgroundColor 0xFF000000 is opaque black.
            AppUtils.folderBackgroundColor = 0x00000000;
            AppUtils.textBackgroundColor = 0x00000000;
            AppUtils.drawingBackgroundColor = 0x00000000;
            AppUtils.audioBackgroundColor = 0x00000000;
            AppUtils.photoBackgroundColor = 0x00000000;
            AppUtils.mailBackgroundColor = 0x00000000;
            // Fields copied from noteTextColor earlier, such as ThemeDialog.defaultColor, keep their
            // old value.
            AppUtils.noteTextColor = 0xFFFFFFFF;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.lighttheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.lighttheme);
            // The light theme inverts dark: titleColor becomes opaque black and backgroundColor opaque
            // white.
            AppUtils.titleColor = 0xFF000000;
            AppUtils.linkColor = 0xFFFF0000;
            AppUtils.backgroundColor = 0xFFFFFFFF;
            AppUtils.folderBackgroundColor = 0x00000000;
            AppUtils.textBackgroundColor = 0x00000000;
            AppUtils.drawingBackgroundColor = 0x00000000;
            AppUtils.audioBackgroundColor = 0x00000000;
            AppUtils.photoBackgroundColor = 0x00000000;
            AppUtils.mailBackgroundColor = 0x00000000;
            AppUtils.noteTextColor = 0xFF000000;
        }
        // The forest, sky, violet, vamp and sand presets use alpha 0x99 for backgrounds, 153 of
        // 255 or about 60% opaque, while title, link and note text stay at 0xFF.
        if (dialog.selected.equals(dialog.context.getString(R.string.foresttheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.foresttheme);
            AppUtils.titleColor = 0xFFCCFFCC;
            AppUtils.linkColor = 0xFFFFFF00;
            AppUtils.backgroundColor = 0x99006400;
            AppUtils.folderBackgroundColor = 0x99556B2F;
            AppUtils.textBackgroundColor = 0x99228B22;
            AppUtils.drawingBackgroundColor = 0x9966CDAA;
            AppUtils.audioBackgroundColor = 0x998FBC8F;
            AppUtils.photoBackgroundColor = 0x993CB371;
            AppUtils.mailBackgroundColor = 0x9932CD32;
            AppUtils.noteTextColor = 0xFF98FB98;
        }
        // Sky sets the same audio and mail background, 0x99B0C4DE.
        if (dialog.selected.equals(dialog.context.getString(R.string.skytheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.skytheme);
            AppUtils.titleColor = 0xFFFFFFFF;
            AppUtils.linkColor = 0xFFFFFF00;
            AppUtils.backgroundColor = 0x99ADD8E6;
            AppUtils.folderBackgroundColor = 0x991E90FF;
            AppUtils.textBackgroundColor = 0x9900FFFF;
            AppUtils.drawingBackgroundColor = 0x9900CED1;
            AppUtils.audioBackgroundColor = 0x99B0C4DE;
            AppUtils.photoBackgroundColor = 0x9987CEFA;
            AppUtils.mailBackgroundColor = 0x99B0C4DE;
            AppUtils.noteTextColor = 0xFFFFFFFF;
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.violettheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.violettheme);
            AppUtils.titleColor = 0xFFFFFFFF;
            AppUtils.linkColor = 0xFFFFFF00;
            AppUtils.backgroundColor = 0x998B008B;
            AppUtils.folderBackgroundColor = 0x998A2BE2;
            AppUtils.textBackgroundColor = 0x999932CC;
            AppUtils.drawingBackgroundColor = 0x99800080;
            AppUtils.audioBackgroundColor = 0x999370D8;
            AppUtils.photoBackgroundColor = 0x99BA55D3;
            AppUtils.mailBackgroundColor = 0x999932CC;
            AppUtils.noteTextColor = 0xFFD8BFD8;
        }
        // Vamp gives text and audio backgrounds the same value, 0x99CD5C5C.
        if (dialog.selected.equals(dialog.context.getString(R.string.vamptheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.vamptheme);
            AppUtils.titleColor = 0xFFFFDAB9;
            AppUtils.linkColor = 0xFFFFFF00;
            AppUtils.backgroundColor = 0x99A52A2A;
            AppUtils.folderBackgroundColor = 0x998B0000;
            AppUtils.textBackgroundColor = 0x99CD5C5C;
            AppUtils.drawingBackgroundColor = 0x99DC143C;
            AppUtils.audioBackgroundColor = 0x99CD5C5C;
            AppUtils.photoBackgroundColor = 0x99C71585;
            AppUtils.mailBackgroundColor = 0x99B22222;
            AppUtils.noteTextColor = 0xFFFFE4E1;
        }
        // Sand, like light, uses opaque black 0xFF000000 for both title and note text.
        if (dialog.selected.equals(dialog.context.getString(R.string.sandtheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.sandtheme);
            AppUtils.titleColor = 0xFF000000;
            AppUtils.linkColor = 0xFFFFFF00;
            AppUtils.backgroundColor = 0x99FFEE88;
            AppUtils.folderBackgroundColor = 0x99DAA520;
            AppUtils.textBackgroundColor = 0x99D2B48C;
            AppUtils.drawingBackgroundColor = 0x99F5DEB3;
            AppUtils.audioBackgroundColor = 0x99EEE8AA;
            AppUtils.photoBackgroundColor = 0x99DEB887;
            AppUtils.mailBackgroundColor = 0x99FFDEAD;
            AppUtils.noteTextColor = 0xFF000000;
        }
        // No color field changes here; the current AppUtils colors stay until ThemeColorDialog
        // changes them.
        if (dialog.selected.equals(dialog.context.getString(R.string.colortheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.colortheme);
            // Dialog.show does not wait for the user, so the saveSettings below runs while this
            // dialog is still open and does not include colors picked in it.
            dialog.colorDialog.show();
        }
        // The list theme takes the same path as the color theme: it sets only the name and opens
        // the same ThemeColorDialog.
        if (dialog.selected.equals(dialog.context.getString(R.string.listtheme))) {
            AppUtils.themeName = dialog.context.getString(R.string.listtheme);
            dialog.colorDialog.show();
        }

        // Runs for every choice; with an unmatched text AppUtils is unchanged and the current
        // settings are written again.
        final AlarmDatabase database = new AlarmDatabase(dialog.context);
        database.open();
        database.saveSettings();
        database.close();
        // Only ThemeDialog is dismissed; a ThemeColorDialog shown above stays open.
        dialog.dismiss();
    }

}

/*
 * Shows the theme chooser. The constructor fills a spinner from R.array.theme and preselects the
 * entry for the current AppUtils.themeName. It creates the ThemeColorDialog used by the custom
 * themes and wires Save to ThemeSaveListener and Cancel to ThemeCancelListener. The save listener
 * reads the chosen text from the spinner, sets the colors and saves settings.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/**
 * Dialog for choosing the color theme
 */

public final class ThemeDialog extends Dialog {
    /**
     * Public; ThemeSaveListener reads its selected item.
     */
    public Spinner spinner;
    final Context context;
    /**
     * Empty until Save copies the spinner text into it.
     */
    String selected = "";
    /**
     * Created once per ThemeDialog and shown by the save listener for the color and list themes.
     */
    ThemeColorDialog colorDialog;
    /**
     * Static, so it is copied from noteTextColor once at class load and does not follow later theme
     * changes.
     */
    static int defaultColor = AppUtils.noteTextColor;
    private Button saveButton;
    private Button cancelButton;

    /** Constructor */
    public ThemeDialog(final Context ctx) {
        super(ctx);
        context = ctx;
        setTitle(R.string.listcolors);
        setContentView(R.layout.diag_theme);
        colorDialog = new ThemeColorDialog(context);
        spinner = (Spinner) findViewById(R.id.spinnertheme);
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.theme,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Index n assumes entry n of R.array.theme is the string tested here: dark 0, light 1,
        // forest 2, sky 3, violet 4, vamp 5, sand 6, list 7, color 8. If themeName matches none,
        // no selection is made and the spinner stays on its first entry.
        if (AppUtils.themeName.equals(context.getString(R.string.darktheme))) {
            spinner.setSelection(0);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.lighttheme))) {
            spinner.setSelection(1);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.foresttheme))) {
            spinner.setSelection(2);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.skytheme))) {
            spinner.setSelection(3);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.violettheme))) {
            spinner.setSelection(4);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.vamptheme))) {
            spinner.setSelection(5);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.sandtheme))) {
            spinner.setSelection(6);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.listtheme))) {
            spinner.setSelection(7);
        }
        if (AppUtils.themeName.equals(context.getString(R.string.colortheme))) {
            spinner.setSelection(8);
        }
        saveButton = (Button) findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new ThemeSaveListener(this));
        cancelButton = (Button) findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(new ThemeCancelListener(this));
    }

}

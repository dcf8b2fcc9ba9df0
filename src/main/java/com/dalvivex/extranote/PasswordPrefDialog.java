package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/** Dialog for setting dossier password mode (ask once or always) */
public final class PasswordPrefDialog extends Dialog {
    /** Spinner has options for single/always ask for password */
    public Spinner spinner;
    /** Where to send the message */
    final Context context;
    /** Selected option */
    String selected = "";
    /** Default value */
    static int defaultColor = AppUtils.noteTextColor;
    /** Save Button */
    private Button saveButton;
    /** Cancel Button */
    private Button cancelButton;

    /** Constructor */
    public PasswordPrefDialog(final Context ctx) {
        // Builds the chooser for asking for the password once or always.
        super(ctx);
        context = ctx;
        setTitle(R.string.askpswd);
        setContentView(R.layout.diag_pswdpref);
        spinner = (Spinner) findViewById(R.id.spinnerlist);
        // No entry is preselected, so the spinner opens on the first entry whatever the current
        // mode.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.pswdpref,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The save listener matches the labels against pswdone and pswdmore.
        saveButton = (Button) findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new PasswordPrefSaveListener(this));
        cancelButton = (Button) findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(new PasswordPrefCancelListener(this));
    }

}

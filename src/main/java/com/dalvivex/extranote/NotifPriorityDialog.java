package com.dalvivex.extranote;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/** Dialog for setting Notification Shortcut/Enable/Disable */
public final class NotifPriorityDialog extends Dialog {
    /** spinner lets user select shortcut/enable/disable */
    public Spinner spinner;
    /** Where to transmit messages */
    final Context context;
    /** NotificationManager */
    NotificationManager notificationManager;
    /** Saves the selected option */
    String selected = "";
    /** Defaultvalue */
    static int defaultColor = AppUtils.noteTextColor;
    /** Save Button */
    private Button saveButton;
    /** Cancel Button */
    private Button cancelButton;
    /** ID for notification */
    int notifId = 0;

    /** Constructor */
    public NotifPriorityDialog(final Context ctx) {
        // Builds the notification on/off/shortcut chooser. The save listener matches the labels
        // against oknotif, nonotif and prioshort.
        super(ctx);
        context = ctx;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        setTitle(R.string.notif);
        setContentView(R.layout.diag_priority);
        spinner = (Spinner) findViewById(R.id.spinnernotif);
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.prioritylist,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // This preselects from the current state: priorityNotification 1 gives index 0, any other value gives
        // index 1. The first two entries of R.array.prioritylist must stay in that order.
        if (AppUtils.priorityNotification == 1) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }
        saveButton = (Button) findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new NotifPrioritySaveListener(this));
        cancelButton = (Button) findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(new NotifPriorityCancelListener(this));
    }

}

/*
 * Builds the dialog where the user picks a priority for the current note. The constructor loads
 * R.array.priority into a spinner and wires Save to PrioritySaveListener and Cancel to
 * PriorityCancelListener. It also prepares a status-bar Notification that opens PriorityList. The
 * save listener later posts or cancels that notification and writes the level through
 * AlarmDatabase, using selectedPriority, priorityValue, cursor, noteId and database here as its
 * working state.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/** Priority Dialog */
public final class PriorityDialog extends Dialog {
    /** Selected priority */
    String selectedPriority;
    /** String version of priority (for database) */
    String priorityValue;
    /** Android context */
    final Context context;
    /** spinner displaying priority list */
    Spinner spinner;
    /** Database Cursor */
    Cursor cursor;
    /** Database ID for current note */
    long noteId;
    /** Database object */
    AlarmDatabase database;
    /** Unused */
    private int spinnerState = 0;
    /** Unused */
    FileOutputStream outStream = null;
    /** Unused */
    OutputStreamWriter outWriter = null;
    /** Unused */
    FileInputStream inStream = null;
    /** Unused */
    InputStreamReader inReader = null;
    /** Ensure access to the notification manager */
    NotificationManager notificationManager;
    /** The priority notification, posted by the save listener */
    final Notification notifStatut;

    /** Constructor */
    public PriorityDialog(final Context ctx) {
        super(ctx);
        context = ctx;
        setContentView(R.layout.diag_prio);
        setTitle(context.getString(R.string.priority));
        String text;
        String title;
        // Title and text are used only as the notification's event info below.
        title = context.getString(R.string.notiftitle);
        text = context.getString(R.string.notiftext);
        final Intent intentNotifPriority = new Intent(context, PriorityList.class);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Icon, ticker text and the current time as its when value; the notification is built once
        // per dialog and never posted from here.
        notifStatut = new Notification(
                R.drawable.icon,
                context.getString(R.string.notifmsg),
                System.currentTimeMillis());
        // With request code 0 and no flags, an equal PendingIntent already held by the system is
        // reused rather than replaced.
        final PendingIntent contentNotifPriority = PendingIntent.getActivity(context, 0, intentNotifPriority, 0);
        // Event info is attached only while notifications are on (priorityNotification == 1).
        if (AppUtils.priorityNotification == 1) {
            // priorityNotification is read only once, at construction, so a later change to it
            // does not add or remove this event info.
            notifStatut.setLatestEventInfo(context, title, text, contentNotifPriority);
        }
        spinner = (Spinner) findViewById(R.id.spinner);
        // No selection is set, so the spinner starts on the first entry of R.array.priority each
        // time a dialog is built.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context,
                R.array.priority,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Each listener keeps a reference to this dialog and reads its fields in onClick.
        final Button saveButton = (Button) findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new PrioritySaveListener(this));
        final Button cancelButton = (Button) findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(new PriorityCancelListener(this));
    }
}

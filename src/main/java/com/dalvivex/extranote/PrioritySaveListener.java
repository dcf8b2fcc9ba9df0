/*
 * Turns the priority picked in PriorityDialog into a stored level for the current note, named by
 * AppUtils.currentFileName and currentNotesDir. It maps the spinner text to "None", "High",
 * "Medium" or "xlow" and posts or cancels notification id 0. It then updates, deletes or inserts
 * the note's row in AlarmDatabase, depending on whether a row already exists. A new row gets a
 * date string formatted from the current time.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import android.text.format.DateFormat;
import java.util.TimeZone;

/** Listener for the priority dialog's save button */
final class PrioritySaveListener implements View.OnClickListener {
    /** Parent dialog */
    final PriorityDialog dialog;

    /** Constructor */
    PrioritySaveListener(final PriorityDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        // The offset is -8 × 3,600,000 = -28,800,000 ms; the array must hold at least one ID for
        // index 0 to exist.
        String[] availableIDs = TimeZone.getAvailableIDs(-8 * 60 * 60 * 1000);
        String id = availableIDs[0];
        final SimpleTimeZone PST = new SimpleTimeZone(-8 * 60 * 60 * 1000, id);
        // Daylight time starts on the first (1) Sunday of April at 2:00, 7,200,000 ms into the
        // day.
        PST.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
        // Day -1 selects the last Sunday of October, also at 2:00.
        PST.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
        final Calendar calExe = new GregorianCalendar(PST);
        // getTimeInMillis gives the current instant as milliseconds since the epoch.
        final Date date = new Date(calExe.getTimeInMillis());
        final DateFormat format = new DateFormat();
        // The pattern is AppUtils.dateFormat; this string is used only for an inserted row.
        final String stringDate = (String) format.format(AppUtils.dateFormat, date);
        final String name;
        final String dir;
        name = AppUtils.currentFileName;
        dir = AppUtils.currentNotesDir.getPath();
        // priorityValue is set only when the text matches one of the four strings; otherwise it
        // keeps its value from an earlier save on this dialog, or null.
        dialog.selectedPriority = (String) dialog.spinner.getSelectedItem();
        if (dialog.selectedPriority.equals(dialog.context.getString(R.string.nopriority))) {
            dialog.priorityValue = "None";
        }
        if (dialog.selectedPriority.equals(dialog.context.getString(R.string.high))) {
            dialog.priorityValue = "High";
        }
        if (dialog.selectedPriority.equals(dialog.context.getString(R.string.medium))) {
            dialog.priorityValue = "Medium";
        }
        if (dialog.selectedPriority.equals(dialog.context.getString(R.string.low))) {
            // The low option is stored as "xlow", not "Low".
            dialog.priorityValue = "xlow";
        }
        // Posted, or cancelled for "None" or with notifications off, as the note writer does.
        if (dialog.priorityValue.equals("None") || AppUtils.priorityNotification != 1) {
            // Id 0 is also NotifPriorityDialog's initial notifId, so both dialogs act on the same
            // notification.
            dialog.notificationManager.cancel(0);
        } else {
            dialog.notificationManager.notify(0, dialog.notifStatut);
        }
        dialog.database = new AlarmDatabase(dialog.context);
        dialog.database.open();
        // Only the row the returned cursor points at is used below.
        dialog.cursor = dialog.database.queryPriority(AppUtils.currentFileName, AppUtils.currentNotesDir.getPath());
        if ((dialog.cursor != null) && (dialog.cursor.getCount() > 0)) {
            dialog.noteId = dialog.cursor.getLong(dialog.cursor.getColumnIndexOrThrow("_id"));
            if (dialog.priorityValue.equals("None")) {
                // Choosing "None" for a note that has a row removes the row instead of storing
                // "None".
                dialog.database.deletePriority(dialog.noteId);
            } else {
                // Only the level changes; the row's stored date is left as it was.
                dialog.database.updateLevel(dialog.noteId, dialog.priorityValue);
            }
        } else {
            // With no row and "None", nothing is written, so a "None" row is never created.
            if (!dialog.priorityValue.equals("None")) {
                final String noteType = AlarmDatabase.fileType(name);
                dialog.database.insertPriority(name, dir, noteType, dialog.priorityValue, stringDate);
            }
        }
        // The cursor is closed before the database it came from.
        if (dialog.cursor != null) {
            dialog.cursor.close();
        }
        dialog.database.close();
        dialog.dismiss();
    }
}

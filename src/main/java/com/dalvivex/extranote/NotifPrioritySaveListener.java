/*
 * Applies the option chosen in NotifPriorityDialog when Save is pressed. The spinner text is
 * compared with three string resources. One turns priority notifications on and saves settings.
 * One turns them off, cancels the dialog's notifId notification and saves. One sets two AppUtils
 * fields and starts the ShortcutApp activity.
 */
package com.dalvivex.extranote;

import android.content.Intent;
import android.view.View;

/** Listeners for the "Save" button in the notification priority dialog */
final class NotifPrioritySaveListener implements View.OnClickListener {
    /** Parent dialog */
    final NotifPriorityDialog dialog;

    /** Constructor */
    NotifPrioritySaveListener(final NotifPriorityDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        // The item comes from R.array.prioritylist; if its text equals none of R.string.oknotif,
        // nonotif or prioshort, no branch runs and the dialog stays open.
        dialog.selected = (String) dialog.spinner.getSelectedItem();
        if (dialog.selected.equals(dialog.context.getString(R.string.oknotif))) {
            // priorityNotification is set before saveSettings so the saved settings carry the new value.
            AppUtils.priorityNotification = 1;
            final AlarmDatabase database = new AlarmDatabase(dialog.context);
            database.open();
            database.saveSettings();
            database.close();
            dialog.dismiss();
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.nonotif))) {
            AppUtils.priorityNotification = 0;
            // Any exception here still dismisses the dialog, but priorityNotification is already 0
            // while the settings may not have been saved.
            try {
                // notifId starts at 0, the same id PrioritySaveListener posts on, so this removes
                // that priority notification.
                dialog.notificationManager.cancel(dialog.notifId);
                final AlarmDatabase database = new AlarmDatabase(dialog.context);
                database.open();
                database.saveSettings();
                database.close();
                dialog.dismiss();
            } catch (final Exception e) { dialog.dismiss(); }
        }

        if (dialog.selected.equals(dialog.context.getString(R.string.prioshort))) {
            try {
                // Both shared fields are assigned before startActivity, so they already hold these
                // values when the activity is launched.
                AppUtils.pendingSubject = "priority";
                AppUtils.currentFileName = "Priority";
                final Intent shortcut = new Intent(dialog.context, ShortcutApp.class);
                dialog.context.startActivity(shortcut);
                dialog.dismiss();
            } catch (final Exception e) { dialog.dismiss(); }
        }
    }

}

/*
 * Click handler that dismisses the helpDialog of its Calendrier, the same field that
 * CalendrierShowDialogListener shows.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendrierDismissDialogListener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierDismissDialogListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.helpDialog.dismiss();
    }
}

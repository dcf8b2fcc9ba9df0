package com.dalvivex.extranote;

import android.view.View;

/**
 * Runs Calendrier.access$300 before finishing, while the activity is still alive.
 */
final class CalendrierCloseListener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierCloseListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        Calendrier.access$300(this.calendar);
        this.calendar.finish();
    }
}

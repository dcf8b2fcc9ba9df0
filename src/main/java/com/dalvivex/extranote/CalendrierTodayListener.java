/*
 * Hands all work to Calendrier.openTodayNote. The clicked view is ignored, so the same listener
 * can serve any button.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * On click, opens today's note through the calendar.
 */
final class CalendrierTodayListener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierTodayListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.openTodayNote();
    }
}

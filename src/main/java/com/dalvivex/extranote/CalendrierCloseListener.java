package com.dalvivex.extranote;

import android.view.View;

/**
 * Runs Calendrier.openDirContent before finishing, while the activity is still alive.
 */
final class CalendrierCloseListener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierCloseListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.openDirContent();
        this.calendar.finish();
    }
}

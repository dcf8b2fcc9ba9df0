package com.dalvivex.extranote;

import android.view.View;

/**
 * Passes dayNotes[9] of this calendar to Calendrier.openDayNote on click.
 */
final class CalendrierSlot9Listener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierSlot9Listener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.openDayNote(this.calendar.dayNotes[9]);
    }
}

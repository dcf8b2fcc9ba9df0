package com.dalvivex.extranote;

import android.view.View;

/**
 * Passes dayNotes[22] of this calendar to Calendrier.openDayNote on click.
 */
final class CalendrierSlot22Listener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierSlot22Listener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.openDayNote(this.calendar.dayNotes[22]);
    }
}

package com.dalvivex.extranote;

import android.view.View;

/**
 * Passes dayNotes[31] of this calendar to Calendrier.openDayNote on click.
 */
final class CalendrierSlot31Listener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierSlot31Listener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.openDayNote(this.calendar.dayNotes[31]);
    }
}

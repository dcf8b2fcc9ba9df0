package com.dalvivex.extranote;

import android.view.View;

/**
 * Passes dayNotes[27] of this calendar to Calendrier.openDayNote on click.
 */
final class CalendrierSlot27Listener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierSlot27Listener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.openDayNote(this.calendar.dayNotes[27]);
    }
}

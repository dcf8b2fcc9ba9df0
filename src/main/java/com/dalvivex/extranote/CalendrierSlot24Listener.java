package com.dalvivex.extranote;

import android.view.View;

/**
 * Passes dayNotes[24] of this calendar to Calendrier.openDayNote on click.
 */
final class CalendrierSlot24Listener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierSlot24Listener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.openDayNote(this.calendar.dayNotes[24]);
    }
}

/*
 * Click handler that raises the calendar's month by one with no bounds check here, then calls
 * refresh so it sees the new value.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendrierNextMonthListener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierNextMonthListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.month++;
        this.calendar.refresh();
    }
}

/*
 * Click handler that lowers month by one with no bounds check here, so 0 becomes -1, then calls
 * refresh.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendrierPreviousMonthListener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierPreviousMonthListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.month--;
        this.calendar.refresh();
    }
}

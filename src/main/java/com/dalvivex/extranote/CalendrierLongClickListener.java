/*
 * Long-click handler that opens its Calendrier's help, then returns false so the framework treats
 * the long press as not consumed.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendrierLongClickListener implements View.OnLongClickListener {
    final Calendrier calendar;

    CalendrierLongClickListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.calendar.openHelp();
        return false;
    }
}

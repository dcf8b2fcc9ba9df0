/*
 * Click handler that shows the helpDialog of its Calendrier; CalendrierDismissDialogListener
 * dismisses that same dialog field.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendrierShowDialogListener implements View.OnClickListener {
    final Calendrier calendar;

    CalendrierShowDialogListener(Calendrier calendrier) {
        this.calendar = calendrier;
    }

    @Override
    public final void onClick(View v) {
        this.calendar.helpDialog.show();
    }
}

/*
 * Click handler that finishes its CalendWriter directly, without calling saveNote or refreshing
 * the shared calendar.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendWriterCancelListener implements View.OnClickListener {
    final CalendWriter writer;

    CalendWriterCancelListener(CalendWriter calendWriter) {
        this.writer = calendWriter;
    }

    @Override
    public final void onClick(View v) {
        this.writer.finish();
    }
}

/*
 * Click handler that derives a file name from the trimmed title via AppUtils.sanitizeFileName,
 * saves, refreshes the shared calendar and closes the writer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendWriterSaveListener implements View.OnClickListener {
    final CalendWriter writer;

    CalendWriterSaveListener(CalendWriter calendWriter) {
        this.writer = calendWriter;
    }

    @Override
    public final void onClick(View v) {
        String myTitle = CalendWriter.titleView.getText().toString().trim();
        this.writer.fileName = AppUtils.sanitizeFileName(myTitle);
        // fileName is stored on the writer before this check, even when empty; an empty name
        // leaves the writer open and shows the notetitle toast.
        if (this.writer.fileName.length() > 0) {
            this.writer.saveNote();
            AppUtils.calendar.refresh();
            this.writer.finish();
            return;
        }
        AppUtils.showToast(this.writer, this.writer.getString(R.string.notetitle));
    }
}

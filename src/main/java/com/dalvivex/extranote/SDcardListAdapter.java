package com.dalvivex.extranote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows visibleFiles; row i is the file at position i.
 */
final class SDcardListAdapter extends ArrayAdapter {
    final SDcardList sdcardList;

    SDcardListAdapter(SDcardList sdcardlist) {
        super(sdcardlist, R.layout.sdcard_row, sdcardlist.visibleFiles);
        sdcardList = sdcardlist;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View row;
        TextView textview;
        // Reuses the recycled row, and inflates sdcard_row only when there is none.
        if (view == null) {
            row = ((LayoutInflater) sdcardList.getSystemService("layout_inflater"))
                    .inflate(R.layout.sdcard_row, null);
        } else {
            row = view;
        }

        textview = (TextView) row.findViewById(R.id.title);
        ImageView imageview = (ImageView) row
                .findViewById(R.id.iconrow);
        String path = sdcardList.visibleFiles[i].toString();
        // The name is the part after the last "/", so "/sdcard/a/b.txt" gives "b.txt". With no
        // "/", index is 0 and the whole path shows. index and message are kept in the list for the
        // checks below.
        sdcardList.index = path.lastIndexOf("/") + 1;
        sdcardList.message = path.substring(sdcardList.index);
        textview.setText(path.substring(sdcardList.index));
        if (sdcardList.visibleFiles[i].isDirectory()) {
            imageview.setImageResource(R.drawable.folder);
            // 0 is a transparent background and -1 is white text. Colours are reset on every
            // branch because rows are recycled.
            row.setBackgroundColor(0);
            textview.setTextColor(-1);
        } else {
            // flag records whether any known extension matched. Only all-lowercase or
            // all-uppercase extensions match, so "b.Txt" gets the unknown icon.
            sdcardList.flag = false;
            if (sdcardList.message.endsWith(".txt") || sdcardList.message.endsWith(".TXT")) {
                imageview.setImageResource(R.drawable.notetext);
                row.setBackgroundColor(0);
                textview.setTextColor(-1);
                sdcardList.flag = true;
            }
            if (sdcardList.message.endsWith(".jpg") || sdcardList.message.endsWith(".png")
                    || sdcardList.message.endsWith(".JPG") || sdcardList.message.endsWith(".PNG")
                    || sdcardList.message.endsWith(".gif") || sdcardList.message.endsWith(".GIF")) {
                imageview.setImageResource(R.drawable.noteimg);
                row.setBackgroundColor(0);
                textview.setTextColor(-1);
                sdcardList.flag = true;
            }
            if (sdcardList.message.endsWith(".pdf") || sdcardList.message.endsWith(".PDF")) {
                imageview.setImageResource(R.drawable.notepdf);
                row.setBackgroundColor(0);
                textview.setTextColor(-1);
                sdcardList.flag = true;
            }
            if (sdcardList.message.endsWith(".zip") || sdcardList.message.endsWith(".ZIP")) {
                imageview.setImageResource(R.drawable.zip);
                row.setBackgroundColor(0);
                textview.setTextColor(-1);
                sdcardList.flag = true;
            }
            if (sdcardList.message.endsWith(".3gp") || sdcardList.message.endsWith(".mp3")
                    || sdcardList.message.endsWith(".3GP") || sdcardList.message.endsWith(".MP3")
                    || sdcardList.message.endsWith(".WAV") || sdcardList.message.endsWith(".M4A")
                    || sdcardList.message.endsWith(".wav") || sdcardList.message.endsWith(".m4a")) {
                imageview.setImageResource(R.drawable.audio);
                row.setBackgroundColor(0);
                textview.setTextColor(-1);
                sdcardList.flag = true;
            }
            // Files with no matched extension get the unknown icon.
            if (!sdcardList.flag) {
                imageview.setImageResource(R.drawable.unknown);
                row.setBackgroundColor(0);
                textview.setTextColor(-1);
            }
        }
        return row;
    }
}

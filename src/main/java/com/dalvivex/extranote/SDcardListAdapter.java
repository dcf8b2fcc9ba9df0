/*
 * Builds each row of the storage browser from the File array visibleFiles in SDcardList. The row
 * shows the last path segment. Directories get a folder icon; files get an icon picked by
 * extension, with an unknown icon as the fallback. The working values nameStart, rowName and
 * knownType are written into the list object for every row, so they hold the values of the last
 * row drawn.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class SDcardListAdapter extends ArrayAdapter {
    /**
     * The owning list, which supplies visibleFiles, the inflater and the shared per-row fields.
     */
    final SDcardList sdcardList;

    SDcardListAdapter(SDcardList sdcardlist) {
        // visibleFiles is the backing array, so its length is the row count.
        super(sdcardlist, R.layout.sdcard_row, sdcardlist.visibleFiles);
        sdcardList = sdcardlist;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View row;
        TextView textview;
        // A row is inflated only when no recycled row is passed in.
        if (view == null) {
            row = ((LayoutInflater) sdcardList.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.sdcard_row, null);
        } else {
            row = view;
        }

        textview = (TextView) row.findViewById(R.id.title);
        ImageView imageview = (ImageView) row
                .findViewById(R.id.iconrow);
        // File.toString gives the path the File was built with.
        String path = sdcardList.visibleFiles[i].toString();
        // The name is the part after the last "/", so "/sdcard/a/b.txt" gives "b.txt". With no
        // "/", nameStart is 0 and the whole path shows. nameStart and rowName are kept in the list
        // for the checks below.
        sdcardList.nameStart = path.lastIndexOf("/") + 1;
        sdcardList.rowName = path.substring(sdcardList.nameStart);
        textview.setText(path.substring(sdcardList.nameStart));
        // Directories get the folder icon whatever their name, so the extension checks run only
        // for files.
        if (sdcardList.visibleFiles[i].isDirectory()) {
            imageview.setImageResource(R.drawable.folder);
            // Colours are reset on every branch because rows are recycled.
            row.setBackgroundColor(Color.TRANSPARENT);
            textview.setTextColor(Color.WHITE);
        } else {
            // knownType records whether any known extension matched. Only all-lowercase or
            // all-uppercase extensions match, so "b.Txt" gets the unknown icon.
            sdcardList.knownType = false;
            // These checks are separate ifs, not else-ifs. Each one that matches sets the icon and
            // colours and marks knownType.
            if (sdcardList.rowName.endsWith(".txt") || sdcardList.rowName.endsWith(".TXT")) {
                imageview.setImageResource(R.drawable.notetext);
                row.setBackgroundColor(Color.TRANSPARENT);
                textview.setTextColor(Color.WHITE);
                sdcardList.knownType = true;
            }
            // Image names end in jpg, png or gif, in either all-lowercase or all-uppercase.
            if (sdcardList.rowName.endsWith(".jpg") || sdcardList.rowName.endsWith(".png")
                    || sdcardList.rowName.endsWith(".JPG") || sdcardList.rowName.endsWith(".PNG")
                    || sdcardList.rowName.endsWith(".gif") || sdcardList.rowName.endsWith(".GIF")) {
                imageview.setImageResource(R.drawable.noteimg);
                row.setBackgroundColor(Color.TRANSPARENT);
                textview.setTextColor(Color.WHITE);
                sdcardList.knownType = true;
            }
            // pdf and zip each have an icon of their own.
            if (sdcardList.rowName.endsWith(".pdf") || sdcardList.rowName.endsWith(".PDF")) {
                imageview.setImageResource(R.drawable.notepdf);
                row.setBackgroundColor(Color.TRANSPARENT);
                textview.setTextColor(Color.WHITE);
                sdcardList.knownType = true;
            }
            if (sdcardList.rowName.endsWith(".zip") || sdcardList.rowName.endsWith(".ZIP")) {
                imageview.setImageResource(R.drawable.zip);
                row.setBackgroundColor(Color.TRANSPARENT);
                textview.setTextColor(Color.WHITE);
                sdcardList.knownType = true;
            }
            // Audio names end in 3gp, mp3, wav or m4a, as in "memo.3gp".
            if (sdcardList.rowName.endsWith(".3gp") || sdcardList.rowName.endsWith(".mp3")
                    || sdcardList.rowName.endsWith(".3GP") || sdcardList.rowName.endsWith(".MP3")
                    || sdcardList.rowName.endsWith(".WAV") || sdcardList.rowName.endsWith(".M4A")
                    || sdcardList.rowName.endsWith(".wav") || sdcardList.rowName.endsWith(".m4a")) {
                imageview.setImageResource(R.drawable.audio);
                row.setBackgroundColor(Color.TRANSPARENT);
                textview.setTextColor(Color.WHITE);
                sdcardList.knownType = true;
            }
            // Reached only when no check above matched, as for "b.Txt" or a name with no
            // extension.
            if (!sdcardList.knownType) {
                imageview.setImageResource(R.drawable.unknown);
                row.setBackgroundColor(Color.TRANSPARENT);
                textview.setTextColor(Color.WHITE);
            }
        }
        return row;
    }
}

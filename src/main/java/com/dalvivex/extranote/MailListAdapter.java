/*
 * Backs the mail list screen: each row shows one file from MailList.files with its name minus the
 * last extension, its last-modified time in AppUtils.dateFormat, a mail icon and the mail colors.
 * Rows reuse convertView when one is passed in. The name parsing writes into the MailList fields
 * nameStart, displayName and extensionIndex, so after a layout pass those hold the values of the
 * last row built.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.sql.Date;

final class MailListAdapter extends ArrayAdapter
{
    private Date modifiedDate;
    private DateFormat dateFormatter;
    private String dateText;
    private ImageView iconView;
    private TextView titleView;
    private TextView dateView;
    final MailList mailList;
    
    MailListAdapter(MailList list)
    {
        // ArrayAdapter over list.files, so the row count is that array's length and pos indexes
        // into it.
        super(list, R.layout.dir_row, list.files);
        mailList = list;
    }

    public final View getView(int pos, View convertView, ViewGroup parent)
    {
        View dirRowView = convertView;
        if (dirRowView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater)mailList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dirRowView = layoutInflater.inflate(R.layout.dir_row, null);
        }

        titleView = (TextView)dirRowView.findViewById(R.id.title);
        dateView = (TextView)dirRowView.findViewById(R.id.modifdate);
        iconView = (ImageView)dirRowView.findViewById(R.id.iconrow);
        String filePath = mailList.files[pos].toString();
        mailList.nameStart = filePath.lastIndexOf("/") + 1;
        mailList.displayName = filePath.substring(mailList.nameStart);
        // The test is > 0, so a name whose only dot is the first character, such as ".mail", is
        // shown whole. Only the last dot is cut: "trip.notes.txt" shows as "trip.notes".
        if (mailList.displayName.indexOf(".") > 0)
        {
            mailList.extensionIndex = mailList.displayName.lastIndexOf(".");
            mailList.displayName = mailList.displayName.substring(0, mailList.extensionIndex);
            titleView.setText(mailList.displayName);
        } else
        {
            titleView.setText(filePath.substring(mailList.nameStart));
        }

        // lastModified() gives milliseconds since the epoch, or 0 if the file is gone;
        // java.sql.Date is a java.util.Date, which format accepts.
        modifiedDate = new Date(mailList.files[pos].lastModified());
        dateFormatter = new DateFormat();
        dateText = (String)DateFormat.format(AppUtils.dateFormat, modifiedDate);
        dateView.setText(dateText);
        iconView.setImageResource(R.drawable.mail);
        dirRowView.setBackgroundColor(AppUtils.backgroundColor);
        dirRowView.setBackgroundColor(AppUtils.mailBackgroundColor);
        titleView.setTextColor(AppUtils.titleColor);
        dateView.setTextColor(AppUtils.titleColor);
        return dirRowView;
    }
}

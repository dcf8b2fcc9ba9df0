/*
 * Builds each row of the priority list from four parallel arrays in PriorityList, titles, dates,
 * levels and types, all read at the row's position. The title is shown without its note extension.
 * The date is shown unless the date format is a single space, and the row takes the shared
 * background and title colours. The icon is picked from the level and the type. Alarm rows then
 * take an icon chosen from the extension inside their name.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class PriorityListAdapter extends ArrayAdapter {
    /**
     * Last date string written to a row; it is overwritten on every row that shows a date.
     */
    String dateBuff;
    /**
     * The owning list, which is also the context used for the layout inflater.
     */
    final PriorityList priorityList;

    PriorityListAdapter(PriorityList prioritylist)
    {
        // titles is the backing array, so the row count is its length and the other three arrays
        // must be at least as long.
        super(prioritylist, R.layout.priority_row, prioritylist.titles);
        priorityList = prioritylist;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        TextView textview;
        TextView textview1;
        ImageView imageview;
        String s;
        // A recycled row is reused as it is; only a null view is inflated.
        if(view == null)
            view1 = ((LayoutInflater)priorityList.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.priority_row, null);
        else
            view1 = view;
        textview = (TextView)view1.findViewById(R.id.title);
        textview1 = (TextView)view1.findViewById(R.id.modifdate);
        imageview = (ImageView)view1.findViewById(R.id.iconrow);
        s = priorityList.titles[i];
        // Strip the known note extensions from the shown title
        int j = s.lastIndexOf(".");
        // With no dot (-1) or only a leading dot (0) the name shows in full. Otherwise it is cut
        // at the last dot, and the checks below move the cut to a longer suffix. Later checks are
        // longer, so the longest match wins: "shop.chk.txt.alr" matches ".alr", then ".txt.alr",
        // then ".chk.txt.alr", leaving "shop".
        if(j > 0)
        {
            if(s.endsWith(".chk.txt"))
                j = s.lastIndexOf(".chk.txt");
            if(s.endsWith(".png"))
                j = s.lastIndexOf(".png");
            if(s.endsWith(".alr"))
                j = s.lastIndexOf(".alr");
            if(s.endsWith(".jpg.alr"))
                j = s.lastIndexOf(".jpg.alr");
            if(s.endsWith(".png.alr"))
                j = s.lastIndexOf(".png.alr");
            if(s.endsWith(".txt.alr"))
                j = s.lastIndexOf(".txt.alr");
            if(s.endsWith(".3gp.alr"))
                j = s.lastIndexOf(".3gp.alr");
            if(s.endsWith(".chk.txt.alr"))
                j = s.lastIndexOf(".chk.txt.alr");
            s = s.substring(0, j);
        }
        textview.setText(s);
        // A date format of a single space leaves the date text untouched.
        if(!AppUtils.dateFormat.equals(" "))
        {
            dateBuff = priorityList.dates[i];
            textview1.setText(dateBuff);
        }
        view1.setBackgroundColor(AppUtils.backgroundColor);
        textview.setTextColor(AppUtils.titleColor);
        textview1.setTextColor(AppUtils.titleColor);
        // The level strings are "High", "Medium" and "xlow"; any other level sets no icon in these
        // three blocks.
        s = priorityList.levels[i];
        if(s.equals("High"))
        {
            if(priorityList.types[i].equals("folder"))
                imageview.setImageResource(R.drawable.priofoldh);
            if(priorityList.types[i].equals("text"))
                imageview.setImageResource(R.drawable.priowrith);
            if(priorityList.types[i].equals("audio"))
                imageview.setImageResource(R.drawable.prioaudioh);
            if(priorityList.types[i].equals("draw"))
                imageview.setImageResource(R.drawable.priopainh);
            if(priorityList.types[i].equals("checklist"))
                imageview.setImageResource(R.drawable.priocheckh);
            if(priorityList.types[i].equals("photo"))
                imageview.setImageResource(R.drawable.priopich);
        }
        if(s.equals("Medium"))
        {
            if(priorityList.types[i].equals("folder"))
                imageview.setImageResource(R.drawable.priofoldm);
            if(priorityList.types[i].equals("text"))
                imageview.setImageResource(R.drawable.priowritm);
            if(priorityList.types[i].equals("audio"))
                imageview.setImageResource(R.drawable.prioaudiom);
            if(priorityList.types[i].equals("draw"))
                imageview.setImageResource(R.drawable.priopainm);
            if(priorityList.types[i].equals("checklist"))
                imageview.setImageResource(R.drawable.priocheckm);
            if(priorityList.types[i].equals("photo"))
                imageview.setImageResource(R.drawable.priopicm);
        }
        if(s.equals("xlow"))
        {
            if(priorityList.types[i].equals("folder"))
                imageview.setImageResource(R.drawable.priofoldl);
            if(priorityList.types[i].equals("text"))
                imageview.setImageResource(R.drawable.priowritl);
            if(priorityList.types[i].equals("audio"))
                imageview.setImageResource(R.drawable.prioaudiol);
            if(priorityList.types[i].equals("draw"))
                imageview.setImageResource(R.drawable.priopainl);
            if(priorityList.types[i].equals("checklist"))
                imageview.setImageResource(R.drawable.priocheckl);
            if(priorityList.types[i].equals("photo"))
                imageview.setImageResource(R.drawable.priopicl);
        }
        // Alarm rows override the level icon. The title must contain ".alr", since the base name
        // is cut just before it. That base name's ending picks the icon, so "call.txt.alr" gets
        // alrtext, and a base with none of the listed endings keeps the plain alarm icon.
        if(priorityList.types[i].equals("alarm"))
        {
            imageview.setImageResource(R.drawable.alarm);
            j = priorityList.titles[i].lastIndexOf(".alr");
            s = priorityList.titles[i].substring(0, j);
            if(s.endsWith(".txt"))
                imageview.setImageResource(R.drawable.alrtext);
            if(s.endsWith(".png"))
                imageview.setImageResource(R.drawable.alrphoto);
            if(s.endsWith(".jpg"))
                imageview.setImageResource(R.drawable.alrpaint);
            if(s.endsWith(".3gp"))
                imageview.setImageResource(R.drawable.alraudio);
            if(s.endsWith(".chk"))
                imageview.setImageResource(R.drawable.alrcheck);
        }
        return view1;
    }

}

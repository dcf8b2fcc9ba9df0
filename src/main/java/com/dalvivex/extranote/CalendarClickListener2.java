/*
 * Opens the day note in slot 2 of the Calendrier's dayNotes array when the bound view is clicked.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Opens the calendar note stored at index 2 of the day notes.
 */
final class CalendarClickListener2 implements View.OnClickListener {
	  
	final Calendrier calendar;
	
  	CalendarClickListener2(Calendrier  calendarPar) {
  		calendar = calendarPar;	
  	}
		         
    @Override
    public final void onClick(View v) {
    	calendar.openDayNote(calendar.dayNotes[2]);
    }

}

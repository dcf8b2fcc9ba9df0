/*
 * Saves the alarm being edited when its dialog's save button is pressed. It reads the title,
 * comment and four spinner choices into the shared Alarm activity, sets alarmCalendar, and builds
 * two date strings: alrDate for display and alrDateDb as a dash-separated key. It then dismisses
 * the dialog and, in a fixed order, cancels and deletes any earlier copy, assigns a new alarmId,
 * saves and schedules. All state lives on the Alarm object passed in.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.util.Calendar;

/**
 *  Handles save button click in the alarm dialog: builds the alarm date
 * strings, then saves and schedules the alarm.
 */
final class AlarmSaveListener implements View.OnClickListener {
	  
	/**
	 * The activity whose fields are read and overwritten on every click; the listener keeps no
	 * state of its own.
	 */
	final Alarm alarm;
	
  	AlarmSaveListener(Alarm alarmPar) {
  		alarm = alarmPar;
  	}
		         
    @Override
    public final void onClick(View v) {
    	alarm.alarmTitle = alarm.titleEdit.getText().toString().trim();
    		
    	// A title that is empty after trimming stops the save before any field, file or schedule
    	// is touched.
    	if (alarm.alarmTitle.length() == 0) { 
    		AppUtils.showToast(alarm, alarm.getString(R.string.notetitle)); 
    		return; // make sure a valid file title was entered.
    	}
    	
    	// With hour and minute both zero only the date is set, so the calendar keeps whatever time
    	// of day it already held; otherwise all five fields are set.
    	if (alarm.alarmHour == 0 && alarm.alarmMinute == 0)
    		alarm.alarmCalendar.set(alarm.alarmYear, alarm.alarmMonth, alarm.alarmDay);
    	else
    		alarm.alarmCalendar.set(alarm.alarmYear, alarm.alarmMonth, alarm.alarmDay, alarm.alarmHour, alarm.alarmMinute);
    		
    	// Editing: the file and index row under the name the editor was opened with go first (a rename).
    	if (alarm.alarmId != 0) Alarm.deleteAlarm(alarm);
    	// Built after the delete above, so that delete still works on the old name; the sanitized
    	// title is followed by fileExtension and the .alr suffix.
    	alarm.fileName = AppUtils.sanitizeFileName(alarm.alarmTitle) + alarm.fileExtension + ".alr";
    	alarm.comment = alarm.commentEdit.getText().toString();
    		
    	alarm.nagChoice = (String) alarm.nagSpinner.getSelectedItem();
    	alarm.snoozeChoice = (String) alarm.snoozeSpinner.getSelectedItem();
    	alarm.repeatChoice = (String) alarm.repeatSpinner.getSelectedItem();
    	alarm.toneChoice = (String) alarm.toneSpinner.getSelectedItem();
    	// Minutes are padded to two digits, hours are not: hour 9 with minute 5 gives 9:05, and
    	// with minute 30 gives 9:30.
    	String colon = ":";
    	if (alarm.alarmMinute<10) colon = ":0";
    		
    	// Month-first date formats get a month/day/year display string; every other format gets
    	// day/month/year.
    	if (AppUtils.dateFormat.equals("MM/dd/yyyy hh:mm a") || AppUtils.dateFormat.equals("MM/dd/yyyy")
    		|| AppUtils.dateFormat.equals("yyyy/MM/dd") || AppUtils.dateFormat.equals("yyyy/MM/dd") 
    		|| AppUtils.dateFormat.equals("EE. MMM. dd yyyy hh:mm a")) {
    	
    		if (alarm.alarmYear == 0) { // No year set: use the current calendar date.
	    		alarm.alrDate = Integer.toString((alarm.currentCalendar.get(Calendar.MONTH))+1) //correct month displayed by adding 1
	        			+ "/" + Integer.toString(alarm.currentCalendar.get(Calendar.DAY_OF_MONTH))
	        			+ "/" + Integer.toString(alarm.currentCalendar.get(Calendar.YEAR)) 
	        			+ " " + Integer.toString(alarm.alarmHour) + colon 
	        			+ Integer.toString(alarm.alarmMinute);
	    		// Unlike the display string, the key keeps Calendar's zero-based month with no +1,
	    		// and every number is followed by a dash.
	    		alarm.alrDateDb = Integer.toString((alarm.currentCalendar.get(Calendar.MONTH)))
        			+ "-" + Integer.toString(alarm.currentCalendar.get(Calendar.DAY_OF_MONTH))
        			+ "-" + Integer.toString(alarm.currentCalendar.get(Calendar.YEAR)) 
        			+ "-" + Integer.toString(alarm.alarmHour) 
        			+ "-" + Integer.toString(alarm.alarmMinute)+ "-";
    		}
    		else {
    		
	    		// Example: alarmMonth 2, alarmDay 7, hour 9, minute 5 shows as 3/7/<year> 9:05
	    		// here and as 7/3/<year> 9:05 in the day-first branch, while the key is
	    		// 2-7-<year>-9-5- in both.
	    		alarm.alrDate = Integer.toString(alarm.alarmMonth+1) //correct month displayed by adding 1
	        			+ "/" + Integer.toString(alarm.alarmDay)
	        			+ "/" + Integer.toString(alarm.alarmYear) 
	        			+ " " + Integer.toString(alarm.alarmHour) + colon 
	        			+ Integer.toString(alarm.alarmMinute);
	    		alarm.alrDateDb = Integer.toString(alarm.alarmMonth)
        			+ "-" + Integer.toString(alarm.alarmDay)
        			+ "-" + Integer.toString(alarm.alarmYear) 
        			+ "-" + Integer.toString(alarm.alarmHour) 
        			+ "-" + Integer.toString(alarm.alarmMinute)+ "-";
    		}
    	}
    	else {
    		if (alarm.alarmYear == 0) { // No year set: use the current calendar date.
    			alarm.alrDate = Integer.toString(alarm.currentCalendar.get(Calendar.DAY_OF_MONTH)) 
        			+ "/" + Integer.toString((alarm.currentCalendar.get(Calendar.MONTH))+1) //correct month displayed by adding 1
        			+ "/" + Integer.toString(alarm.currentCalendar.get(Calendar.YEAR))
        			+ " " + Integer.toString(alarm.alarmHour) + colon 
        			+ Integer.toString(alarm.alarmMinute); 
    			alarm.alrDateDb = Integer.toString(alarm.currentCalendar.get(Calendar.MONTH)) + "-" + Integer.toString(alarm.currentCalendar.get(Calendar.DAY_OF_MONTH)) + "-"
    				+ Integer.toString(alarm.currentCalendar.get(Calendar.YEAR)) + "-" + Integer.toString(alarm.alarmHour) + "-" + Integer.toString(alarm.alarmMinute) + "-";
	    		}
    		else {
				alarm.alrDate = Integer.toString(alarm.alarmDay)
					+ "/" + Integer.toString(alarm.alarmMonth+1) //correct month displayed by adding 1
					+ "/" + Integer.toString(alarm.alarmYear)
					+ " " + Integer.toString(alarm.alarmHour) + colon 
					+ Integer.toString(alarm.alarmMinute); 
				// The key that Restart reads is month-first in every date format.
				alarm.alrDateDb = Integer.toString(alarm.alarmMonth) + "-" + Integer.toString(alarm.alarmDay) + "-"
					+ Integer.toString(alarm.alarmYear) + "-" + Integer.toString(alarm.alarmHour) + "-" + Integer.toString(alarm.alarmMinute) + "-";
    		}
       	}
    	alarm.blankDialog.dismiss();
       
       // If editing alarm, cancel previous setting before creating new.
       if (alarm.alarmId != 0) Alarm.cancelAlarm(alarm); 
       // Runs for new alarms too, this time with the rebuilt fileName in place.
       Alarm.deleteAlarm(alarm);
       // A fresh id is taken before saveAlarm and setAlarm, so both use the new id rather than the
       // one just cancelled.
       alarm.alarmId = AppUtils.pacificDateKey();
       alarm.saveAlarm();
       Alarm.setAlarm(alarm);
           
    } //close onclick method
}

/*
 * Shows one month as a six-by-seven grid of day buttons, Sunday first, and opens or creates a text
 * note for a day. Each note is a file under AppUtils.calendarDir, kept in one folder per month.
 * onCreate binds the views, attaches listener objects that each receive this activity, and sets
 * year and month to the current month with day fixed at 1. It then calls refresh, which finds the
 * weekday of the 1st and the month length, hides cells outside the month, and writes each day
 * number into dayNotes. colorDayButtons then colors each cell by whether its note file exists, and
 * openDayNote and openTodayNote read year, month, dayNotes and the today fields that refresh last
 * set.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;

/**
 * year and month are package-visible and refresh is public, so code outside this class can change
 * the shown month and redraw the grid.
 */
public class Calendrier extends Activity {
	
	/**
	 * dayTitle shows today's date only while the current month is on screen; monthTitle and
	 * yearTitle show the month name and year that refresh last worked out.
	 */
	private TextView helpText, dayTitle, monthTitle, yearTitle;
	/**
	 * Created in onCreate; refresh moves it to the 1st of the shown month only to read that day's
	 * weekday.
	 */
	private Calendar calendar;
	/**
	 * Built once in onCreate, shown and hidden afterwards, and dismissed and set to null in
	 * onDestroy.
	 */
	Dialog helpDialog;
	/**
	 * month is zero-based like Calendar.MONTH, so 0 is January; 99 is only a starting value,
	 * replaced in onCreate before refresh first reads it. refresh also accepts -1 and 12 and wraps
	 * them into the year before or after.
	 */
	int 							year = 0, month = 99;
	/**
	 * day is pinned to 1 by onCreate. daysInMonth holds the month length until the weekday switch
	 * in refresh turns it into a loop bound. dayCounter is the next day number written into
	 * dayNotes, and firstWeekday is Calendar.DAY_OF_WEEK of the 1st, from 1 for Sunday to 7 for
	 * Saturday. The colors mark cells without a note file, cells with one, and the cell text.
	 */
	private int 					day = 0, hour = 0, minute = 0, daysInMonth = 0, dayCounter = 1, firstWeekday = 0, emptyColor = Color.LTGRAY, textColor = Color.BLACK, filledColor = Color.GREEN;
	/**
	 * todayNoteName has the same year-month-day form that openDayNote builds, with a one-based
	 * month and no zero padding, e.g. 2024-3-5.
	 */
	private String					todayNoteName, monthName, yearText;
	/**
	 * Name of the note last opened through openDayNote.
	 */
	String							noteFileName;
	/**
	 * Today's day, one-based month and year; refresh sets them only while the current month is
	 * shown, so after paging to another month they still hold today's values.
	 */
	private int todayDay, todayMonth, todayYear;
	/**
	 * Forty-two cells, six rows of seven; dayButtonN is slot N and shows dayNotes[N]. Slot 1 is
	 * the first-row Sunday, so a month whose 1st has DAY_OF_WEEK w starts at slot w.
	 */
	private Button dayButton1, dayButton2, dayButton3, dayButton4, dayButton5, dayButton6, dayButton7, dayButton8, dayButton9, dayButton10;
	private Button dayButton11, dayButton12, dayButton13, dayButton14, dayButton15, dayButton16, dayButton17, dayButton18, dayButton19, dayButton20;
	private Button dayButton21, dayButton22, dayButton23, dayButton24, dayButton25, dayButton26, dayButton27, dayButton28, dayButton29, dayButton30;
	private Button dayButton31, dayButton32, dayButton33, dayButton34, dayButton35, dayButton36, dayButton37, dayButton38, dayButton39, dayButton40;
	private Button dayButton41, dayButton42;
	/**
	 * Scratch objects shared by every method that starts an activity or checks a file; each use
	 * overwrites the last.
	 */
	Intent intent;
	Bundle bundle;
	File noteFile;
	/**
	 * Cell texts indexed 1 to 42 to match the button numbers; index 0 is never used. refresh sets
	 * cells outside the month to a single space.
	 */
	String[] dayNotes;
	boolean unusedFlag = false;
	
	// METHOD TO OPEN THE NOTE OF A DAY, OR THE WRITER IF THE DAY HAS NO NOTE YET
	void openDayNote(String dayNumber) {
		// The month is made one-based and nothing is zero-padded: year 2024, month 2 and dayNumber
		// "5" give 2024-3-5. Cutting at the last dash gives the folder 2024-3, so the file checked
		// is calendarDir/2024-3/2024-3-5.
		try {
			noteFileName = Integer.toString(year) + "-" + Integer.toString(month+1) + "-" + dayNumber;
			int lastDash = noteFileName.lastIndexOf("-");
			String folderName = noteFileName.substring(0, lastDash);
			noteFile = new File(AppUtils.calendarDir, folderName + "/" + noteFileName);
			// No file yet: the shared AppUtils.noteText is set to a single space before
			// CalendWriter starts with the file name and "new" set to false.
			if (!noteFile.exists()) {
				AppUtils.noteText = " ";
				intent = new Intent(this, CalendWriter.class);
				bundle = new Bundle();
				bundle.putBoolean("new", false);
				bundle.putString("fileName", noteFileName);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			} else {
				// Only this branch parses dayNumber. A value that is not a whole number throws
				// NumberFormatException, which the catch below reports as a toast. The viewer gets
				// the day, the one-based month and the year as separate ints, as well as the file
				// name.
				int dayValue = Integer.parseInt(dayNumber);
				intent = new Intent(this, CalendViewer.class);
				bundle = new Bundle();
				bundle.putInt("nowDay", dayValue);
				bundle.putInt("nowMonth", month + 1);
				bundle.putInt("nowYear", year);
				bundle.putString("fileName", noteFileName);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			// Any exception from building the path, checking the file or starting either activity
			// ends here with a message.
			AppUtils.showToast(this, "Cannot open calendar note");
		}
	}
	
	// METHOD TO GO BACK TO THE DIRECTORY LIST
	void openDirContent() {
		// Opens the directory list and finishes this activity, so Back from the list does not come
		// back to the calendar.
		intent = new Intent(this, DirContent.class);
		startActivityForResult(intent, 1);
		finish();
	}
	
	// METHOD TO DETERMINE EXISTING NOTES, AND COLOR DAY BUTTONS ACCORDINGLY
	private void colorDayButtons() {
		// Runs over all 42 slots, blank and hidden ones included. Every button gets a background
		// color on each refresh, so none keeps the color it had for the month shown before. It
		// reads dayNotes, so it must run after refresh has filled the cells of the shown month.
		for (int i=1; i<43; i++) {
			// Folder and file names follow openDayNote's scheme, year-month then year-month-day,
			// so a cell counts as filled when exactly the file a click would open exists.
			String folderName = Integer.toString(year) + "-" + Integer.toString(month+1);
			String fileName = Integer.toString(year) + "-" + Integer.toString(month+1) + "-" + dayNotes[i];
			noteFile = new File(AppUtils.calendarDir, folderName + "/" + fileName);
			// Maps slot i to its button: filledColor when the file exists, emptyColor otherwise.
			switch (i) {
			case 1: if (noteFile.exists()) {
						dayButton1.setBackgroundColor(filledColor);
					} else {
						dayButton1.setBackgroundColor(emptyColor);
					}
					break;
			case 2: if (noteFile.exists()) {
						dayButton2.setBackgroundColor(filledColor);
					} else {
						dayButton2.setBackgroundColor(emptyColor);
					}
					break;
			case 3: if (noteFile.exists()) {
						dayButton3.setBackgroundColor(filledColor);
					} else {
						dayButton3.setBackgroundColor(emptyColor);
					}
					break;
			case 4: if (noteFile.exists()) {
						dayButton4.setBackgroundColor(filledColor);
					} else {
						dayButton4.setBackgroundColor(emptyColor);
					}
					break;
			case 5: if (noteFile.exists()) {
						dayButton5.setBackgroundColor(filledColor);
					} else {
						dayButton5.setBackgroundColor(emptyColor);
					}
					break;
			case 6: if (noteFile.exists()) {
						dayButton6.setBackgroundColor(filledColor);
					} else {
						dayButton6.setBackgroundColor(emptyColor);
					}
					break;
			case 7: if (noteFile.exists()) {
						dayButton7.setBackgroundColor(filledColor);
					} else {
						dayButton7.setBackgroundColor(emptyColor);
					}
					break;
			case 8: if (noteFile.exists()) {
						dayButton8.setBackgroundColor(filledColor);
					} else {
						dayButton8.setBackgroundColor(emptyColor);
					}
					break;
			case 9: if (noteFile.exists()) {
						dayButton9.setBackgroundColor(filledColor);
					} else {
						dayButton9.setBackgroundColor(emptyColor);
					}
					break;
			case 10: if (noteFile.exists()) {
					 	dayButton10.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton10.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 11: if (noteFile.exists()) {
					 	dayButton11.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton11.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 12: if (noteFile.exists()) {
					 	dayButton12.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton12.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 13: if (noteFile.exists()) {
					 	dayButton13.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton13.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 14: if (noteFile.exists()) {
					 	dayButton14.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton14.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 15: if (noteFile.exists()) {
					 	dayButton15.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton15.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 16: if (noteFile.exists()) {
					 	dayButton16.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton16.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 17: if (noteFile.exists()) {
					 	dayButton17.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton17.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 18: if (noteFile.exists()) {
					 	dayButton18.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton18.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 19: if (noteFile.exists()) {
					 	dayButton19.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton19.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 20: if (noteFile.exists()) {
					 	dayButton20.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton20.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 21: if (noteFile.exists()) {
					 	dayButton21.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton21.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 22: if (noteFile.exists()) {
					 	dayButton22.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton22.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 23: if (noteFile.exists()) {
					 	dayButton23.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton23.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 24: if (noteFile.exists()) {
					 	dayButton24.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton24.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 25: if (noteFile.exists()) {
					 	dayButton25.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton25.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 26: if (noteFile.exists()) {
					 	dayButton26.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton26.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 27: if (noteFile.exists()) {
					 	dayButton27.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton27.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 28: if (noteFile.exists()) {
					 	dayButton28.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton28.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 29: if (noteFile.exists()) {
					 	dayButton29.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton29.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 30: if (noteFile.exists()) {
					 	dayButton30.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton30.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 31: if (noteFile.exists()) {
					 	dayButton31.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton31.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 32: if (noteFile.exists()) {
					 	dayButton32.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton32.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 33: if (noteFile.exists()) {
					 	dayButton33.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton33.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 34: if (noteFile.exists()) {
					 	dayButton34.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton34.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 35: if (noteFile.exists()) {
					 	dayButton35.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton35.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 36: if (noteFile.exists()) {
					 	dayButton36.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton36.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 37: if (noteFile.exists()) {
					 	dayButton37.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton37.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 38: if (noteFile.exists()) {
					 	dayButton38.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton38.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 39: if (noteFile.exists()) {
					 	dayButton39.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton39.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 40: if (noteFile.exists()) {
					 	dayButton40.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton40.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 41: if (noteFile.exists()) {
					 	dayButton41.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton41.setBackgroundColor(emptyColor);
				 	 }
					 break;
			case 42: if (noteFile.exists()) {
					 	dayButton42.setBackgroundColor(filledColor);
				 	 } else {
					 	dayButton42.setBackgroundColor(emptyColor);
				 	 }
					 break;
			// i only runs from 1 to 42, all of which have a case.
			default: break;
			}
		}
	}
	
    // REDRAW PAGE
    public final void refresh() {
    	// Must restart at 1 on each redraw, since each fill loop below writes dayCounter and then
    	// increments it.
    	dayCounter = 1;
    	// Only a single step past either end is wrapped: -1 becomes December of the year before
    	// and 12 becomes January of the year after, e.g. month 12 of 2024 turns into month 0 of
    	// 2025. Any other value outside 0 to 11 leaves monthName and daysInMonth at their previous
    	// values.
    	if(month == -1) {
    		month = 11;
    		year--;
    	}
    	if(month == 12) {
    		month = 0;
    		year++;
    	}
    	yearText = Integer.toString(year);
    	// Month names come from string resources, so they follow the app's localized strings.
    	switch(month) {
    	case 0: monthName = getString(R.string.january); break;
    	case 1: monthName = getString(R.string.february); break;
    	case 2: monthName = getString(R.string.march); break;
    	case 3: monthName = getString(R.string.april); break;
    	case 4: monthName = getString(R.string.may); break;
    	case 5: monthName = getString(R.string.june); break;
    	case 6: monthName = getString(R.string.july); break;
    	case 7: monthName = getString(R.string.august); break;
    	case 8: monthName = getString(R.string.september); break;
    	case 9: monthName = getString(R.string.october); break;
    	case 10: monthName = getString(R.string.november); break;
    	case 11: monthName = getString(R.string.december); break;
    	default: break;
    	}
        // day is 1 here, so the calendar sits on the 1st of the shown month. DAY_OF_WEEK then
        // gives the slot of the 1st in a Sunday-first row, e.g. a 1st on a Friday gives 6.
        calendar.set(year, month, day, hour, minute);
        firstWeekday = (calendar.get(Calendar.DAY_OF_WEEK));
    	// Every cell is cleared to a space before the fill, so slots outside the month keep no
    	// number from the month shown before.
    	for (int i=1; i<43; i++) {
    		dayNotes[i] = " ";
    	}
    	// Undoes the hiding done for the previous month. Only buttons 1 to 6 can be hidden as
    	// leading blanks and 24 to 42 as trailing ones. Buttons 7 to 23 are never hidden below,
    	// since the 1st falls on slot 7 at the latest and the last day on slot 28 at the earliest.
    	dayButton1.setVisibility(View.VISIBLE);
    	dayButton2.setVisibility(View.VISIBLE);
    	dayButton3.setVisibility(View.VISIBLE);
    	dayButton4.setVisibility(View.VISIBLE);
    	dayButton5.setVisibility(View.VISIBLE);
    	dayButton6.setVisibility(View.VISIBLE);
    	dayButton24.setVisibility(View.VISIBLE);
    	dayButton25.setVisibility(View.VISIBLE);
    	dayButton26.setVisibility(View.VISIBLE);
    	dayButton27.setVisibility(View.VISIBLE);
    	dayButton28.setVisibility(View.VISIBLE);
    	dayButton29.setVisibility(View.VISIBLE);
    	dayButton30.setVisibility(View.VISIBLE);
    	dayButton31.setVisibility(View.VISIBLE);
    	dayButton32.setVisibility(View.VISIBLE);
    	dayButton33.setVisibility(View.VISIBLE);
    	dayButton34.setVisibility(View.VISIBLE);
    	dayButton35.setVisibility(View.VISIBLE);
    	dayButton36.setVisibility(View.VISIBLE);
    	dayButton37.setVisibility(View.VISIBLE);
    	dayButton38.setVisibility(View.VISIBLE);
    	dayButton39.setVisibility(View.VISIBLE);
    	dayButton40.setVisibility(View.VISIBLE);
    	dayButton41.setVisibility(View.VISIBLE);
    	dayButton42.setVisibility(View.VISIBLE);
    	monthTitle.setText(monthName);
    	yearTitle.setText(yearText);
    	// The day title, the today fields and todayNoteName are filled only when the shown month
    	// and year match the device clock's. E.g. on 5 March 2024 with March 2024 shown,
    	// todayNoteName becomes 2024-3-5.
    	if (month == (Calendar.getInstance().get(Calendar.MONTH)) && year == Calendar.getInstance().get(Calendar.YEAR)) {
    		todayDay = Calendar.getInstance().get(Calendar.DATE);
    		todayMonth = (month + 1);
    		todayYear = year;
        	String dayText = Integer.toString(Calendar.getInstance().get(Calendar.DATE));
        	todayNoteName = Integer.toString(year) + "-" + Integer.toString(month+1) + "-" + dayText;
        	dayTitle.setText(Integer.toString(Calendar.getInstance().get(Calendar.DATE)));
    	} else {
    		// Other months show no day title; the today fields keep the values from the last time
    		// the current month was shown.
    		dayTitle.setText("");
    	}
    	// Month lengths use zero-based months. February gets 29 days in Gregorian leap years,
    	// years divisible by 4 but not by 100, or divisible by 400, so 2000 and 2024 but not 1900.
    	if (month==0 || month==2 || month==4 || month==6 || month==7 || month==9 || month==11) {
    		daysInMonth = 31;
    	} if (month == 1) {
    		daysInMonth = 28;
    		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) daysInMonth = 29;
    	} if (month==3 || month==5 || month==8 || month==10) {
    		daysInMonth = 30;
    	}
       	// For firstWeekday w, the month fills slots w to w + length - 1. Slots 1 to w - 1 are
       	// hidden as leading blanks and slots w + length to 42 as trailing ones. Each case adds w
       	// to daysInMonth and writes 1, 2, 3 and on into slots w up to that bound minus one. E.g. w
       	// = 4 with 30 days hides 1 to 3 and 34 to 42; daysInMonth becomes 34, and slots 4 to 33
       	// get 1 to 30.
       	switch (firstWeekday) {
       	// Sunday start: no leading blanks; a 31-day month fills slots 1 to 31, so only 32 onward
       	// are hidden.
       	case 1: if (daysInMonth==30) {
       				dayButton31.setVisibility(View.INVISIBLE);
       			} 
       			if (daysInMonth==29) {
       				dayButton30.setVisibility(View.INVISIBLE);
       				dayButton31.setVisibility(View.INVISIBLE);
       			}
       			if (daysInMonth==28) {
       				dayButton29.setVisibility(View.INVISIBLE);
       				dayButton30.setVisibility(View.INVISIBLE);
       				dayButton31.setVisibility(View.INVISIBLE);
       			}
       			dayButton32.setVisibility(View.INVISIBLE);
       			dayButton33.setVisibility(View.INVISIBLE);
       			dayButton34.setVisibility(View.INVISIBLE);
       			dayButton35.setVisibility(View.INVISIBLE);
       			dayButton36.setVisibility(View.INVISIBLE);
       			dayButton37.setVisibility(View.INVISIBLE);
       			dayButton38.setVisibility(View.INVISIBLE);
       			dayButton39.setVisibility(View.INVISIBLE);
       			dayButton40.setVisibility(View.INVISIBLE);
       			dayButton41.setVisibility(View.INVISIBLE);
       			dayButton42.setVisibility(View.INVISIBLE);
       			// From here daysInMonth is the exclusive end of the filled slots, not the month
       			// length; the next refresh computes the length again before using it.
       			daysInMonth = daysInMonth + 1;
       			for (int i=1; i<daysInMonth; i++) {
       				dayNotes[i] = Integer.toString(dayCounter);
       				dayCounter++;
       			}
       			break;
       	// Monday start: slot 1 is a leading blank and the month fills slots 2 to length + 1, e.g.
       	// 28 days end at slot 29, so 30 to 42 are hidden.
       	case 2:	dayButton1.setVisibility(View.INVISIBLE);
       			if (daysInMonth==30) {
       				dayButton32.setVisibility(View.INVISIBLE);
       			} 
       			if (daysInMonth==29) {
       				dayButton31.setVisibility(View.INVISIBLE);
       				dayButton32.setVisibility(View.INVISIBLE);
       			}	
       			if (daysInMonth==28) { 
       				dayButton30.setVisibility(View.INVISIBLE);
       				dayButton31.setVisibility(View.INVISIBLE);
       				dayButton32.setVisibility(View.INVISIBLE);
       			}
       			dayButton33.setVisibility(View.INVISIBLE);
       			dayButton34.setVisibility(View.INVISIBLE);
       			dayButton35.setVisibility(View.INVISIBLE);
       			dayButton36.setVisibility(View.INVISIBLE);
       			dayButton37.setVisibility(View.INVISIBLE);
       			dayButton38.setVisibility(View.INVISIBLE);
       			dayButton39.setVisibility(View.INVISIBLE);
       			dayButton40.setVisibility(View.INVISIBLE);
       			dayButton41.setVisibility(View.INVISIBLE);
       			dayButton42.setVisibility(View.INVISIBLE);
       			daysInMonth = daysInMonth + 2;
       			for (int i=2; i<daysInMonth; i++) {
           			dayNotes[i] = Integer.toString(dayCounter);
           			dayCounter++;
           		}
    	   		break;
       	// Tuesday start: two leading blanks; a 31-day month ends at slot 33.
       	case 3: dayButton1.setVisibility(View.INVISIBLE); 
       			dayButton2.setVisibility(View.INVISIBLE);
       			if (daysInMonth==30) { 
       				dayButton33.setVisibility(View.INVISIBLE);
       			}
       			if (daysInMonth==29) {
       				dayButton32.setVisibility(View.INVISIBLE);
       				dayButton33.setVisibility(View.INVISIBLE);
       			}	 
       			if (daysInMonth==28) { 
       				dayButton31.setVisibility(View.INVISIBLE);
       				dayButton32.setVisibility(View.INVISIBLE);
       				dayButton33.setVisibility(View.INVISIBLE);
       			}

       			dayButton34.setVisibility(View.INVISIBLE);
       			dayButton35.setVisibility(View.INVISIBLE);
       			dayButton36.setVisibility(View.INVISIBLE);
       			dayButton37.setVisibility(View.INVISIBLE);
       			dayButton38.setVisibility(View.INVISIBLE);
       			dayButton39.setVisibility(View.INVISIBLE);
       			dayButton40.setVisibility(View.INVISIBLE);
       			dayButton41.setVisibility(View.INVISIBLE);
       			dayButton42.setVisibility(View.INVISIBLE);
       			daysInMonth = daysInMonth + 3;
       			for (int i=3; i<daysInMonth; i++) {
           			dayNotes[i] = Integer.toString(dayCounter);
           			dayCounter++;
           		}
       			break;
       	
       	// Wednesday start: three leading blanks; a 31-day month ends at slot 34.
       	case 4: dayButton1.setVisibility(View.INVISIBLE); 
       			dayButton2.setVisibility(View.INVISIBLE);
       			dayButton3.setVisibility(View.INVISIBLE);
       			if (daysInMonth==30) {
       				dayButton34.setVisibility(View.INVISIBLE);
       			}
       			if (daysInMonth==29) {
       				dayButton33.setVisibility(View.INVISIBLE);
       				dayButton34.setVisibility(View.INVISIBLE);
       			}
       			if (daysInMonth==28) {
       				dayButton32.setVisibility(View.INVISIBLE);
       				dayButton33.setVisibility(View.INVISIBLE);
       				dayButton34.setVisibility(View.INVISIBLE);
       			}	
       			dayButton35.setVisibility(View.INVISIBLE);
       			dayButton36.setVisibility(View.INVISIBLE);
       			dayButton37.setVisibility(View.INVISIBLE);
       			dayButton38.setVisibility(View.INVISIBLE);
       			dayButton39.setVisibility(View.INVISIBLE);
       			dayButton40.setVisibility(View.INVISIBLE);
       			dayButton41.setVisibility(View.INVISIBLE);
       			dayButton42.setVisibility(View.INVISIBLE);
       			daysInMonth = daysInMonth + 4;
       			for (int i=4; i<daysInMonth; i++) {
           			dayNotes[i] = Integer.toString(dayCounter);
           			dayCounter++;
           		}
       			break;
       	// Thursday start: four leading blanks; a 31-day month ends at slot 35.
       	case 5: dayButton1.setVisibility(View.INVISIBLE); 
       			dayButton2.setVisibility(View.INVISIBLE);
       			dayButton3.setVisibility(View.INVISIBLE);
       			dayButton4.setVisibility(View.INVISIBLE);
       			if (daysInMonth==30) {
       				dayButton35.setVisibility(View.INVISIBLE);
       			}
       			if (daysInMonth==29) {
       				dayButton34.setVisibility(View.INVISIBLE);
       				dayButton35.setVisibility(View.INVISIBLE);
       			}
       			if (daysInMonth==28) {
       				dayButton33.setVisibility(View.INVISIBLE);
       				dayButton34.setVisibility(View.INVISIBLE);
       				dayButton35.setVisibility(View.INVISIBLE);
       			}	 
       			dayButton36.setVisibility(View.INVISIBLE);
       			dayButton37.setVisibility(View.INVISIBLE);
       			dayButton38.setVisibility(View.INVISIBLE);
       			dayButton39.setVisibility(View.INVISIBLE);
       			dayButton40.setVisibility(View.INVISIBLE);
       			dayButton41.setVisibility(View.INVISIBLE);
       			dayButton42.setVisibility(View.INVISIBLE);
       			daysInMonth = daysInMonth + 5;
       			for (int i=5; i<daysInMonth; i++) {
           			dayNotes[i] = Integer.toString(dayCounter);
           			dayCounter++;
           		}
       			break;
       	// Friday start: five leading blanks; a 31-day month ends at slot 36.
       	case 6: dayButton1.setVisibility(View.INVISIBLE); 
    			dayButton2.setVisibility(View.INVISIBLE);
    			dayButton3.setVisibility(View.INVISIBLE);
    			dayButton4.setVisibility(View.INVISIBLE);
    			dayButton5.setVisibility(View.INVISIBLE);
    			if (daysInMonth==30) {
    				dayButton36.setVisibility(View.INVISIBLE);
    			}
    			if (daysInMonth==29) {
    				dayButton35.setVisibility(View.INVISIBLE);
    				dayButton36.setVisibility(View.INVISIBLE);
    			}
    			if (daysInMonth==28) {
    				dayButton34.setVisibility(View.INVISIBLE);
    				dayButton35.setVisibility(View.INVISIBLE);
    				dayButton36.setVisibility(View.INVISIBLE);
    			}	 
    			dayButton37.setVisibility(View.INVISIBLE);
    			dayButton38.setVisibility(View.INVISIBLE);
    			dayButton39.setVisibility(View.INVISIBLE);
    			dayButton40.setVisibility(View.INVISIBLE);
    			dayButton41.setVisibility(View.INVISIBLE);
    			dayButton42.setVisibility(View.INVISIBLE);
    			daysInMonth = daysInMonth + 6;
    			for (int i=6; i<daysInMonth; i++) {
       				dayNotes[i] = Integer.toString(dayCounter);
       				dayCounter++;
       			}
    			break;
       	// Saturday start: six leading blanks. A 31-day month ends at slot 37, the highest slot any
       	// month can reach, which is why every case hides buttons 38 to 42.
       	case 7: dayButton1.setVisibility(View.INVISIBLE); 
		 		dayButton2.setVisibility(View.INVISIBLE);
		 		dayButton3.setVisibility(View.INVISIBLE);
		 		dayButton4.setVisibility(View.INVISIBLE);
		 		dayButton5.setVisibility(View.INVISIBLE);
		 		dayButton6.setVisibility(View.INVISIBLE);
		 		if (daysInMonth==30) {
		 			dayButton37.setVisibility(View.INVISIBLE);
		 		}
		 		if (daysInMonth==29) {
		 			dayButton36.setVisibility(View.INVISIBLE);
		 			dayButton37.setVisibility(View.INVISIBLE);	 
		 		}
		 		if (daysInMonth==28) {
		 			dayButton35.setVisibility(View.INVISIBLE);
		 			dayButton36.setVisibility(View.INVISIBLE);
		 			dayButton37.setVisibility(View.INVISIBLE);
		 		}
		 		dayButton38.setVisibility(View.INVISIBLE);
		 		dayButton39.setVisibility(View.INVISIBLE);
		 		dayButton40.setVisibility(View.INVISIBLE);
		 		dayButton41.setVisibility(View.INVISIBLE);
		 		dayButton42.setVisibility(View.INVISIBLE);
		 		daysInMonth = daysInMonth + 7;
       			for (int i=7; i<daysInMonth; i++) {
           			dayNotes[i] = Integer.toString(dayCounter);
           			dayCounter++;
           		}
       			break;	
       	// DAY_OF_WEEK runs from 1 to 7, all of which have a case above.
       	default:
       			break;	    		
       	}	    	
       	// Cell texts go to the buttons. Only 1 to 37 are set, since slots 38 to 42 can never hold
       	// a day and every case hides them.
       	dayButton1.setText(dayNotes[1]);
    	dayButton2.setText(dayNotes[2]);
    	dayButton3.setText(dayNotes[3]);
    	dayButton4.setText(dayNotes[4]);
    	dayButton5.setText(dayNotes[5]);
    	dayButton6.setText(dayNotes[6]);
    	dayButton7.setText(dayNotes[7]);
    	dayButton8.setText(dayNotes[8]);
    	dayButton9.setText(dayNotes[9]);
    	dayButton10.setText(dayNotes[10]);
    	dayButton11.setText(dayNotes[11]);
    	dayButton12.setText(dayNotes[12]);
    	dayButton13.setText(dayNotes[13]);
    	dayButton14.setText(dayNotes[14]);
    	dayButton15.setText(dayNotes[15]);
    	dayButton16.setText(dayNotes[16]);
    	dayButton17.setText(dayNotes[17]);
    	dayButton18.setText(dayNotes[18]);
    	dayButton19.setText(dayNotes[19]);
    	dayButton20.setText(dayNotes[20]);
    	dayButton21.setText(dayNotes[21]);
    	dayButton22.setText(dayNotes[22]);
    	dayButton23.setText(dayNotes[23]);
    	dayButton24.setText(dayNotes[24]);
    	dayButton25.setText(dayNotes[25]);
    	dayButton25.setText(dayNotes[25]);
    	dayButton26.setText(dayNotes[26]);
    	dayButton27.setText(dayNotes[27]);
    	dayButton28.setText(dayNotes[28]);
    	dayButton29.setText(dayNotes[29]);
		dayButton30.setText(dayNotes[30]);
		dayButton31.setText(dayNotes[31]);
		dayButton32.setText(dayNotes[32]);
		dayButton33.setText(dayNotes[33]);
		dayButton34.setText(dayNotes[34]);
		dayButton35.setText(dayNotes[35]);
		dayButton36.setText(dayNotes[36]);
		dayButton37.setText(dayNotes[37]);	
		// Coloring reads the dayNotes just filled, so it has to come last.
		colorDayButtons();
    }
    
	// METHOD TO OPEN TODAY'S NOTE
	final void openTodayNote() {
		// Opens CalendViewer for today's note whether or not its file exists, unlike openDayNote,
		// which sends a missing note to the writer. The values come from the last refresh that
		// showed the current month. onCreate's first refresh shows it, so they are set once
		// onCreate has returned.
		intent = new Intent(this, CalendViewer.class);
		bundle = new Bundle();
		bundle.putInt("nowDay", this.todayDay);
		bundle.putInt("nowMonth", this.todayMonth);
		bundle.putInt("nowYear", this.todayYear);
		bundle.putString("fileName", this.todayNoteName);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}
	
	// METHOD TO OPEN HELP PAGE
	final void openHelp() {
		// The request carries source "Calendrier", and this activity then finishes, so the help
		// page takes the calendar's place on the back stack.
		intent = new Intent(this, HelpPage.class);
		bundle = new Bundle();
		bundle.putString("source", "Calendrier");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
		finish();
	}
	
    /**
     * The order here matters. The window feature is requested before setContentView, and refresh
     * comes last because it needs the calendar, dayNotes and all 42 buttons bound, or it would
     * read null fields.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
 	   	super.onCreate(savedInstanceState);
 	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
 	   	// Keeps a static reference to this activity in AppUtils, where other classes can reach it.
 	   	AppUtils.calendar = this;
        setContentView(R.layout.calendrier);
        LinearLayout layout = (LinearLayout)findViewById(R.id.mainlayout);
        layout.setBackgroundColor(AppUtils.backgroundColor);
        // Creates the calendar root, with any missing parent folders, before any note path under
        // it is checked.
        if (!AppUtils.calendarDir.exists()) {
        	AppUtils.calendarDir.mkdirs();
        }
        // Forty-three entries, so the indexes match button numbers 1 to 42.
        dayNotes = new String[43];
        dayTitle = ((TextView)findViewById(R.id.daytitle));
        dayTitle.setTextColor(AppUtils.titleColor);
        monthTitle = ((TextView)findViewById(R.id.monthtitle));
        monthTitle.setTextColor(AppUtils.titleColor);
        yearTitle = ((TextView)findViewById(R.id.yeartitle));
        yearTitle.setTextColor(AppUtils.titleColor);
        // Column headers are set from resources in Sunday-first order, matching the slot layout
        // that refresh derives from Calendar.DAY_OF_WEEK.
        TextView dayText1 = ((TextView)findViewById(R.id.sun));
        dayText1.setTextColor(AppUtils.titleColor);
        dayText1.setText(getString(R.string.sunday));
        TextView dayText2 = ((TextView)findViewById(R.id.mon));
        dayText2.setTextColor(AppUtils.titleColor);
        dayText2.setText(getString(R.string.monday));
        TextView dayText3 = ((TextView)findViewById(R.id.tue));
        dayText3.setTextColor(AppUtils.titleColor);
        dayText3.setText(getString(R.string.tuesday));
        TextView dayText4 = ((TextView)findViewById(R.id.wed));
        dayText4.setTextColor(AppUtils.titleColor);
        dayText4.setText(getString(R.string.wednesday));
        TextView dayText5 = ((TextView)findViewById(R.id.thu));
        dayText5.setTextColor(AppUtils.titleColor);
        dayText5.setText(getString(R.string.thursday));
        TextView dayText6 = ((TextView)findViewById(R.id.fri));
        dayText6.setTextColor(AppUtils.titleColor);
        dayText6.setText(getString(R.string.friday));
        TextView dayText7 = ((TextView)findViewById(R.id.sat));
        dayText7.setTextColor(AppUtils.titleColor);
        dayText7.setText(getString(R.string.saturday));
        // Navigation, close, help and today buttons each get a listener object that holds this
        // activity.
        Button prevButton = ((Button)findViewById(R.id.prev));
        prevButton.setTextColor(AppUtils.titleColor);
        prevButton.setOnClickListener(new CalendrierPreviousMonthListener(this));
        Button nextButton = ((Button)findViewById(R.id.next));
        nextButton.setTextColor(AppUtils.titleColor);
        nextButton.setOnClickListener(new CalendrierNextMonthListener(this));
        Button closeButton = ((Button)findViewById(R.id.cancel));
        closeButton.setTextColor(AppUtils.titleColor);
        closeButton.setOnClickListener(new CalendrierCloseListener(this));
        Button helpButton = ((Button)findViewById(R.id.help));
        helpButton.setTextColor(AppUtils.titleColor);
        helpButton.setOnClickListener(new CalendrierShowDialogListener(this));
        Button todayButton = ((Button)findViewById(R.id.today));
        todayButton.setTextColor(AppUtils.titleColor);
        todayButton.setOnClickListener(new CalendrierTodayListener(this));
		// The help dialog and its text are built once here; its close button gets its own listener
		// that also holds this activity.
		helpDialog = new Dialog(this);
    	helpDialog.setContentView(R.layout.diag_help);
        helpText = (TextView)helpDialog.findViewById(R.id.helptext);
    	helpText.setText(getString(R.string.hlpcalend2));
    	helpDialog.setTitle(getString(R.string.hlpcalend1));
    	Button helpCloseButton = ((Button)helpDialog.findViewById(R.id.close));
    	helpCloseButton.setOnClickListener(new CalendrierDismissDialogListener(this));
        // Each day button starts with emptyColor and gets its own click listener. refresh and
        // colorDayButtons later set its text, visibility and final color.
        dayButton1 = ((Button)findViewById(R.id.btn1));
        dayButton1.setBackgroundColor(emptyColor);
        dayButton1.setTextColor(textColor);
        dayButton1.setOnClickListener(new CalendarClickListener1(this));
        dayButton2 = ((Button)findViewById(R.id.btn2));
        dayButton2.setBackgroundColor(emptyColor);
        dayButton2.setTextColor(textColor);
        dayButton2.setOnClickListener(new CalendarClickListener2(this));
        dayButton3 = ((Button)findViewById(R.id.btn3));
        dayButton3.setBackgroundColor(emptyColor);
        dayButton3.setTextColor(textColor);
        dayButton3.setOnClickListener(new CalendarClickListener3(this));
        dayButton4 = ((Button)findViewById(R.id.btn4));
        dayButton4.setBackgroundColor(emptyColor);
        dayButton4.setTextColor(textColor);
        dayButton4.setOnClickListener(new CalendrierSlot4Listener(this));
        dayButton5 = ((Button)findViewById(R.id.btn5));
        dayButton5.setBackgroundColor(emptyColor);
        dayButton5.setTextColor(textColor);
        dayButton5.setOnClickListener(new CalendrierSlot5Listener(this));
        dayButton6 = ((Button)findViewById(R.id.btn6));
        dayButton6.setBackgroundColor(emptyColor);
        dayButton6.setTextColor(textColor);
        dayButton6.setOnClickListener(new CalendrierSlot6Listener(this));
        dayButton7 = ((Button)findViewById(R.id.btn7));
        dayButton7.setBackgroundColor(emptyColor);
        dayButton7.setTextColor(textColor);
        dayButton7.setOnClickListener(new CalendrierSlot7Listener(this));
        dayButton8 = ((Button)findViewById(R.id.btn8));
        dayButton8.setBackgroundColor(emptyColor);
        dayButton8.setTextColor(textColor);
        dayButton8.setOnClickListener(new CalendrierSlot8Listener(this));
        dayButton9 = ((Button)findViewById(R.id.btn9));
        dayButton9.setBackgroundColor(emptyColor);
        dayButton9.setTextColor(textColor);
        dayButton9.setOnClickListener(new CalendrierSlot9Listener(this));
        // Slot 9 is the only day button that also gets a long-click listener.
        dayButton9.setOnLongClickListener(new CalendrierLongClickListener(this));
        dayButton10 = ((Button)findViewById(R.id.btn10));
        dayButton10.setBackgroundColor(emptyColor);
        dayButton10.setTextColor(textColor);
        dayButton10.setOnClickListener(new CalendrierSlot10Listener(this));
        dayButton11 = ((Button)findViewById(R.id.btn11));
        dayButton11.setBackgroundColor(emptyColor);
        dayButton11.setTextColor(textColor);
        dayButton11.setOnClickListener(new CalendrierSlot11Listener(this));
        dayButton12 = ((Button)findViewById(R.id.btn12));
        dayButton12.setBackgroundColor(emptyColor);
        dayButton12.setTextColor(textColor);
        dayButton12.setOnClickListener(new CalendrierSlot12Listener(this));
        dayButton13 = ((Button)findViewById(R.id.btn13));
        dayButton13.setBackgroundColor(emptyColor);
        dayButton13.setTextColor(textColor);
        dayButton13.setOnClickListener(new CalendrierSlot13Listener(this));
        dayButton14 = ((Button)findViewById(R.id.btn14));
        dayButton14.setBackgroundColor(emptyColor);
        dayButton14.setTextColor(textColor);
        dayButton14.setOnClickListener(new CalendrierSlot14Listener(this));
        dayButton15 = ((Button)findViewById(R.id.btn15));
        dayButton15.setBackgroundColor(emptyColor);
        dayButton15.setTextColor(textColor);
        dayButton15.setOnClickListener(new CalendrierSlot15Listener(this));
        dayButton16 = ((Button)findViewById(R.id.btn16));
        dayButton16.setBackgroundColor(emptyColor);
        dayButton16.setTextColor(textColor);
        dayButton16.setOnClickListener(new CalendrierSlot16Listener(this));
        dayButton17 = ((Button)findViewById(R.id.btn17));
        dayButton17.setBackgroundColor(emptyColor);
        dayButton17.setTextColor(textColor);
        dayButton17.setOnClickListener(new CalendrierSlot17Listener(this));
        dayButton18 = ((Button)findViewById(R.id.btn18));
        dayButton18.setBackgroundColor(emptyColor);
        dayButton18.setTextColor(textColor);
        dayButton18.setOnClickListener(new CalendrierSlot18Listener(this));
        dayButton19 = ((Button)findViewById(R.id.btn19));
        dayButton19.setBackgroundColor(emptyColor);
        dayButton19.setTextColor(textColor);
        dayButton19.setOnClickListener(new CalendrierSlot19Listener(this));
        dayButton20 = ((Button)findViewById(R.id.btn20));
        dayButton20.setBackgroundColor(emptyColor);
        dayButton20.setTextColor(textColor);
        dayButton20.setOnClickListener(new CalendrierSlot20Listener(this));
        dayButton21 = ((Button)findViewById(R.id.btn21));
        dayButton21.setBackgroundColor(emptyColor);
        dayButton21.setTextColor(textColor);
        dayButton21.setOnClickListener(new CalendrierSlot21Listener(this));
        dayButton22 = ((Button)findViewById(R.id.btn22));
        dayButton22.setBackgroundColor(emptyColor);
        dayButton22.setTextColor(textColor);
        dayButton22.setOnClickListener(new CalendrierSlot22Listener(this));
        dayButton23 = ((Button)findViewById(R.id.btn23));
        dayButton23.setBackgroundColor(emptyColor);
        dayButton23.setTextColor(textColor);
        dayButton23.setOnClickListener(new CalendrierSlot23Listener(this));
        dayButton24 = ((Button)findViewById(R.id.btn24));
        dayButton24.setBackgroundColor(emptyColor);
        dayButton24.setTextColor(textColor);
        dayButton24.setOnClickListener(new CalendrierSlot24Listener(this));
        dayButton25 = ((Button)findViewById(R.id.btn25));
        dayButton25.setBackgroundColor(emptyColor);
        dayButton25.setTextColor(textColor);
        dayButton25.setOnClickListener(new CalendrierSlot25Listener(this));
        dayButton26 = ((Button)findViewById(R.id.btn26));
        dayButton26.setBackgroundColor(emptyColor);
        dayButton26.setTextColor(textColor);
        dayButton26.setOnClickListener(new CalendrierSlot26Listener(this));
        dayButton27 = ((Button)findViewById(R.id.btn27));
        dayButton27.setBackgroundColor(emptyColor);
        dayButton27.setTextColor(textColor);
        dayButton27.setOnClickListener(new CalendrierSlot27Listener(this));
        dayButton28 = ((Button)findViewById(R.id.btn28));
        dayButton28.setBackgroundColor(emptyColor);
        dayButton28.setTextColor(textColor);
        dayButton28.setOnClickListener(new CalendrierSlot28Listener(this));
        dayButton29 = ((Button)findViewById(R.id.btn29));
        dayButton29.setBackgroundColor(emptyColor);
        dayButton29.setTextColor(textColor);
        dayButton29.setOnClickListener(new CalendrierSlot29Listener(this));
        dayButton30 = ((Button)findViewById(R.id.btn30));
        dayButton30.setBackgroundColor(emptyColor);
        dayButton30.setTextColor(textColor);
        dayButton30.setOnClickListener(new CalendrierSlot30Listener(this));
        dayButton31 = ((Button)findViewById(R.id.btn31));
        dayButton31.setBackgroundColor(emptyColor);
        dayButton31.setTextColor(textColor);
        dayButton31.setOnClickListener(new CalendrierSlot31Listener(this));
        dayButton32 = ((Button)findViewById(R.id.btn32));
        dayButton32.setBackgroundColor(emptyColor);
        dayButton32.setTextColor(textColor);
        dayButton32.setOnClickListener(new CalendrierSlot32Listener(this));
        dayButton33 = ((Button)findViewById(R.id.btn33));
        dayButton33.setBackgroundColor(emptyColor);
        dayButton33.setTextColor(textColor);
        dayButton33.setOnClickListener(new CalendrierSlot33Listener(this));
        dayButton34 = ((Button)findViewById(R.id.btn34));
        dayButton34.setBackgroundColor(emptyColor);
        dayButton34.setTextColor(textColor);
        dayButton34.setOnClickListener(new CalendrierSlot34Listener(this));
        dayButton35 = ((Button)findViewById(R.id.btn35));
        dayButton35.setBackgroundColor(emptyColor);
        dayButton35.setTextColor(textColor);
        dayButton35.setOnClickListener(new CalendrierSlot35Listener(this));
        dayButton36 = ((Button)findViewById(R.id.btn36));
        dayButton36.setBackgroundColor(emptyColor);
        dayButton36.setTextColor(textColor);
        dayButton36.setOnClickListener(new CalendrierSlot36Listener(this));
        dayButton37 = ((Button)findViewById(R.id.btn37));
        dayButton37.setBackgroundColor(emptyColor);
        dayButton37.setTextColor(textColor);
        dayButton37.setOnClickListener(new CalendrierSlot37Listener(this));
        dayButton38 = ((Button)findViewById(R.id.btn38));
        dayButton38.setBackgroundColor(emptyColor);
        dayButton38.setTextColor(textColor);
        dayButton38.setOnClickListener(new CalendrierSlot38Listener(this));
        dayButton39 = ((Button)findViewById(R.id.btn39));
        dayButton39.setBackgroundColor(emptyColor);
        dayButton39.setTextColor(textColor);
        dayButton39.setOnClickListener(new CalendrierSlot39Listener(this));
        dayButton40 = ((Button)findViewById(R.id.btn40));
        dayButton40.setBackgroundColor(emptyColor);
        dayButton40.setTextColor(textColor);
        dayButton40.setOnClickListener(new CalendrierSlot40Listener(this));
        dayButton41 = ((Button)findViewById(R.id.btn41));
        dayButton41.setBackgroundColor(emptyColor);
        dayButton41.setTextColor(textColor);
        dayButton41.setOnClickListener(new CalendrierSlot41Listener(this));
        dayButton42 = ((Button)findViewById(R.id.btn42));
        dayButton42.setBackgroundColor(emptyColor);
        dayButton42.setTextColor(textColor);
        dayButton42.setOnClickListener(new CalendrierSlot42Listener(this));
  		// Starts on the current month. The current date is read into day but replaced by 1 on the
  		// next line, so refresh positions the calendar on the 1st.
  		calendar = Calendar.getInstance();
    	year = calendar.get(Calendar.YEAR);
    	month = (calendar.get(Calendar.MONTH));
    	day = (calendar.get(Calendar.DATE));
    	day = 1;
    	// hour and minute are only passed on to calendar.set in refresh; they do not change the
    	// weekday it reads.
    	hour = (calendar.get(Calendar.HOUR_OF_DAY));
    	minute = (calendar.get(Calendar.MINUTE));
		// First draw; since the current month is shown, it also sets the today fields and
		// todayNoteName.
		refresh();
	}
    
	/**
	 * The one menu item has id 1, the id onMenuItemSelected handles.
	 */
	@Override public boolean onCreateOptionsMenu (Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 1, R.string.help).setIcon(android.R.drawable.ic_menu_help);
    	return true;			
	}
	
   @Override protected void onDestroy() {
        // Points the shared AppUtils.currentNotesDir back to AppUtils.notesDir as this screen goes
        // away.
        AppUtils.currentNotesDir = AppUtils.notesDir;    	
        // A dialog still showing when its activity is destroyed is reported by Android as a leaked
        // window, so it is dismissed first.
        if (helpDialog != null) {
    		if (helpDialog.isShowing()) {helpDialog.dismiss();} 
    		helpDialog = null;
    	}
        super.onDestroy();
	}
    
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first Back event closes the screen; repeats from a held key, and every other
	    // key, go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		finish();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
   }	
   
	@Override public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch (item.getItemId()) {
		   	// Menu item 1 opens the help page and closes the calendar.
		   	case 1: 	openHelp();
		   				finish();
			    		return true;
    		default: 	break;
		}
	    return super.onMenuItemSelected(featureId, item);
	}    
}

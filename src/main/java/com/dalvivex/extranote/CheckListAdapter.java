/*
 * Builds each row of the checklist view from parallel arrays on the CheckList activity, all
 * indexed by list position: itemNames, itemComments, checkTimes, checkStates, itemColors and
 * itemTextColors. Rows are inflated once and then reused through convertView. Any failure while
 * filling a row is treated as an unreadable file, and the activity is closed.
 */
package com.dalvivex.extranote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows each checklist item with a check box icon, its comment, its check
 * time and the row and text colors stored for it.
 */
final class CheckListAdapter extends ArrayAdapter<String> {

	final CheckList checkList;
	/**
	 * These hold the current row's child views for one getView call only; they are looked up again
	 * each time because a recycled row may have shown any position.
	 */
	private ImageView iconView;
	private TextView titleView;
	private TextView commentView;
	private TextView modifDateView;
	
	CheckListAdapter(CheckList checkListPar) {
		// itemNames is the backing array, so it sets the row count; the other arrays must be at
		// least that long.
		super(checkListPar, R.layout.check_row, checkListPar.itemNames);
		checkList = checkListPar;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View retval = convertView;
		
		if (retval == null) {
			final LayoutInflater inflater = (LayoutInflater) checkList
					.getSystemService(CheckList.LAYOUT_INFLATER_SERVICE);
			retval = inflater.inflate(R.layout.check_row, null);
		}
		titleView = (TextView) retval.findViewById(R.id.title);
		commentView = (TextView) retval.findViewById(R.id.comment);
		modifDateView = (TextView) retval.findViewById(R.id.modifdate);
		iconView = (ImageView) retval.findViewById(R.id.iconrow);
		 
		
		try {
				titleView.setText(checkList.itemNames[position]);
				commentView.setText(checkList.itemComments[position].trim());
				// A date format of a single space turns the check time off, so the date view is
				// not filled.
				if (AppUtils.dateFormat.equals(" ") == false) modifDateView.setText(checkList.checkTimes[position]);
				
				// Choose check box icon.
				if (checkList.checkStates[position].equals(checkList.getString(R.string.checked))) {
					// A row counts as checked only when its state equals the localized checked
					// string; any other value shows the unchecked box.
					iconView.setImageResource(R.drawable.checked);
				} else {
					iconView.setImageResource(R.drawable.unchecked);
				}
				// Color the list row
				if (checkList.itemColors[position].trim().length() > 0) {
					// Colors are stored as decimal int strings read by Integer.parseInt; a blank
					// entry falls back to the app-wide background color.
					retval.setBackgroundColor(Integer.parseInt(checkList.itemColors[position]));
				} else {
					retval.setBackgroundColor(AppUtils.backgroundColor);
				}
				// Color the text
				if (checkList.itemTextColors[position].trim().length() > 0) {
					int nameColor = Integer.parseInt(checkList.itemTextColors[position]);
					titleView.setTextColor(nameColor);
					commentView.setTextColor(nameColor);
					modifDateView.setTextColor(nameColor);
				} else {
					titleView.setTextColor(AppUtils.titleColor);
					commentView.setTextColor(AppUtils.titleColor);
					modifDateView.setTextColor(AppUtils.titleColor);
				}
		} catch (Exception e) {
			// Reached on a short array, a null entry or a color that is not a number; the user
			// goes back to the file chooser unless an exit is pending, and the activity finishes.
			AppUtils.showToast(getContext(),
					checkList.getString(R.string.badfile));
			if (AppUtils.exitRequested == false) {
				checkList.openFileChooser();
			}
			checkList.finish();
		}
		return retval;
	}

}

package com.dalvivex.extranote;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Builds note list rows from a cursor, choosing the icon and colors by note type and priority.
 */
public final class NoteListAdapter2 extends SimpleCursorAdapter {

	private Cursor cursor;
	private Context context;
	private TextView titleView;
	private ImageView encryptIcon;
	private String titleText, typeText, dateText, encryptText, priorityText;
	private boolean priorityIconSet = false;

	public NoteListAdapter2(Context context, Cursor cursor, String[] from,
			int[] to) {
		super(context, R.layout.notes_row, cursor, from, to);

		this.cursor = cursor;
		this.context = context;

	}

	@Override
	public final View getView(int pos, View inView, ViewGroup parent) {
		// Reuses the recycled row view when one is given, so icons not set below keep their
		// previous row's image.
		View v = inView;

		if (v == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.notes_row, null);

		}

		this.cursor.moveToPosition(pos);

		// Get the Title and Date

		titleText = this.cursor.getString(this.cursor.getColumnIndex("title"));
		titleView = (TextView) v.findViewById(R.id.title);

		titleText = AppUtils.restoreQuotes(titleText);
		titleView.setText(titleText);

		// The date is stored as parts separated by "-". For "day/month/year" the first two are
		// swapped, so "12-31-2010-13-5" becomes "31/12/2010". Fewer than three parts throw.
		dateText = this.cursor.getString(this.cursor.getColumnIndex("entrydate"));

		if (AppUtils.dateFormat.equals("day/month/year")) {

			// Separate to change order
			String[] dateArray = dateText.split("-");// Split on '-'
			dateText = dateArray[1] + "/" + dateArray[0] + "/" + dateArray[2];
		}
		TextView dateView = (TextView) v.findViewById(R.id.ladate);
		dateView.setText(dateText);

		// Get the current type and priority
		typeText = this.cursor.getString(this.cursor.getColumnIndex("type"));

		priorityText = this.cursor.getString(this.cursor
				.getColumnIndex("priority"));

		ImageView iconView = (ImageView) v.findViewById(R.id.icon_note);

		// Get the current encrypt status
		encryptText = this.cursor.getString(this.cursor
				.getColumnIndexOrThrow("encrypt"));

		encryptIcon = (ImageView) v.findViewById(R.id.icon_encrypt);

		// ENTRY TYPE text CAN HAVE ALL 3 priority images
		if (typeText.equals("text")) {

			// Change the image
			if (priorityText.equals("High")) {

				iconView.setImageResource(R.drawable.priowrith);
				priorityIconSet = true;
			}
			if (priorityText.equals("Medium")) {

				iconView.setImageResource(R.drawable.priowritm);
				priorityIconSet = true;
			}
			if (priorityText.equals("xlow")) {

				iconView.setImageResource(R.drawable.priowritl);
				priorityIconSet = true;
			}

			v.setBackgroundColor(AppUtils.textBackgroundColor);

			titleView.setTextColor(AppUtils.titleColor);

			dateView.setTextColor(AppUtils.titleColor);

			// Change icon status for encrypt
			if (encryptText.equals("yes")) {

				// Change the image
				encryptIcon.setImageResource(R.drawable.icon_encrypt);
			}// if
		}
		// ENTRY TYPE PAINTING CAN HAVE ALL 3 priority images
		if (typeText.equals("drawing")) {

			// Change the image
			if (priorityText.equals("High")) {

				iconView.setImageResource(R.drawable.priopainh);
				priorityIconSet = true;
			}
			if (priorityText.equals("Medium")) {

				iconView.setImageResource(R.drawable.priopainm);
				priorityIconSet = true;
			}
			if (priorityText.equals("xlow")) {

				iconView.setImageResource(R.drawable.priopainl);
				priorityIconSet = true;
			}

			// Change the icon back

			encryptIcon.setImageResource(R.drawable.empty);
			v.setBackgroundColor(AppUtils.drawingBackgroundColor);

			titleView.setTextColor(AppUtils.titleColor);

			dateView.setTextColor(AppUtils.titleColor);

		}
		// ENTRY TYPE AUDIO always shows the audio icon
		if (typeText.equals("audio")) {

			iconView.setImageResource(R.drawable.audio);
			encryptIcon.setImageResource(R.drawable.empty);

		}
		// ENTRY TYPE FOLDER CAN HAVE ALL 3 priority images
		if (typeText.equals("folder")) {

			priorityIconSet = false;

			// Change the image
			if (priorityText.equals("High")) {

				iconView.setImageResource(R.drawable.priofoldh);
				priorityIconSet = true;
			}
			if (priorityText.equals("Medium")) {

				iconView.setImageResource(R.drawable.priofoldm);
				priorityIconSet = true;
			}
			if (priorityText.equals("xlow")) {

				iconView.setImageResource(R.drawable.priofoldl);
				priorityIconSet = true;
			}

			// Change the icon back

			encryptIcon.setImageResource(R.drawable.empty);

			v.setBackgroundColor(AppUtils.folderBackgroundColor);

			titleView.setTextColor(AppUtils.titleColor);

			dateView.setTextColor(AppUtils.titleColor);

			// The default folder icon is used only if no priority matched. The flag is a field and
			// is cleared right after for the next folder row.
			if (!priorityIconSet) {
				iconView.setImageResource(R.drawable.icon_note);
			}// if

			priorityIconSet = false;
		}

		return v;

	}// End getView

}// End NoteListAdapter2

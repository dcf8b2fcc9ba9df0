/*
 * Binds each note row of the cursor into the notes_row layout by hand, instead of through the base
 * adapter's column mapping. For a position, it moves the cursor there and shows the title with
 * quotes restored. It reformats the stored date according to the global AppUtils.dateFormat, and
 * picks icons and colors from the note's type and encrypt flag. Format and colors are read on
 * every call, so rows drawn after a settings change follow the new settings.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public final class NoteListAdapter extends SimpleCursorAdapter {
	
	/**
	 * Kept alongside the base adapter's cursor because getView reads this one directly; it is the
	 * cursor given at construction.
	 */
	private Cursor cursor;
	private Context context;

	public NoteListAdapter(Context ctx, Cursor notesCursor, String[] from, int[] to) {
		super(ctx,R.layout.notes_row,notesCursor,from,to);
		this.cursor = notesCursor;
		this.context = ctx;
	}
	
	@Override
	public final View getView(int postn, View view, ViewGroup parent) {
		View row = view;
		// A passed row is reused and a new one is inflated only when none is given, so fields set
		// below overwrite what the reused view showed.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.notes_row,null);
		}
		// The cursor is shared across rows, so it is repositioned before every read.
		cursor.moveToPosition(postn);
		String rawtitle = cursor.getString(cursor.getColumnIndex("title"));
		TextView titleText = (TextView)row.findViewById(R.id.title);
		titleText.setText(AppUtils.restoreQuotes(rawtitle));
		String rawdate = cursor.getString(cursor.getColumnIndex("entrydate"));
		// The stored date has dash-separated parts in the order month-day-year-hour-minute, for
		// example "03-25-2011-14-05". A format with no match below shows this raw string.
		String[] splitdate = rawdate.split("-");
		String outputdate = rawdate;
		// These are exact strings, so at most one matches. For example, "day/month/year hh:mm"
		// turns "03-25-2011-14-05" into "25/03/2011 14:05". The hour formats need all five parts.
		if (AppUtils.dateFormat.equals("month/day/year hh:mm")) {
			outputdate = splitdate[0] + "/" + splitdate[1] + "/" + splitdate[2] + " " + splitdate[3] + ":" + splitdate[4];
		}
		if (AppUtils.dateFormat.equals("day/month/year hh:mm")) {
			outputdate = splitdate[1] + "/" + splitdate[0] + "/" + splitdate[2] + " " + splitdate[3] + ":" + splitdate[4];
		}
		if (AppUtils.dateFormat.equals("month/day/year")) {
			outputdate = splitdate[0] + "/" + splitdate[1] + "/" + splitdate[2];
		}
		if (AppUtils.dateFormat.equals("day/month/year")) {
			outputdate = splitdate[1] + "/" + splitdate[0] + "/" + splitdate[2];
		}
		TextView dateText = (TextView)row.findViewById(R.id.ladate);
		dateText.setText(outputdate);
		String noteType = cursor.getString(cursor.getColumnIndex("type"));
		ImageView noteTypeIcon = (ImageView)row.findViewById(R.id.icon_note);
		// Unlike the lookups above, a missing encrypt column throws here instead of giving -1.
		String encryptedStatus = cursor.getString(cursor.getColumnIndexOrThrow("encrypt"));
		ImageView noteEncryptIcon = (ImageView)row.findViewById(R.id.icon_encrypt);
		if (noteType.equals("text")) {
			noteTypeIcon.setImageResource(R.drawable.written);
			row.setBackgroundColor(AppUtils.textBackgroundColor);
			titleText.setTextColor(AppUtils.titleColor);
			dateText.setTextColor(AppUtils.titleColor);
			if (encryptedStatus.equals("yes")) {
				noteEncryptIcon.setImageResource(R.drawable.icon_encrypt);
			} else {
				noteEncryptIcon.setImageResource(R.drawable.empty);
			}
		}
		if (noteType.equals("drawing")) {
			noteTypeIcon.setImageResource(R.drawable.paint);
			noteEncryptIcon.setImageResource(R.drawable.empty);
			row.setBackgroundColor(AppUtils.drawingBackgroundColor);
			titleText.setTextColor(AppUtils.titleColor);
			dateText.setTextColor(AppUtils.titleColor);
		}
		// Audio rows set only icons, so background and text colors stay as the inflated or reused
		// view already had them.
		if (noteType.equals("audio")) {
			noteTypeIcon.setImageResource(R.drawable.audio);
			noteEncryptIcon.setImageResource(R.drawable.empty);
		}
		if (noteType.equals("folder")) {
			noteTypeIcon.setImageResource(R.drawable.folder);
			noteEncryptIcon.setImageResource(R.drawable.empty);
			row.setBackgroundColor(AppUtils.folderBackgroundColor);
			titleText.setTextColor(AppUtils.titleColor);
			dateText.setTextColor(AppUtils.titleColor);
		}
		return row;
	}

}

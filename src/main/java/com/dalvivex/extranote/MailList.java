/*
 * Lists address entries read from disk and, in sending mode, hands the waiting note text or
 * picture to the device's mail app for the tapped address. Sending mode is static state in
 * pendingType and pendingMsg: onCreate sets it from the launch extras, and sendTo and
 * runDoneAction clear it. MailWriter reads the same state through isSending and sendTo. The screen
 * is left through its buttons, the back key or an exit request, and onStop also honours exit
 * requests.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * The mail addresses kept under AppUtils.emailDir, one file "<address>.txt" per entry.
 * Opened with the extras type "note" (msg = the note text) or "paint" (the picture is
 * currentNotesDir/currentFileName), a tap sends that to the address through the device's
 * mail app; otherwise ("listOnly") a tap opens the entry in MailViewer.
 */
public class MailList extends ListActivity {

	// what waits to be sent; kept across HelpPage, MailViewer and MailWriter, which restart
	// this list without extras
	static String pendingType = " ";
	/**
	 * Together these two defaults mean nothing is waiting: isSending is false for any type other
	 * than "note" or "paint".
	 */
	static String pendingMsg = "listOnly";

	/**
	 * Indexed by list position in onListItemClick, in the order Arrays.sort gives, which is by
	 * path.
	 */
	File[] files;
	int nameStart;
	int extensionIndex;
	String displayName;
	Dialog listDialog;

	private Intent intent;

	static boolean isSending() {
		return pendingType.equals("note") || pendingType.equals("paint");
	}

	// sends the waiting note or picture to the address through the device's mail app
	static void sendTo(Activity activity, String address) {
		Intent mailIntent = new Intent(Intent.ACTION_SEND);
		mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
		if (pendingType.equals("paint")) {
			String subject = AppUtils.currentFileName;
			int ext = subject.lastIndexOf(".");
			// Drops only the last extension, and only when the dot is not the first character;
			// "sketch.v2.png" gives the subject "sketch.v2".
			if (ext > 0) {
				subject = subject.substring(0, ext);
			}
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			mailIntent.setType("image/*");
			mailIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(AppUtils.currentNotesDir, AppUtils.currentFileName)));
		} else {
			// the first line of the note is its title
			int lineEnd = pendingMsg.indexOf("\n");
			// The subject is the text before the first newline, so "Shopping\nmilk" gives
			// "Shopping". With no newline, or one at index 0, the subject is empty and the whole
			// text still goes in the body.
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, lineEnd > 0 ? pendingMsg.substring(0, lineEnd) : "");
			mailIntent.putExtra(Intent.EXTRA_TEXT, pendingMsg);
			mailIntent.setType("text/plain");
		}
		// Remembered for later mail sent straight from CalendViewerNoListener.
		AppUtils.recipientEmail = address;
		activity.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
		// Reset right after the chooser starts, so a pending item is sent at most once and later
		// taps open MailViewer.
		pendingType = " ";
		pendingMsg = "listOnly";
	}

	// back to the file browser; nothing waits to be sent any more
	final void runDoneAction() {
		// Clearing the pending state here makes the next MailList open as a plain list.
		pendingType = " ";
		pendingMsg = "listOnly";
		intent = new Intent(this, DirContent.class);
		startActivityForResult(intent, 1);
	}

	// button "New": opens the writer for a new entry (it sends what waits, if anything)
	final void openMailWriter() {
		intent = new Intent(this, MailWriter.class);
		startActivityForResult(intent, 1);
	}

	private void loadList() {
		files = AppUtils.emailDir.listFiles();
		if (files == null) {
			files = new File[0];
		}
		// listFiles returns null when the folder is missing or unreadable; the empty array keeps
		// the sort and the adapter working.
		Arrays.sort(files);
		setListAdapter(new MailListAdapter(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle extras = getIntent().getExtras();
		// A launch without a "type" extra keeps the pending state left by an earlier instance. A
		// missing "msg" becomes an empty string.
		if (extras != null && extras.getString("type") != null) {
			pendingType = extras.getString("type");
			pendingMsg = extras.getString("msg") != null ? extras.getString("msg") : "";
		}

		// The list needs external storage; without it, the activity shows the toast and closes at
		// once.
		if (AppUtils.isStorageMounted()) {
			if (!AppUtils.emailDir.exists()) {
				AppUtils.emailDir.mkdirs();
			}

			setContentView(R.layout.maillist);
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
			mainLayout.setBackgroundColor(AppUtils.backgroundColor);
			setTitle(getString(isSending() ? R.string.mailchoose : R.string.maillisttitle));

			Button help = (Button) findViewById(R.id.help);
			help.setTextColor(AppUtils.titleColor);
			help.setOnClickListener(new MailListShowDialogClickListener(this));

			Button newMail = (Button) findViewById(R.id.newmail);
			newMail.setTextColor(AppUtils.titleColor);
			newMail.setOnClickListener(new MailListCloseClickListener(this));

			Button done = (Button) findViewById(R.id.cancel);
			done.setTextColor(AppUtils.titleColor);
			done.setOnClickListener(new MailListDoneClickListener(this));

			listDialog = new Dialog(this);
			listDialog.setContentView(R.layout.diag_help);
			listDialog.setTitle(getString(R.string.maillisttitle));
			((TextView) listDialog.findViewById(R.id.helptext)).setText(getString(R.string.mailhelp));
			((Button) listDialog.findViewById(R.id.close)).setOnClickListener(
				new MailListDismissClickListener(this));

			loadList();
		} else {
			AppUtils.showToast(this, getString(R.string.nocard));
			finish();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String name = files[position].getName();
		int ext = name.lastIndexOf(".");
		if (ext > 0) {
			name = name.substring(0, ext);
		}
		// The tapped file name minus its extension is taken as the address. While sending, the
		// list stays open. Otherwise the name is passed to MailViewer through
		// AppUtils.currentFileName and this list closes.
		if (isSending()) {
			sendTo(this, name);
			setTitle(getString(R.string.maillisttitle));
		} else {
			AppUtils.currentFileName = name;
			intent = new Intent(this, MailViewer.class);
			startActivityForResult(intent, 1);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 1, R.string.help).setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == 1) {
			intent = new Intent(this, HelpPage.class);
			Bundle extras = new Bundle();
			extras.putString("source", "MailList");
			intent.putExtras(extras);
			startActivityForResult(intent, 1);
			finish();
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An exit request that arrives here is consumed: the flag is cleared and the activity
			// finishes without going back to the file browser.
			if (!AppUtils.exitRequested) {
				runDoneAction();
			} else {
				AppUtils.exitRequested = false;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Any dialog still showing is dismissed before destruction so its window is not leaked.
		if (listDialog != null) {
			if (listDialog.isShowing()) {
				listDialog.dismiss();
			}
			listDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Lets an exit request close this screen when it goes into the background.
		if (AppUtils.exitRequested) {
			finish();
		}
		super.onStop();
	}
}

/*
 * Plays an existing note, named by AppUtils.currentFileName inside AppUtils.currentNotesDir, with
 * play, pause, close and a delete confirmation dialog. onCreate prepares one MediaPlayer kept for
 * the activity's life and released in onDestroy. Each listener is handed this activity, so the
 * player, handler, timerTask, timing fields and playbackComplete are state they share.
 * AppUtils.exitRequested decides, on back, on a preparation failure and in onStop, whether to go
 * back to the DirContent browser or to close without it.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *	Main audio playback activity
 *	Handles audio play, pause and delete
 */
public class RecordPlay extends Activity implements OnCompletionListener {

	TextView timerLabel;
	Runnable timerTask;
	TextView warningLabel;
	Handler handler;
	Dialog deleteDialog;
	String fileName = "";
	MediaPlayer player;
	long startTime;
	long playedTime;
	/**
	 * Starts true because nothing is playing yet; onCompletion sets it back to true when a file
	 * ends.
	 */
	boolean playbackComplete = true;


	private Intent intent;
	private Bundle extras;


	final void openFileBrowser() {
		intent = new Intent(RecordPlay.this, DirContent.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void onCompletion(final MediaPlayer mp) {
		handler.removeCallbacks(timerTask);	
		playbackComplete = true;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		fileName = AppUtils.currentFileName;

		setContentView(R.layout.record_play);
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainlayout);
		layout.setBackgroundColor(AppUtils.backgroundColor);

		TextView title = (TextView) findViewById(R.id.title);

		timerLabel = (TextView) findViewById(R.id.timerlabel);
		Button playButton = (Button) findViewById(R.id.playrecord);
		playButton.setTextColor(AppUtils.titleColor);
		Button cancelButton = (Button) findViewById(R.id.cancelrecord);
		cancelButton.setTextColor(AppUtils.titleColor);
		Button pauseButton = (Button) findViewById(R.id.pauserecord);
		pauseButton.setTextColor(AppUtils.titleColor);
		Button deleteButton = (Button) findViewById(R.id.deleterecord);
		deleteButton.setTextColor(AppUtils.titleColor);

		// Only the last dot counts: "memo.v2.3gp" gives index 7 and the title "memo.v2". An index
		// of 0 (".hidden") or -1 (no dot) fails the test, so the full name is shown.
		int dotIndex = fileName.lastIndexOf(".");
		String shownName = fileName;
		if (dotIndex>0){
			shownName = fileName.substring(0, dotIndex);
		}
		title.setText(shownName);
		handler = new Handler();

		// The path is joined by hand with "/"; an empty fileName yields the folder itself, which
		// the player cannot open.
		String filePath = AppUtils.currentNotesDir.getAbsolutePath() + "/" + fileName;

		try {
			player = new MediaPlayer();
			player.setDataSource(filePath);
			// prepare runs synchronously, so the player is ready to start as soon as onCreate
			// returns.
			player.prepare();
			player.setVolume(1.0f, 1.0f);
			player.setOnCompletionListener(this); 
		} catch (Exception e) {
			// exitRequested is consumed here. When it is set, the flag is reset and no browser is
			// opened, so the whole chain closes instead of returning to the list.
			if (AppUtils.exitRequested != true) {
				openFileBrowser();
			} else {
				AppUtils.exitRequested = false;
			}
			finish();
		}
		playButton.setOnClickListener(new RecordPlayStartListener(this));

		timerTask = new RecordPlayTimerTask(this);

		cancelButton.setOnClickListener(new RecordPlayCloseListener(this));

		pauseButton.setOnClickListener(new RecordPlayPauseListener(this));

		deleteButton.setOnClickListener(new RecordPlayDeleteConfirmListener(this));

		// The dialog is built once and reused; warningLabel is kept so the delete listeners can
		// reach the warning text.
		deleteDialog = new Dialog(this);
		deleteDialog.setContentView(R.layout.diag_delete);
		deleteDialog.setTitle(getString(R.string.warning));
		warningLabel = (TextView) deleteDialog.findViewById(R.id.warndel);

		Button deleteSubButton = (Button) deleteDialog.findViewById(R.id.delete);
		deleteSubButton.setOnClickListener(new RecordPlayDeleteListener(this));
		Button cancelDialogButton = (Button) deleteDialog.findViewById(R.id.cancel);
		cancelDialogButton.setOnClickListener(new RecordPlayCancelListener(this));


	}

	@Override
	protected void onPause() {
		super.onPause();	
	}

	@Override
	protected void onStop() {
		// When an exit is in progress, this screen also closes as soon as it leaves view, so it is
		// not left in the back stack.
		if (AppUtils.exitRequested == true) {
			finish();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (deleteDialog != null) {
			if (deleteDialog.isShowing()) {
				deleteDialog.dismiss();
			}
			deleteDialog = null;
		}
		// The player is created first inside onCreate's try block, so it is normally set here even
		// when preparation failed.
		player.release();
		player = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item id Menu.FIRST must match its case in onMenuItemSelected.
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.help)
		.setIcon(android.R.drawable.ic_menu_help);

		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (msg.getRepeatCount() == 0)) {
			// Same rule as the preparation failure in onCreate: a pending exit is cleared instead
			// of reopening the browser.
			if (AppUtils.exitRequested != true) {
				openFileBrowser();
			} else {
				AppUtils.exitRequested = false;
			}
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, msg);

	}	

	@Override
	public boolean onMenuItemSelected(final int featureId, 
			final MenuItem menuItem) {
		boolean result;
		switch (menuItem.getItemId()) {
		case Menu.FIRST:
			intent = new Intent();
			intent.setClass(RecordPlay.this, HelpPage.class);
			// The "source" extra tells the help page which screen opened it; this screen finishes,
			// so the help page takes its place.
			extras = new Bundle();
			extras.putString("source", "RecordPlay");
			intent.putExtras(extras);
			startActivityForResult(intent, 1);
			finish();
			result = true;
			break;
		default:
			result = super.onMenuItemSelected(featureId, menuItem);
		}
		return result;
	}

}

/*
 * Records a voice note from the microphone into a 3GPP file with AMR narrowband audio, lets the
 * user play it back, and offers a save-as dialog. onCreate builds the screen with only the start
 * button visible and attaches listeners that are each handed this activity; startRecording,
 * stopRecording and playFile are the actions they can call. The handler, timerTask and startTime
 * are shared with the timer task built from this activity. Recorder or player failures and the
 * back key all open the DirContent browser and finish this screen, and onDestroy frees a recorder
 * still held, stops the timer and clears AppUtils.currentFileName.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *	Main audio recording activity
 *	Handles audio recording, play, save and delete
 */
public class RecordNote extends Activity implements OnCompletionListener {

	/**
	 * Set by startRecording and cleared only after stop and release succeed, so onDestroy can test
	 * it to free a recorder that is still running.
	 */
	MediaRecorder recorder;

	String recordingPath = "";
	Runnable timerTask;
	Handler handler;
	/**
	 * Uptime in milliseconds when playback began, the base the timer task can measure elapsed time
	 * from.
	 */
	long startTime;

	EditText fileNameInput;
	CommandRunner helper;
	/**
	 * Timestamp from AppUtils.currentTimestamp taken once in onCreate and shown as the title.
	 */
	String fileName; 

	Dialog saveDialog;

	private Intent intent;

	TextView timerLabel;

	Button startButton;
	Button stopButton;
	Button playButton;
	Button saveButton;
	Button cancelButton;
	private Button saveAsButton;
	private Button cancelDialogButton;

	/**
	 * Request code 1 is passed, but every caller finishes right afterwards, so the browser
	 * replaces this screen rather than returning a result to it.
	 */
	final void openFileBrowser() {
		intent = new Intent(RecordNote.this, DirContent.class);
		startActivityForResult(intent, 1);
	}

	/**
	 *	Launch recording
	 */
	public final void startRecording(final String filename) {
		// MediaRecorder needs source, then output format, then encoder and output file, all before
		// prepare; calling the setters in another order throws IllegalStateException.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filename);
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// Failure of prepare or start sends the user back to the browser; the recorder field
			// stays set, so onDestroy releases it.
			openFileBrowser();
			finish();
		}
	}

	/**
	 * Stop recording
	 */
	public final void stopRecording() {
		// stop() throws when no audio was captured yet (stop right after start); then, as when
		// release() fails, the screen closes back to the browser, and onDestroy releases the
		// recorder.
		try {
			recorder.stop();
			recorder.release();
			recorder = null;
		} catch (Exception e) {
			openFileBrowser();
			finish();
		}
	}

	/**
	 *	Playback audio file
	 */
	public final void playFile(final String path) {
		// The start time is taken before the task is posted, so the first run, 100 ms later,
		// measures from this press; removing pending callbacks first keeps repeated presses from
		// queuing extra runs.
		startTime = SystemClock.uptimeMillis();
		handler.removeCallbacks(timerTask);
		handler.postDelayed(timerTask, 100);
		MediaPlayer mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			mPlayer.setVolume(1.0f, 1.0f);
			// Completion comes back to onCompletion on this activity, which stops the timer.
			mPlayer.setOnCompletionListener(this);	
			mPlayer.prepare();	
		} catch (Exception e) {
			openFileBrowser();
			finish();
			// Returning here keeps start from being called on a player that failed to prepare.
			return;
		}
		mPlayer.start();
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		handler.removeCallbacks(timerTask);
	}

	/**
	 * {@inheritDoc} 
	 * onConfigurationChanged called after screen orientation is changed.
	 * A running recording is stopped and the recording controls are shown again. 
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a visible stop button counts as a recording in progress; otherwise the layout is
		// left as it is.
		if (stopButton.isShown()) {
			stopRecording();
			handler.removeCallbacks(timerTask);
			stopButton.setVisibility(Button.INVISIBLE);
			startButton.setVisibility(Button.VISIBLE);
			saveButton.setVisibility(Button.VISIBLE);
			playButton.setVisibility(Button.VISIBLE);
			cancelButton.setVisibility(Button.VISIBLE);
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		helper = new CommandRunner();

		fileName = AppUtils.currentTimestamp();  

		// The save dialog's views live in its own layout, so they are looked up through saveDialog
		// rather than the activity.
		saveDialog = new Dialog(this);
		saveDialog.setContentView(R.layout.diagsaveaudio);
		fileNameInput = (EditText) saveDialog.findViewById(R.id.txt);
		fileNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		saveAsButton = (Button) saveDialog.findViewById(R.id.btnsave);
		saveAsButton.setOnClickListener(new RecordNoteRenameListener(this));
		cancelDialogButton = (Button) saveDialog.findViewById(R.id.btncancel);
		cancelDialogButton.setOnClickListener(new RecordNoteDismissListener(this));
		saveDialog.setTitle(getString(R.string.saveas));

		setContentView(R.layout.record_note);

		LinearLayout layout = (LinearLayout) findViewById(R.id.mainlayout);
		layout.setBackgroundColor(AppUtils.backgroundColor);

		timerLabel = (TextView) findViewById(R.id.timerlabel);
		TextView title = (TextView) findViewById(R.id.title);

		playButton = (Button) findViewById(R.id.playrecord);
		playButton.setTextColor(AppUtils.titleColor);
		// Play, cancel, save and stop start hidden, leaving start as the only visible action.
		playButton.setVisibility(Button.INVISIBLE);
		cancelButton = (Button) findViewById(R.id.cancelrecord);
		cancelButton.setTextColor(AppUtils.titleColor);
		cancelButton.setVisibility(Button.INVISIBLE);
		saveButton=(Button) findViewById(R.id.saverecord);
		saveButton.setTextColor(AppUtils.titleColor);
		saveButton.setVisibility(Button.INVISIBLE);

		title.setText(fileName);
		handler = new Handler();


		startButton = (Button) findViewById(R.id.startrecord);
		startButton.setTextColor(AppUtils.titleColor);
		startButton.setOnClickListener(new RecordNoteStartListener(this));

		timerTask = new RecordNoteTimerTask(this);

		cancelButton.setOnClickListener(new RecordNoteDeleteListener(this));

		stopButton = (Button) findViewById(R.id.stoprecord);
		stopButton.setTextColor(AppUtils.titleColor);
		stopButton.setVisibility(Button.INVISIBLE);
		stopButton.setOnClickListener(new RecordNoteStopListener(this));

		playButton.setOnClickListener(new RecordNotePlayListener(this));

		saveButton.setOnClickListener(new RecordNoteRenameDialogListener(this));

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		// A repeat count of 0 makes a held back key act once, not on every repeat.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (msg.getRepeatCount() == 0)) {
			openFileBrowser();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, msg);

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away so its window does not outlive it.
		if (saveDialog != null) {
			if (saveDialog.isShowing()) {
				saveDialog.dismiss();
			}
			saveDialog = null;
		}
		// A recording still running (back pressed while recording) ends here: the microphone is
		// freed and the timer stops.
		if (recorder != null) {
			recorder.release();
		}
		handler.removeCallbacks(timerTask);
		// Clears the shared name so the next screen does not pick up a stale file.
		AppUtils.currentFileName = "";
		super.onDestroy();
	}

}

/*
 * Drives the calendar and alarm features end to end under Robolectric. Each test starts from the
 * browser and acts only through presses, taps, dialogs and pickers. It then checks the note and
 * alarm files, the alarm index database, what the shadow AlarmManager holds, toasts, and the
 * players created. The helpers pick, newAlarm and later set alarms at whole minutes some days
 * ahead. fire sends the earliest scheduled PendingIntent, and rebootClearsAlarms empties the
 * scheduler so the reschedule paths can be checked. The players list is filled by a create
 * listener registered before each test, so its last entry is the most recent tone.
 */
package com.dalvivex.extranote;

import static com.dalvivex.extranote.Steps.choose;
import static com.dalvivex.extranote.Steps.fromMenu;
import static com.dalvivex.extranote.Steps.longPress;
import static com.dalvivex.extranote.Steps.press;
import static com.dalvivex.extranote.Steps.pressInDialog;
import static com.dalvivex.extranote.Steps.read;
import static com.dalvivex.extranote.Steps.tap;
import static com.dalvivex.extranote.Steps.type;
import static com.dalvivex.extranote.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The calendar and alarm jobs, from the start, through the app's own buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeJobsTest {
    /** The tones played: the device's speaker plays any sound file. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void speaker() {
        // Every data source gets a 1000 ms duration with no preparation delay, so the shadow
        // player accepts whatever tone the app points it at.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each new player records itself here; ringing and the play-tone check read the last entry
        // as the tone just started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void calendarWritesViewsAndDeletesADayNote() throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; neither part is zero-padded, and the day
        // string is the month string plus the day of the month.
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);
        String day = month + "-" + now.get(Calendar.DATE);
        File note = new File(Host.CARD, "com.dalvivex.extranote/Calendar/" + month + "/" + day);

        Activity calendar = fromMenu(Host.toBrowser(), R.id.calend);
        assertTrue(calendar instanceof Calendrier);
        String shown = text(calendar, R.id.monthtitle);
        // Going back a month and forward again must restore the very same title, so navigation
        // both ways is checked in one step.
        press(calendar, R.id.prev);
        assertNotEquals(shown, text(calendar, R.id.monthtitle));
        press(calendar, R.id.next);
        assertEquals(shown, text(calendar, R.id.monthtitle));

        Activity writer = tapDay(calendar, now.get(Calendar.DATE));
        assertTrue(writer instanceof CalendWriter);
        assertEquals(day, text(writer, R.id.title));
        ((TextView) writer.findViewById(R.id.title)).setText(" ");
        // A blank title leaves the writer open and writes no file.
        press(writer, R.id.savenote);
        assertFalse("an empty title is refused", writer.isFinishing() || note.exists());
        ((TextView) writer.findViewById(R.id.title)).setText("dentist");
        // A title that is not a date is refused with a toast, so the day is tapped again below for
        // a fresh writer whose title is reset to the day string.
        press(writer, R.id.savenote);
        assertEquals("a title with no date says so", "Cannot save the note", ShadowToast.getTextOfLatestToast());
        writer = tapDay(calendar, now.get(Calendar.DATE));
        ((TextView) writer.findViewById(R.id.title)).setText(day);
        type(writer, R.id.body, "dentist at 9");
        press(writer, R.id.savenote);
        assertTrue(writer.isFinishing());
        assertEquals("dentist at 9", read(note));
        // A day holding a note is painted green, and the cell is found by its day number.
        assertEquals(Color.GREEN, ((ColorDrawable) dayButton(calendar, now.get(Calendar.DATE)).getBackground()).getColor());
        // Twelve presses reach the same month a year on; the day title stays empty there because
        // only the current month shows today.
        for (int i = 0; i < 12; i++) press(calendar, R.id.next);
        assertEquals("the same month a year on is not today's", "", text(calendar, R.id.daytitle));
        // The today button opens today's note, whose body is the saved text followed by a newline
        // and a space.
        assertEquals("dentist at 9\n ", text(press(calendar, R.id.today), R.id.body));
        // Coming back to the current month is needed before dayButton can find today's cell again.
        for (int i = 0; i < 12; i++) press(calendar, R.id.prev);

        Activity viewer = tapDay(calendar, now.get(Calendar.DATE));
        assertTrue(viewer instanceof CalendViewer);
        assertEquals("dentist at 9\n ", text(viewer, R.id.body));
        // The following day has no note, so only the trailing space is shown; prev brings back
        // today's text.
        press(viewer, R.id.next);
        assertEquals(" ", text(viewer, R.id.body));
        press(viewer, R.id.prev);
        assertEquals("dentist at 9\n ", text(viewer, R.id.body));

        press(viewer, R.id.mail);
        // Declining in the mail dialog sends a chooser whose inner intent carries the note text as
        // EXTRA_TEXT; the last outgoing intent is taken as the newest.
        pressInDialog(R.id.btnno);
        Intent sent = Host.outside.get(Host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        assertEquals("dentist at 9\n ", ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        press(viewer, R.id.mail);
        // Accepting instead opens MailList with the same text in its "msg" extra.
        Activity mailList = pressInDialog(R.id.btnok);
        assertTrue(mailList instanceof MailList);
        assertEquals("dentist at 9\n ", mailList.getIntent().getStringExtra("msg"));

        viewer = tapDay(calendar, now.get(Calendar.DATE));
        // Editing from the viewer opens the writer on the same day, so saving overwrites the same
        // file.
        writer = press(viewer, R.id.editnote);
        assertTrue(writer instanceof CalendWriter);
        type(writer, R.id.body, "dentist at 10");
        press(writer, R.id.savenote);
        assertEquals("dentist at 10", read(note));

        viewer = tapDay(calendar, now.get(Calendar.DATE));
        press(viewer, R.id.delete);
        // The delete only happens once confirmed in the dialog; the file goes and the cell returns
        // to light gray.
        pressInDialog(R.id.delete);
        assertFalse(note.exists());
        assertEquals(Color.LTGRAY, ((ColorDrawable) dayButton(calendar, now.get(Calendar.DATE)).getBackground()).getColor());
    }

    @Test
    public void alarmEditorSavesAndSchedulesAnAlarm() throws Exception {
        Activity editor = fromMenu(Host.toBrowser(), R.id.alarm);
        assertTrue(editor instanceof Alarm);
        // Saving with no title shows a toast and schedules nothing.
        press(editor, R.id.save);
        assertEquals("an empty title is refused", "Enter a title", ShadowToast.getTextOfLatestToast());

        type(editor, R.id.title, "dentist");
        type(editor, R.id.comment, "call 555-1234");
        ((Spinner) editor.findViewById(R.id.nag)).setSelection(0);
        ((Spinner) editor.findViewById(R.id.snooze)).setSelection(1);
        ((Spinner) editor.findViewById(R.id.repeat)).setSelection(4);
        ((Spinner) editor.findViewById(R.id.tone)).setSelection(1);
        press(editor, R.id.playtone);
        // The play-tone button must start the newest player.
        assertTrue(shadowOf(players.get(players.size() - 1)).isReallyPlaying());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // A moment a day back is refused with a toast, and the scheduler stays empty.
        pick(editor, yesterday);
        press(editor, R.id.save);
        assertEquals("a time in the past is refused", "The alarm time is in the past", ShadowToast.getTextOfLatestToast());
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());

        Calendar when = later(2);
        pick(editor, when);
        Activity browser = press(editor, R.id.save);
        assertTrue(browser instanceof DirContent);
        File alr = new File(AppUtils.notesDir, "dentist.alr");
        // The alarm file holds fields split by "---": index 2 is the comment, and indexes 6 to 9
        // are the four spinner labels.
        String[] fields = read(alr).split("---");
        assertEquals("call 555-1234", fields[2]);
        assertEquals("[Ring every 2 seconds, Snooze 1 minute, Repeat every day, Buzz]", Arrays.toString(Arrays.copyOfRange(fields, 6, 10)));
        assertEquals(1, alarmRows("dentist.alr"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager().getNextScheduledAlarm();
        long late = alarm.getTriggerAtMs() - when.getTimeInMillis();
        // The trigger may fall from 0 to just under 120000 ms after the chosen minute, so the
        // alarm rings within two minutes of it.
        assertTrue("fires at the chosen minute, not " + late + " ms off", late >= 0 && late < 120_000);
    }

    @Test
    public void firedAlarmRingsThenOpensItsNoteOrRepeats() throws Exception {
        Activity browser = Host.toBrowser();
        write(new File(AppUtils.notesDir, "shopping.txt"), "milk");
        write(new File(AppUtils.notesDir, "gym.txt"), "legs");
        // Opening and cancelling the alarm editor yields a browser shown after the two notes were
        // written, so long presses can find them.
        browser = press(fromMenu(browser, R.id.alarm), R.id.cancel);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.MINUTE, 2);

        // A long press on a note, choosing "Alarm", opens the editor with the note's name already
        // as its title.
        Activity editor = longPress(browser, "shopping", "Alarm");
        assertEquals("shopping", text(editor, R.id.title));
        type(editor, R.id.comment, "bring bags");
        pick(editor, when);
        browser = press(editor, R.id.save);
        Activity ringer = fire();
        assertTrue(ringer instanceof AlarmRinger);
        assertEquals("shopping.txt", text(ringer, R.id.title));
        // Only the hour followed by a colon is checked, so the test does not depend on the date
        // format.
        assertTrue(text(ringer, R.id.date).contains(when.get(Calendar.HOUR_OF_DAY) + ":"));
        assertEquals("Comment: bring bags", text(ringer, R.id.comment));
        assertTrue("the tone plays", ringing());
        // Stop must release the wake lock and open the linked note.
        Activity note = press(ringer, R.id.stop);
        assertFalse("the device may sleep again", ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(note instanceof NoteViewer);
        assertTrue(Host.texts(note.getWindow().getDecorView()).toString().contains("milk"));
        // A one-time alarm, once stopped, leaves no file, no index row and nothing scheduled; its
        // file name is the note's file name plus ".alr".
        assertFalse(new File(AppUtils.notesDir, "shopping.txt.alr").exists());
        assertEquals(0, alarmRows("shopping.txt.alr"));
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());

        editor = longPress(browser, "gym", "Alarm");
        ((Spinner) editor.findViewById(R.id.repeat)).setSelection(4);
        pick(editor, when);
        press(editor, R.id.save);
        // The linked note is removed before the alarm fires, so stop has nothing to open.
        new File(AppUtils.notesDir, "gym.txt").delete();
        ringer = fire();
        assertNull("a note deleted meanwhile is not opened", press(ringer, R.id.stop));
        assertEquals("Linked note not found", ShadowToast.getTextOfLatestToast());
        // A daily alarm keeps its index row after ringing and is scheduled again.
        assertEquals(1, alarmRows("gym.txt.alr"));
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarmManager().getNextScheduledAlarm().getTriggerAtMs());
        long gap = next.getTimeInMillis() - when.getTimeInMillis();
        // The next trigger must be one day, 86400000 ms, after the first, give or take three
        // minutes.
        assertTrue("rings again a day later, not " + gap + " ms later", Math.abs(gap - 86_400_000L) < 180_000);
        // The file must store the next date as month-day-year between "---" and "-", with the
        // month zero-based as Calendar.MONTH gives it.
        assertTrue(read(new File(AppUtils.notesDir, "gym.txt.alr"))
                .contains("---" + next.get(Calendar.MONTH) + "-" + next.get(Calendar.DATE) + "-" + next.get(Calendar.YEAR) + "-"));

        newAlarm(browser, "x".repeat(260), when); // longer than a file's name may be: saves without crashing
        // Stop returns no activity for this alarm, since no note by that title exists.
        assertNull(press(fire(), R.id.stop));
    }

    @Test
    public void alarmViewerShowsEditsAndDeletesAnAlarm() throws Exception {
        Calendar when = later(2);
        Activity viewer = tap(newAlarm(Host.toBrowser(), "dentist", when), "dentist");
        assertTrue(viewer instanceof AlarmViewer);
        assertEquals("dentist", text(viewer, R.id.title));
        // The viewer prefixes the comment with "Comment: "; the editor shows it bare.
        assertEquals("Comment: call 555-1234", text(viewer, R.id.comment));
        assertEquals("Repeat every day", text(viewer, R.id.repeat));

        Activity editor = press(viewer, R.id.edit);
        assertEquals("dentist", text(editor, R.id.title));
        assertEquals("call 555-1234", text(editor, R.id.comment));
        assertEquals("Repeat every day", ((Spinner) editor.findViewById(R.id.repeat)).getSelectedItem());
        type(editor, R.id.comment, "call 555-9999");
        Calendar moved = later(3);
        pick(editor, moved);
        Activity browser = press(editor, R.id.save);
        // Saving a moved alarm cancels the old trigger, so exactly one stays scheduled, at the new
        // time or later.
        assertEquals("the old time is cancelled", 1, alarmManager().getScheduledAlarms().size());
        assertTrue(alarmManager().peekNextScheduledAlarm().getTriggerAtMs() >= moved.getTimeInMillis());
        assertEquals(1, alarmRows("dentist.alr"));

        viewer = tap(browser, "dentist");
        assertEquals("Comment: call 555-9999", text(viewer, R.id.comment));
        press(viewer, R.id.delete);
        // Cancelling the confirm dialog must keep the alarm file.
        pressInDialog(R.id.cancel);
        assertTrue("a delete not confirmed keeps it", new File(AppUtils.notesDir, "dentist.alr").exists());
        press(viewer, R.id.delete);
        // A confirmed delete returns to the browser and removes the file, the index row and the
        // scheduled alarm.
        assertTrue(pressInDialog(R.id.delete) instanceof DirContent);
        assertFalse(new File(AppUtils.notesDir, "dentist.alr").exists());
        assertEquals(0, alarmRows("dentist.alr"));
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());
    }

    @Test
    public void renamedAlarmLeavesNothingBehind() throws Exception {
        Activity viewer = tap(newAlarm(Host.toBrowser(), "dentist", later(2)), "dentist");
        Activity editor = press(viewer, R.id.edit);
        type(editor, R.id.title, "doctor");
        pick(editor, later(3));
        Activity browser = press(editor, R.id.save);
        // A rename must leave no file and no index row under the old title, and the browser lists
        // only the new title.
        assertFalse(new File(AppUtils.notesDir, "dentist.alr").exists());
        assertEquals(0, alarmRows("dentist.alr"));
        assertEquals(1, alarmRows("doctor.alr"));
        assertEquals(Arrays.asList("doctor"), Steps.titles(browser));
        rebootClearsAlarms();
        // After the scheduler is emptied, the boot broadcast must schedule the renamed alarm once;
        // idling the main looper runs the receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void settingsRestartsAndDeletesAllAlarms() throws Exception {
        Activity settings = fromMenu(Host.toBrowser(), R.id.settings);
        assertTrue(settings instanceof SettingsPref);
        press(settings, R.id.dateformat);
        // A different date format is chosen first, so the restart below is checked with it in
        // force.
        choose(R.id.spinnerdate, "day/month/year hh:mm");
        Calendar when = later(2);
        Activity browser = newAlarm(newAlarm(press(settings, R.id.cancel), "dentist", when), "gym", later(3));
        rebootClearsAlarms();
        settings = fromMenu(browser, R.id.settings);
        alarmSetting(settings, "Restart all alarms");
        assertEquals(2, alarmManager().getScheduledAlarms().size());
        // Restarting must place the earliest alarm within two minutes of its own saved time, not
        // at the moment of the restart.
        assertTrue("at its own time", alarmManager().peekNextScheduledAlarm().getTriggerAtMs() - when.getTimeInMillis() < 120_000);
        assertTrue(ShadowToast.showedToast("Reset 2 alarms"));

        alarmSetting(settings, "Delete all alarms");
        // Deleting all alarms also needs confirmation; afterwards no files, rows or triggers
        // remain.
        pressInDialog(R.id.delete);
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());
        assertFalse(new File(AppUtils.notesDir, "dentist.alr").exists() || new File(AppUtils.notesDir, "gym.alr").exists());
        assertEquals(0, alarmRows("gym.alr"));
        // Toasts are reset, so the two checks below see only the restart on an empty list, which
        // shows both toasts.
        ShadowToast.reset();
        alarmSetting(settings, "Restart all alarms");
        assertTrue("nothing left to restart", ShadowToast.showedToast("No alarms"));
        assertTrue(ShadowToast.showedToast("Reset 0 Alarm"));
    }

    @Test
    public void bootReschedulesThePendingAlarms() throws Exception {
        newAlarm(newAlarm(Host.toBrowser(), "dentist", later(2)), "gym", later(3));
        rebootClearsAlarms();
        // The boot broadcast must reschedule every pending alarm, here two.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, alarmManager().getScheduledAlarms().size());
    }

    /** Sets the editor's date and time through its own pickers, as a user does. */
    private static void pick(Activity editor, Calendar when) {
        // The date dialog is set and confirmed before the time dialog is opened, since only one
        // dialog is current at a time.
        press(editor, R.id.date);
        ((DatePickerDialog) Host.dialog()).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DATE));
        Host.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        press(editor, R.id.time);
        ((TimePickerDialog) Host.dialog()).updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        Host.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Sets an alarm from the browser's menu; returns the browser the editor goes back to. */
    private static Activity newAlarm(Activity browser, String title, Calendar when) throws InterruptedException {
        Thread.sleep(1000); // a user's pace: an alarm's id is the second it is saved in
        // Every alarm made here gets the same comment and a daily repeat, which the viewer tests
        // expect.
        Activity editor = fromMenu(browser, R.id.alarm);
        type(editor, R.id.title, title);
        type(editor, R.id.comment, "call 555-1234");
        ((Spinner) editor.findViewById(R.id.repeat)).setSelection(4);
        pick(editor, when);
        return press(editor, R.id.save);
    }

    /** Some days ahead, at a whole minute. */
    private static Calendar later(int days) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, days);
        // Seconds and milliseconds are zeroed so triggers can be compared to a whole minute; the
        // hour and minute stay those of now.
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when;
    }

    /** The device restarts: every pending alarm is gone. */
    private static void rebootClearsAlarms() {
        // getNextScheduledAlarm removes the earliest alarm as it returns it, so the empty loop
        // pops alarms until none are left.
        while (alarmManager().getNextScheduledAlarm() != null) { }
    }

    /** Settings, Alarm: picks an action and presses its button. */
    private static void alarmSetting(Activity settings, String action) {
        press(settings, R.id.alarm);
        // The settings' alarm button opens a list dialog; choose picks the action by its label.
        choose(R.id.spinnerlist, action);
    }

    /** As the device does at the alarm's time: sends the PendingIntent the app scheduled. */
    private static Activity fire() throws Exception {
        // Taking the alarm also removes it from the shadow scheduler, so afterwards only alarms
        // the app schedules again are left; follow returns the activity the intent starts.
        alarmManager().getNextScheduledAlarm().operation.send();
        return Host.follow();
    }

    /** Waits for the ringer's first ring. */
    private boolean ringing() throws InterruptedException {
        // Up to 50 tries, 20 ms apart, about a second in all, idling the main looper each time so
        // posted playback work runs.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!players.isEmpty() && players.get(players.size() - 1).isPlaying()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Rows of the alarm index for a file of the notes folder. */
    private static int alarmRows(String name) {
        // The index is queried by file name and notes folder path; the cursor and then the
        // database are closed even when the count fails.
        AlarmDatabase db = new AlarmDatabase(RuntimeEnvironment.getApplication()).open();
        try (Cursor rows = db.queryPriority(name, AppUtils.notesDir.getPath())) {
            return rows.getCount();
        } finally {
            db.close();
        }
    }

    private static Button dayButton(Activity calendar, int date) {
        // The grid has 42 cells, six weeks of seven days, with ids btn1 to btn42 looked up by
        // name; the first cell whose text equals the day is used.
        for (int i = 1; i <= 42; i++) {
            Button cell = calendar.findViewById(calendar.getResources().getIdentifier("btn" + i, "id", calendar.getPackageName()));
            if (cell.getText().toString().equals(Integer.toString(date))) return cell;
        }
        throw new AssertionError("no cell for day " + date);
    }

    private static Activity tapDay(Activity calendar, int date) {
        // Clicking a day starts either the writer or the viewer, depending on whether the day has
        // a note; follow returns whichever was started.
        dayButton(calendar, date).performClick();
        return Host.follow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Exercises notes the way a user meets them: text notes, checklists, the priority list with its
 * notification, and audio notes. Each test starts from a fresh card through Host.toBrowser or
 * Steps.withNotes. Every press goes through Host's follow, so the returned activity is the new top
 * screen. Results are checked on the card (files in AppUtils.notesDir), in the alarm database, in
 * the notification manager's shadow and in the activities' public fields. Media tests set
 * ShadowMediaPlayer behaviour before any player exists, and they drive time through the main
 * looper's idleFor.
 */
package com.dalvivex.extranote;

import static com.dalvivex.extranote.Steps.fromMenu;
import static com.dalvivex.extranote.Steps.longPress;
import static com.dalvivex.extranote.Steps.mailSent;
import static com.dalvivex.extranote.Steps.press;
import static com.dalvivex.extranote.Steps.pressInDialog;
import static com.dalvivex.extranote.Steps.read;
import static com.dalvivex.extranote.Steps.screen;
import static com.dalvivex.extranote.Steps.shown;
import static com.dalvivex.extranote.Steps.tap;
import static com.dalvivex.extranote.Steps.type;
import static com.dalvivex.extranote.Steps.typeInDialog;
import static com.dalvivex.extranote.Steps.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: text notes, checklists, the priority list and audio notes, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesJobsTest {

    @Test
    public void textNoteIsWrittenReadEditedMailedAndDeleted() throws Exception {
        Activity browser = Host.toBrowser();
        Activity writer = fromMenu(browser, R.id.text);
        // Saving with no title stays on the writer and toasts the notetitle text.
        type(writer, R.id.body, "milk\nbread");
        assertNull(press(writer, R.id.savenote));
        assertEquals(writer.getString(R.string.notetitle), ShadowToast.getTextOfLatestToast());
        type(writer, R.id.title, "Shopping");
        ((Spinner) writer.findViewById(R.id.spinner)).setSelection(1);
        browser = press(writer, R.id.savenote);
        File note = new File(AppUtils.notesDir, "Shopping.txt");
        // Only the body goes into the file; the title becomes the file name.
        assertEquals("milk\nbread", read(note));
        assertTrue(shown(browser).contains("Shopping"));
        assertEquals(1, priorityRows(browser, "High"));

        Activity viewer = tap(browser, "Shopping");
        // The viewer shows the title, the body, then a newline and a space.
        assertTrue(Host.texts(screen(viewer)).contains("Shopping\nmilk\nbread\n "));
        writer = press(viewer, R.id.editnote);
        type(writer, R.id.body, "milk\nbread\neggs");
        viewer = tap(press(writer, R.id.savenote), "Shopping");
        assertEquals("milk\nbread\neggs", read(note));

        press(viewer, R.id.mail);
        // btnno mails without choosing an address: the intent goes straight outside and no
        // activity follows.
        assertNull(pressInDialog(R.id.btnno));
        Intent mail = mailSent();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Shopping", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("milk\nbread\neggs\n ", mail.getStringExtra(Intent.EXTRA_TEXT));
        press(viewer, R.id.mail);
        Activity mailList = pressInDialog(R.id.btnok);
        assertTrue(mailList instanceof MailList);
        // btnok instead opens MailList and passes it the whole message in the msg extra.
        assertEquals("Shopping\nmilk\nbread\neggs\n ", mailList.getIntent().getStringExtra("msg"));

        // Cancel on the list returns to the browser, where the note can be opened again.
        viewer = tap(press(mailList, R.id.cancel), "Shopping");
        press(viewer, R.id.delete);
        browser = pressInDialog(R.id.delete);
        assertFalse(note.exists());
        assertFalse(shown(browser).contains("Shopping"));
        // Deleting the note also removes its priority row.
        assertEquals(0, priorityRows(browser, "High"));
    }

    @Test
    public void aTakenTitleKeepsTheWriterOpen() throws Exception {
        // withNotes leaves a Shopping.txt whose text, as read below, is "text of Shopping.txt".
        Activity writer = fromMenu(Steps.withNotes("Shopping.txt"), R.id.text);
        type(writer, R.id.title, "Shopping");
        type(writer, R.id.body, "milk");
        // A title that is already taken is refused with the othernote toast; the writer stays open
        // and the existing file is untouched.
        assertNull(press(writer, R.id.savenote));
        assertEquals(writer.getString(R.string.othernote), ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
        assertEquals("text of Shopping.txt", read(new File(AppUtils.notesDir, "Shopping.txt")));
        // A new title saves normally and the browser lists it.
        type(writer, R.id.title, "Shopping 2");
        assertTrue(shown(press(writer, R.id.savenote)).contains("Shopping 2"));
        assertEquals("milk", read(new File(AppUtils.notesDir, "Shopping 2.txt")));
    }

    @Test
    public void aTitleTooLongForAFileNameClosesTheWriter() {
        Activity writer = fromMenu(Host.toBrowser(), R.id.text);
        // 300 characters plus .txt is longer than the usual 255-byte limit on file names, so the
        // file cannot be created under that name.
        type(writer, R.id.title, "x".repeat(300));
        type(writer, R.id.body, "milk");
        // Even so, save finishes the writer and returns to the browser.
        assertTrue(press(writer, R.id.savenote) instanceof DirContent);
        assertTrue(writer.isFinishing());
    }

    @Test
    public void checklistItemsAreCheckedEditedSavedReopenedAndDeleted() throws Exception {
        CheckList list = (CheckList) fromMenu(Host.toBrowser(), R.id.checklist);
        // Each dialog button must fit within the dialog's width; shownWhole checks it against that
        // width.
        View dialog = Host.dialog().getWindow().getDecorView();
        for (int id : new int[] {R.id.save, R.id.help, R.id.close}) {
            assertTrue("dialog button shown whole", Steps.shownWhole(dialog.findViewById(id), dialog.getWidth()));
        }
        // The blank last item is refused with the ntritem toast, so only three items are kept.
        for (String item : new String[] {"apples", "pears", "plums", " "}) {
            typeInDialog(R.id.itemtxt, item);
            pressInDialog(R.id.save);
        }
        assertEquals(list.getString(R.string.ntritem), ShadowToast.getTextOfLatestToast());
        pressInDialog(R.id.close);
        assertArrayEquals(new String[] {"apples", "pears", "plums"}, list.itemNames);

        String added = list.checkTimes[1];
        Thread.sleep(1000); // the check time is the wall clock's, to the second
        tap(list, "pears");
        assertEquals("checked", list.checkStates[1]);
        // Checking stamps a new time; after the one-second sleep it differs from the time set when
        // the item was added.
        assertNotEquals(added, list.checkTimes[1]);
        assertTrue(shown(list).contains(list.checkTimes[1]));
        // A second tap unchecks pears, and then plums is checked, as the saved states below show.
        tap(list, "pears");
        assertEquals("uncheck", list.checkStates[1]);
        tap(list, "plums");

        // Moving plums to the top gives the order plums, apples, pears; the rename keeps the third
        // position.
        longPress(list, "plums", "Move to top");
        longPress(list, "apples", "Comment");
        typeInDialog(R.id.comment, "red ones");
        pressInDialog(R.id.save);
        longPress(list, "pears", "Rename");
        typeInDialog(R.id.txt, "green pears");
        pressInDialog(R.id.btnsave);
        // The colour picked here is for the third row and is compared after the list is reopened.
        longPress(list, "green pears", "Set color");
        int color = pickBackground(Host.dialog());
        assertArrayEquals(new String[] {"plums", "apples", "green pears"}, list.itemNames);

        press(list, R.id.save);
        typeInDialog(R.id.txt, "Fruit");
        Activity browser = pressInDialog(R.id.btnsave);
        // A checklist is saved with the suffix .chk.txt; the browser lists it as Fruit.
        assertArrayEquals(new String[] {"Fruit.chk.txt"}, AppUtils.notesDir.list());
        list = (CheckList) tap(browser, "Fruit");
        assertArrayEquals(new String[] {"plums", "apples", "green pears"}, list.itemNames);
        assertArrayEquals(new String[] {"checked", "uncheck", "uncheck"}, list.checkStates);
        assertTrue(shown(list).contains("red ones"));
        ListView rows = list.getListView();
        // The colour survives saving and reopening; by then the renamed item is the third row.
        assertEquals(color, ((ColorDrawable) rows.getChildAt(2).getBackground()).getColor());

        press(list, R.id.delete);
        browser = pressInDialog(R.id.delete);
        // Deleting the open checklist empties the notes folder and the browser's list.
        assertEquals(0, AppUtils.notesDir.list().length);
        assertTrue(shown(browser).isEmpty());
    }

    @Test
    public void prioritiesAreListedByLevelOpenTheirNotesAndNotify() throws Exception {
        Activity browser = Host.toBrowser();
        Activity settings = fromMenu(browser, R.id.settings);
        // Sets the priority-list notification choice to its first position before any note has a
        // priority.
        press(settings, R.id.prioritylist);
        ((Spinner) Host.dialog().findViewById(R.id.spinnernotif)).setSelection(0);
        pressInDialog(R.id.btnsave);
        browser = press(settings, R.id.cancel);

        Activity writer = fromMenu(browser, R.id.text);
        type(writer, R.id.title, "Taxes");
        type(writer, R.id.body, "file them");
        ((Spinner) writer.findViewById(R.id.spinner)).setSelection(2);
        browser = press(writer, R.id.savenote);
        NotificationManager manager = (NotificationManager) browser.getSystemService(Context.NOTIFICATION_SERVICE);
        // Saving a note with a priority posted this notification; its content intent is used at
        // the end of the test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        for (String name : new String[] {"Rent", "Loan"}) {
            write(new File(AppUtils.notesDir, name + ".txt"), "pay");
        }
        press(browser, R.id.back);
        for (String name : new String[] {"Rent", "Loan"}) {
            longPress(browser, name, "Priority");
            ((Spinner) Host.dialog().findViewById(R.id.spinner)).setSelection(name.equals("Rent") ? 1 : 3);
            pressInDialog(R.id.btnsave);
        }

        PriorityList list = (PriorityList) fromMenu(browser, R.id.priority);
        // Ordered by level, High before Medium before xlow. Each row shows the title without .txt,
        // then its date.
        assertArrayEquals(new String[] {"Rent.txt", "Taxes.txt", "Loan.txt"}, list.titles);
        assertArrayEquals(new String[] {"High", "Medium", "xlow"}, list.levels);
        assertEquals(Arrays.asList("Rent", list.dates[0], "Taxes", list.dates[1], "Loan", list.dates[2]), shown(list));
        // A listed note whose file is gone: the tap toasts filenot and falls back to the browser.
        assertTrue(new File(AppUtils.notesDir, "Rent.txt").delete());
        browser = tap(list, "Rent");
        assertEquals(browser.getString(R.string.filenot), ShadowToast.getTextOfLatestToast());
        assertTrue(browser instanceof DirContent);

        // Sending the PendingIntent records an activity start, and follow creates the
        // PriorityList, now without the deleted note.
        notification.contentIntent.send();
        list = (PriorityList) Host.follow();
        assertArrayEquals(new String[] {"Taxes.txt", "Loan.txt"}, list.titles);
        Activity viewer = tap(list, "Taxes");
        assertTrue(Host.texts(screen(viewer)).contains("Taxes\nfile them\n "));
    }

    @Test
    public void priorityDialogPostsAndCancelsTheNotification() throws Exception {
        // With notifications chosen as oknotif, level 1 on the note posts a notification, and
        // level 0 on the same note cancels it.
        DirContent browser = Steps.withNotes("Rent.txt");
        Activity settings = fromMenu(browser, R.id.settings);
        press(settings, R.id.prioritylist);
        Steps.choose(R.id.spinnernotif, browser.getString(R.string.oknotif));
        browser = (DirContent) press(settings, R.id.cancel);
        NotificationManager manager = (NotificationManager) browser.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int level : new int[] {1, 0}) {
            longPress(browser, "Rent", "Priority");
            ((Spinner) Host.dialog().findViewById(R.id.spinner)).setSelection(level);
            pressInDialog(R.id.btnsave);
            assertEquals(level == 1 ? 1 : 0, shadowOf(manager).getAllNotifications().size());
        }
    }

    @Test
    public void audioNoteIsRecordedSavedPlayedPausedAndDeleted() throws Exception {
        // The speaker: each file it is given plays for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(2000, 0));
        RecordNote recorder = (RecordNote) fromMenu(Host.toBrowser(), R.id.audio);
        press(recorder, R.id.startrecord);
        // The microphone: the stand-in leaves the output file unwritten, so it writes a short take.
        File take = new File(shadowOf(recorder.recorder).getOutputPath());
        write(take, "#!AMR\n");
        // 1.5 s of looper time; the label shows whole seconds, so 0:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("0:01", ((android.widget.TextView) recorder.findViewById(R.id.timerlabel)).getText().toString());
        press(recorder, R.id.stoprecord);
        press(recorder, R.id.saverecord);
        typeInDialog(R.id.txt, "Memo");
        Activity browser = pressInDialog(R.id.btnsave);
        // The take is saved under the typed name with the suffix .3gp.
        assertArrayEquals(new String[] {"Memo.3gp"}, AppUtils.notesDir.list());

        RecordPlay player = (RecordPlay) tap(browser, "Memo");
        press(player, R.id.playrecord);
        // Half a second of looper time moves the player's position to 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(State.STARTED, shadowOf(player.player).getState());
        assertEquals(500, player.player.getCurrentPosition());
        press(player, R.id.pauserecord);
        assertEquals(State.PAUSED, shadowOf(player.player).getState());
        // A second pause a second later keeps the time played: playing on counts on from 0:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        press(player, R.id.pauserecord);
        press(player, R.id.playrecord);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100 ms after playing on, the label still shows 0:00.
        assertEquals("0:00", ((android.widget.TextView) player.findViewById(R.id.timerlabel)).getText().toString());
        press(player, R.id.pauserecord);

        press(player, R.id.deleterecord);
        // Cancel in the confirmation keeps the file; only the dialog's delete removes it.
        pressInDialog(R.id.cancel);
        assertTrue(new File(AppUtils.notesDir, "Memo.3gp").exists());
        press(player, R.id.deleterecord);
        browser = pressInDialog(R.id.delete);
        assertEquals(0, AppUtils.notesDir.list().length);
        assertTrue(browser instanceof DirContent);
    }

    @Test
    public void audioTakeUnplayableOrLeftWhileRecording() throws Exception {
        // The speaker, as a device's, refuses to start a player with no file prepared.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
        RecordNote recorder = (RecordNote) fromMenu(Host.toBrowser(), R.id.audio);
        press(recorder, R.id.startrecord);
        press(recorder, R.id.stoprecord);
        // The speaker cannot read the take: play returns to the list.
        Activity browser = press(recorder, R.id.playrecord);
        assertTrue(browser instanceof DirContent);

        // Back while recording frees the microphone.
        recorder = (RecordNote) fromMenu(browser, R.id.audio);
        press(recorder, R.id.startrecord);
        Steps.back(recorder);
        // Back must release the recorder, checked through its shadow's state.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder.recorder).getState());
    }

    /** In the colour dialog: a touch on the wheel, "Background", Save, then the button that applies it. */
    private static int pickBackground(Dialog colors) {
        // The colour wheel is the first child of laycolor.
        View wheel = ((ViewGroup) colors.findViewById(R.id.laycolor)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A press at x = 1 and half the wheel's height, with meta state 0.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, wheel.getHeight() / 2f, 0));
        ((Spinner) colors.findViewById(R.id.spinnercolor)).setSelection(1);
        // Both clicks go through the dialog's window; the chosen colour is then read from
        // ItemColorDialog's static.
        Host.click(window(colors), R.id.btnsave);
        Host.click(window(colors), R.id.btncancel);
        return ItemColorDialog.selectedColor;
    }

    private static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Counts the rows whose level column equals level; it opens and closes its own database
     * handle.
     */
    private static int priorityRows(Context context, String level) {
        AlarmDatabase db = new AlarmDatabase(context).open();
        Cursor rows = db.queryByLevel();
        int count = 0;
        while (rows.moveToNext()) if (rows.getString(rows.getColumnIndexOrThrow("level")).equals(level)) count++;
        rows.close();
        db.close();
        return count;
    }
}

/*
 * Drives the password safe through its screens with the Steps helpers, and each test starts from
 * the app's start via Host. Each test first sets up a safe: the first opening asks for a new
 * password twice and then for a secret question. The tests check what the user sees (list titles,
 * dialog titles, toasts) and what lands in NoteStore or on the card under AppUtils.notesDir. The
 * private helpers chain screens, and most return the activity the last press started, which the
 * next step must use.
 */
package com.dalvivex.extranote;

import static com.dalvivex.extranote.Steps.fromMenu;
import static com.dalvivex.extranote.Steps.longPress;
import static com.dalvivex.extranote.Steps.password;
import static com.dalvivex.extranote.Steps.press;
import static com.dalvivex.extranote.Steps.pressInDialog;
import static com.dalvivex.extranote.Steps.read;
import static com.dalvivex.extranote.Steps.tap;
import static com.dalvivex.extranote.Steps.titles;
import static com.dalvivex.extranote.Steps.type;
import static com.dalvivex.extranote.Steps.typeInDialog;
import static com.dalvivex.extranote.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The password safe's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafeJobsTest {

    @Test
    public void openTheSafe() {
        // The browser's addNote button opens the safe, and with no password set yet it asks for a
        // new one twice.
        ListActivity safe = (ListActivity) press(Host.toBrowser(), R.id.addNote);
        password("secret");
        password("secrex");
        // After two different entries, the dialog goes back to asking for a new password instead
        // of opening the safe.
        assertEquals("a mismatch is refused", "Enter a new password", title());
        password("secret");
        password("secret");
        // Setting the password also asks for a secret question and answer before the list is
        // shown.
        answer("Pet?", "Rex");
        // A list adapter is only expected once the safe is unlocked, so its presence marks an open
        // safe.
        assertNotNull(safe.getListAdapter());

        safe = relaunchToSafe(safe);
        assertEquals("Password", title());
        password("wrong");
        assertEquals("Wrong password, try again", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the list without an adapter.
        assertNull(safe.getListAdapter());
        password("secret");
        assertNotNull(safe.getListAdapter());

        safe = relaunchToSafe(safe);
        // After three wrong passwords, the secret question dialog is expected instead of another
        // password prompt.
        password("wrong1");
        password("wrong2");
        password("wrong3");
        answer("Pet?", "Rex");
        assertNotNull("the question's answer opens it", safe.getListAdapter());
    }

    @Test
    public void notesInTheSafe() {
        ListActivity safe = newSafe();
        Activity writer = press(safe, R.id.addnote);
        type(writer, R.id.body, "PIN 1234");
        // With no title, saving starts no activity, so the writer stays open.
        assertNull("a note without a title is refused", press(writer, R.id.savenote));
        type(writer, R.id.title, "Bank");
        ((CheckBox) writer.findViewById(R.id.checkbox)).setChecked(true);
        safe = (ListActivity) press(writer, R.id.savenote);
        writer = press(safe, R.id.addnote);
        type(writer, R.id.title, "Draft");
        // Cancel drops Draft, which is missing from the titles below.
        safe = (ListActivity) press(writer, R.id.cancelnote);
        addFolder(safe, "Work");
        assertEquals(Arrays.asList("Bank", "Work"), titles(safe));
        // Reads the safe's root folder straight from the database, to see the stored form rather
        // than the shown one.
        Cursor row = store(safe).fetchNotesInFolder("/");
        row.moveToFirst();
        assertEquals("yes", row.getString(row.getColumnIndexOrThrow("encrypt")));
        // The stored body must not hold the plain PIN.
        assertFalse(row.getString(row.getColumnIndexOrThrow("body")).contains("1234"));

        Activity viewer = tap(safe, "Bank");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).contains("PIN 1234"));
        // Edits go through the viewer's edit button, and they show after saving and tapping the
        // note again.
        writer = press(viewer, R.id.editnote);
        type(writer, R.id.body, "PIN 4321");
        viewer = tap((ListActivity) press(writer, R.id.savenote), "Bank");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).contains("PIN 4321"));
        press(viewer, R.id.deletenote);
        // Here the dialog's negative button confirms the delete, since the list comes back without
        // Bank.
        safe = (ListActivity) Host.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Work"), titles(safe));

        // A drawing tapped in the safe opens in PaintViewerDb.
        viewer = tap(draw(safe, "Map"), "Map");
        assertTrue(viewer instanceof PaintViewerDb);
        Bitmap image = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.jpgview)).getDrawable()).getBitmap();
        // The stroke runs from (20,20) to (120,120), and (70,70) lies on that diagonal, so the
        // pixel is not white.
        assertNotEquals("the stroke is stored", Color.WHITE, image.getPixel(70, 70));
        press(viewer, R.id.paintdelete);
        safe = (ListActivity) Host.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("back in the safe's list", Arrays.asList("Work"), titles(safe));
    }

    @Test
    public void exportedFolderDecryptsItsNotes() throws Exception {
        ListActivity safe = newSafe();
        addFolder(safe, "Work");
        tap(safe, "Work");
        Activity writer = press(safe, R.id.addnote);
        type(writer, R.id.title, "Bank");
        type(writer, R.id.body, "PIN 1234");
        ((CheckBox) writer.findViewById(R.id.checkbox)).setChecked(true);
        safe = (ListActivity) press(writer, R.id.savenote);
        // Back from inside Work returns to the safe's root, where Work is listed.
        press(safe, R.id.back);
        longPress(safe, "Work", "Export");
        // Export writes the folder under notesDir, with the note decrypted to its plain text.
        assertEquals("PIN 1234", read(new File(AppUtils.notesDir, "Work/Bank.txt")));
        // The slash in 1/2 cannot be part of a file name.
        assertTrue("a title that no file can have goes back to the browser",
                longPress(addNote(safe, "1/2", "half"), "1/2", "Export") instanceof DirContent);
    }

    @Test
    public void longPressInTheSafe() throws Exception {
        ListActivity safe = newSafe();
        addNote(safe, "Bank", "PIN 1234");
        safe = addNote(safe, "Shop", "milk");
        addFolder(safe, "Work");
        tap(safe, "Work");
        safe = draw(safe, "Map");
        press(safe, R.id.back);

        longPress(safe, "Shop", "Rename");
        Dialog rename = Host.dialog();
        // A name made of only a space counts as empty, so the dialog must stay open.
        typeInDialog(R.id.txt, " ");
        pressInDialog(R.id.btnsave);
        assertTrue("an empty name is refused", rename.isShowing());
        typeInDialog(R.id.txt, "Groceries");
        pressInDialog(R.id.btnsave);
        longPress(safe, "Groceries", "Priority");
        ((Spinner) Host.dialog().findViewById(R.id.spinner)).setSelection(1);
        pressInDialog(R.id.btnsave);
        longPress(safe, "Bank", "Move");
        assertTrue("the hint says how", ShadowToast.getTextOfLatestToast().startsWith("Long-press"));
        // A long-press on the target folder with no menu item finishes the move that Move started.
        longPress(safe, "Work", null);
        assertEquals(Arrays.asList("Groceries", "Work"), titles(safe));
        longPress(safe, "Groceries", "Export");
        longPress(safe, "Work", "Export");
        // Each export writes to the card: a note becomes its title plus .txt, and a folder becomes
        // a directory with its notes and drawings.
        assertEquals("milk", read(new File(AppUtils.notesDir, "Groceries.txt")));
        assertEquals("PIN 1234", read(new File(AppUtils.notesDir, "Work/Bank.txt")));
        assertTrue(new File(AppUtils.notesDir, "Work/Map.jpg").length() > 0);

        tap(safe, "Work");
        assertEquals(Arrays.asList("Bank", "Map"), titles(safe));
        // Bank leaves Work for the root, so Work keeps only Map.
        longPress(safe, "Bank", "Move to safe root");
        press(safe, R.id.back);
        assertEquals(Arrays.asList("Bank", "Groceries", "Work"), titles(safe));
        longPress(safe, "Work", "Rename");
        // The spaces around Office are trimmed, because the tap below matches the title exactly.
        typeInDialog(R.id.txt, " Office ");
        pressInDialog(R.id.btnsave);
        tap(safe, "Office");
        assertEquals("its notes move with it", Arrays.asList("Map"), titles(safe));
        press(safe, R.id.back);
        Cursor priority = store(safe).fetchPriorityNotes();
        assertTrue(priority.moveToFirst());
        // Columns are read by position: here 1 holds the title and 6 the level.
        assertEquals("Groceries High", priority.getString(1) + " " + priority.getString(6));

        ListActivity picker = (ListActivity) fromMenu(safe, R.id.search);
        // Entry 0 searches titles, and a term found nowhere gives a toast.
        search(0, "Nothing");
        assertEquals("No matching notes", ShadowToast.getTextOfLatestToast());
        // Groc is part of Groceries, so the picker lists it.
        search(0, "Groc");
        Activity viewer = tap(picker, "Groceries");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).contains("milk"));
        // Cancel from a note opened by search returns to the safe.
        safe = (ListActivity) press(viewer, R.id.cancelnote);
        picker = (ListActivity) fromMenu(safe, R.id.search);
        // Entry 1 searches note texts, so 1234 finds Bank by its body.
        search(1, "1234");
        assertTrue(Host.texts(tap(picker, "Bank").getWindow().getDecorView()).contains("PIN 1234"));
    }

    @Test
    public void importIntoTheSafe() throws Exception {
        ListActivity safe = newSafe();
        write(new File(AppUtils.notesDir, "Diary.txt"), "dear diary");
        File trip = new File(AppUtils.notesDir, "Trip");
        write(new File(trip, "Hotel.txt"), "room 12");
        write(new File(trip, "Flight.txt"), "seat 3A");
        // Song.mp3 is not a note and must be skipped by the import.
        write(new File(trip, "Song.mp3"), "not a note");

        // This import takes a single file, and the next one takes a whole folder.
        safe = importFromBrowser(safe, "Diary");
        assertFalse("import mode ends", AppUtils.autoSave);
        safe = importFromBrowser(safe, "Trip");
        assertEquals(Arrays.asList("Diary", "Trip"), titles(safe));
        tap(safe, "Trip");
        assertEquals("only notes are imported", Arrays.asList("Flight", "Hotel"), titles(safe));
        // The imported text is shown with a trailing newline after room 12.
        assertTrue(Host.texts(tap(safe, "Hotel").getWindow().getDecorView()).contains("room 12\n"));
        // Import copies, so the file stays on the card.
        assertTrue(new File(trip, "Hotel.txt").exists());
    }

    @Test
    public void safeSettings() throws Exception {
        ListActivity safe = addNote(newSafe(), "Bank", "PIN 1234");
        settings(safe, R.id.pswd);
        password("new1");
        password("new2");
        assertEquals("a mismatch is refused", "Enter a new password", title());
        password("new1");
        password("new1");
        settings(safe, R.id.question);
        answer("City?", "Paris");
        // Entry 1 of the password preference is the setting checked below as always asked.
        settings(safe, R.id.pswdpref);
        ((Spinner) Host.dialog().findViewById(R.id.spinnerlist)).setSelection(1);
        pressInDialog(R.id.btnsave);
        // A plain file at the backup folder's path keeps the backup from making its folder, so the
        // backup fails.
        File backup = write(new File(AppUtils.rootDir, "com.dalvivex.extranote/backup"), "a file where the folder goes");
        settings(safe, R.id.backup);
        assertEquals("Cannot backup notes", ShadowToast.getTextOfLatestToast());
        backup.delete();
        settings(safe, R.id.backup);
        // With the path free, the backup writes dossier.db there.
        assertTrue(new File(AppUtils.rootDir, "com.dalvivex.extranote/backup/dossier.db").length() > 0);
        // Later is added after the backup, so the restore must drop it.
        safe = addNote(safe, "Later", "not in the backup");
        settings(safe, R.id.restore);
        pressInDialog(R.id.confirmrestore);

        press(safe, R.id.back);
        // Leaving the safe shows an exit dialog, and its exit button leads back to the browser.
        Activity browser = pressInDialog(R.id.btnexit);
        safe = (ListActivity) press(browser, R.id.addNote);
        assertEquals("always asked", "Password", title());
        password("secret");
        // The old password no longer opens the safe.
        assertNull(safe.getListAdapter());
        password("new1");
        // Only Bank is listed, because the restore brought back the backed-up state.
        assertEquals(Arrays.asList("Bank"), titles(safe));
        Cursor pswd = store(safe).fetchPassword();
        // The stored answer is encrypted and decrypts to the answer given in the settings.
        assertEquals("Paris", AesCipher.decrypt("crypto", pswd.getString(pswd.getColumnIndexOrThrow("answer"))));
    }

    /** Fills the search dialog (0: titles, 1: texts) and presses its Search button. */
    private static void search(int where, String text) {
        ((Spinner) Host.dialog().findViewById(R.id.spinner)).setSelection(where);
        typeInDialog(R.id.searchnote, text);
        pressInDialog(R.id.search);
    }

    /** Opens the safe's settings from its menu and presses the button. */
    private static void settings(ListActivity safe, int button) {
        fromMenu(safe, R.id.settings);
        pressInDialog(button);
    }

    /** Import mode from the safe's menu, then a long-press on the file or folder in the browser; returns the safe that opens. */
    private static ListActivity importFromBrowser(ListActivity safe, String name) {
        // The safe's movein entry opens the browser in import mode.
        ListActivity browser = (ListActivity) fromMenu(safe, R.id.movein);
        // In that mode, a long-press imports without a menu and starts the safe again.
        return (ListActivity) longPress(browser, name, null);
    }

    /** From the start to an open, empty safe with the password "secret". */
    private static ListActivity newSafe() {
        // These are the same steps as the first opening in openTheSafe.
        ListActivity safe = (ListActivity) press(Host.toBrowser(), R.id.addNote);
        password("secret");
        password("secret");
        answer("Pet?", "Rex");
        return safe;
    }

    /** Adds a text note through the safe's Note button; returns the safe that opens again. */
    private static ListActivity addNote(ListActivity safe, String title, String body) {
        Activity writer = press(safe, R.id.addnote);
        type(writer, R.id.title, title);
        type(writer, R.id.body, body);
        return (ListActivity) press(writer, R.id.savenote);
    }

    /** Adds a folder through the safe's Folder button. */
    private static void addFolder(ListActivity safe, String name) {
        press(safe, R.id.addFolder);
        typeInDialog(R.id.txt, name);
        pressInDialog(R.id.btnadd);
    }

    /** The safe's database, opened as the app opens it. */
    private static NoteStore store(Activity activity) {
        // A new NoteStore on the activity's context, once opened, reads the rows the app wrote.
        return new NoteStore(activity).open();
    }

    /** Draws a line in a new drawing from the safe's menu and saves it under the name; returns the safe that opens again. */
    private static ListActivity draw(ListActivity safe, String name) {
        Activity painter = fromMenu(safe, R.id.drawing);
        // Painter.paintView is the canvas of the painter just opened, reached through a static
        // field.
        View canvas = Painter.paintView;
        // Down at (20,20), a move to (120,120) and up there make one diagonal stroke, with the
        // events 10 ms apart.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 120, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 120, 0));
        press(painter, R.id.btnsave);
        // Saving asks for a name in a dialog, and that dialog's own save button returns to the
        // safe.
        typeInDialog(R.id.txt, name);
        return (ListActivity) pressInDialog(R.id.btnsave);
    }

    /** Leaves the safe and the app (which locks the safe), starts the app again and taps the safe. */
    private static ListActivity relaunchToSafe(ListActivity safe) {
        press(safe, R.id.back);
        // Back from the safe's root asks whether to leave, and exit returns to the browser.
        Activity browser = pressInDialog(R.id.btnexit);
        // Back in the browser asks again, and exit there ends the app before Host.launch starts it
        // anew.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pressInDialog(R.id.btnexit);
        return (ListActivity) press(Host.launch(), R.id.addNote);
    }

    /** Fills the secret question dialog and presses its button. */
    private static void answer(String question, String answer) {
        typeInDialog(R.id.question, question);
        typeInDialog(R.id.answer, answer);
        pressInDialog(R.id.enterpswd);
    }

    private static String title() {
        // The first text of the topmost dialog is its title, which tells which password prompt is
        // showing.
        return Host.texts(Host.dialog().getWindow().getDecorView()).get(0);
    }
}

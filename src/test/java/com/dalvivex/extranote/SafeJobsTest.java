package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The password safe's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafeJobsTest {

    /** Each test is a new start of the app: a new process begins with the safe locked at its root. */
    @Before
    public void newProcess() {
        Host.mountCard();
        AppUtils.confirmExit = false;
        AppUtils.separator = "/";
        AppUtils.singleMode = "one";
    }

    @Test
    public void openTheSafe() {
        ListActivity safe = (ListActivity) Host.click(Host.toBrowser().getWindow().getDecorView(), R.id.addNote);
        enter("secret");
        enter("secrex");
        assertEquals("a mismatch is refused", "Enter a new password", title());
        enter("secret");
        enter("secret");
        answer("Pet?", "Rex");
        assertNotNull(safe.getListAdapter());

        safe = relaunchToSafe(safe);
        assertEquals("Password", title());
        enter("wrong");
        assertEquals("Wrong password, try again", ShadowToast.getTextOfLatestToast());
        assertNull(safe.getListAdapter());
        enter("secret");
        assertNotNull(safe.getListAdapter());

        safe = relaunchToSafe(safe);
        enter("wrong1");
        enter("wrong2");
        enter("wrong3");
        answer("Pet?", "Rex");
        assertNotNull("the question's answer opens it", safe.getListAdapter());
    }

    @Test
    public void notesInTheSafe() {
        ListActivity safe = newSafe();
        Activity writer = Host.click(safe.getWindow().getDecorView(), R.id.addnote);
        ((EditText) writer.findViewById(R.id.body)).setText("PIN 1234");
        assertNull("a note without a title is refused", Host.click(writer.getWindow().getDecorView(), R.id.savenote));
        ((EditText) writer.findViewById(R.id.title)).setText("Bank");
        ((CheckBox) writer.findViewById(R.id.checkbox)).setChecked(true);
        safe = (ListActivity) Host.click(writer.getWindow().getDecorView(), R.id.savenote);
        addFolder(safe, "Work");
        assertEquals(Arrays.asList("Bank", "Work"), titles(safe));
        Cursor row = store(safe).fetchNotesInFolder("/");
        row.moveToFirst();
        assertEquals("yes", row.getString(row.getColumnIndexOrThrow("encrypt")));
        assertFalse(row.getString(row.getColumnIndexOrThrow("body")).contains("1234"));

        Activity viewer = tap(safe, "Bank");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).contains("PIN 1234"));
        writer = Host.click(viewer.getWindow().getDecorView(), R.id.editnote);
        ((EditText) writer.findViewById(R.id.body)).setText("PIN 4321");
        viewer = tap((ListActivity) Host.click(writer.getWindow().getDecorView(), R.id.savenote), "Bank");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).contains("PIN 4321"));
        Host.click(viewer.getWindow().getDecorView(), R.id.deletenote);
        safe = (ListActivity) Host.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Work"), titles(safe));

        viewer = tap(draw(safe, "Map"), "Map");
        assertTrue(viewer instanceof PaintViewerDb);
        Bitmap image = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.jpgview)).getDrawable()).getBitmap();
        assertNotEquals("the stroke is stored", Color.WHITE, image.getPixel(70, 70));
    }

    @Test
    public void longPressInTheSafe() throws Exception {
        ListActivity safe = newSafe();
        addNote(safe, "Bank", "PIN 1234");
        safe = addNote(safe, "Shop", "milk");
        addFolder(safe, "Work");
        tap(safe, "Work");
        safe = draw(safe, "Map");
        Host.click(safe.getWindow().getDecorView(), R.id.back);

        longPress(safe, "Shop", "Rename");
        Dialog rename = Host.dialog();
        ((EditText) rename.findViewById(R.id.txt)).setText(" ");
        Host.click(rename.getWindow().getDecorView(), R.id.btnsave);
        assertTrue("an empty name is refused", rename.isShowing());
        ((EditText) rename.findViewById(R.id.txt)).setText("Groceries");
        Host.click(rename.getWindow().getDecorView(), R.id.btnsave);
        longPress(safe, "Groceries", "Priority");
        ((Spinner) Host.dialog().findViewById(R.id.spinner)).setSelection(1);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnsave);
        longPress(safe, "Bank", "Move");
        longPress(safe, "Work", null);
        assertEquals(Arrays.asList("Groceries", "Work"), titles(safe));
        longPress(safe, "Groceries", "Export");
        longPress(safe, "Work", "Export");
        assertEquals("milk", read(new File(AppUtils.notesDir, "Groceries.txt")));
        assertEquals("PIN 1234", read(new File(AppUtils.notesDir, "Work/Bank.txt")));
        assertTrue(new File(AppUtils.notesDir, "Work/Map.jpg").length() > 0);

        tap(safe, "Work");
        assertEquals(Arrays.asList("Bank", "Map"), titles(safe));
        longPress(safe, "Bank", "Move to safe root");
        Host.click(safe.getWindow().getDecorView(), R.id.back);
        assertEquals(Arrays.asList("Bank", "Groceries", "Work"), titles(safe));
        tap(safe, "Work");
        assertEquals(Arrays.asList("Map"), titles(safe));
        Host.click(safe.getWindow().getDecorView(), R.id.back);
        Cursor priority = store(safe).fetchHighPriorityNotes();
        assertTrue(priority.moveToFirst());
        assertEquals("Groceries High", priority.getString(1) + " " + priority.getString(6));

        Host.click(safe.getWindow().getDecorView(), R.id.menu);
        ListActivity picker = (ListActivity) Host.click(Host.dialog().getWindow().getDecorView(), R.id.search);
        search(0, "Nothing");
        assertEquals("No matching notes", ShadowToast.getTextOfLatestToast());
        search(0, "Groc");
        Activity viewer = tap(picker, "Groceries");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).contains("milk"));
        safe = (ListActivity) Host.click(viewer.getWindow().getDecorView(), R.id.cancelnote);
        Host.click(safe.getWindow().getDecorView(), R.id.menu);
        picker = (ListActivity) Host.click(Host.dialog().getWindow().getDecorView(), R.id.search);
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
        write(new File(trip, "Song.mp3"), "not a note");

        safe = importFromBrowser(safe, "Diary");
        assertFalse("import mode ends", AppUtils.autoSave);
        safe = importFromBrowser(safe, "Trip");
        assertEquals(Arrays.asList("Diary", "Trip"), titles(safe));
        tap(safe, "Trip");
        assertEquals("only notes are imported", Arrays.asList("Flight", "Hotel"), titles(safe));
        assertTrue(Host.texts(tap(safe, "Hotel").getWindow().getDecorView()).contains("room 12\n"));
        assertTrue(new File(trip, "Hotel.txt").exists());
    }

    @Test
    public void safeSettings() throws Exception {
        ListActivity safe = addNote(newSafe(), "Bank", "PIN 1234");
        settings(safe, R.id.pswd);
        enter("new1");
        enter("new2");
        assertEquals("a mismatch is refused", "Enter a new password", title());
        enter("new1");
        enter("new1");
        settings(safe, R.id.question);
        answer("City?", "Paris");
        settings(safe, R.id.pswdpref);
        ((Spinner) Host.dialog().findViewById(R.id.spinnerlist)).setSelection(1);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnsave);
        settings(safe, R.id.backup);
        assertTrue(new File(AppUtils.rootDir, "com.dalvivex.extranote/backup/dossier.db").length() > 0);
        safe = addNote(safe, "Later", "not in the backup");
        settings(safe, R.id.restore);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.confirmrestore);

        Host.click(safe.getWindow().getDecorView(), R.id.back);
        Activity browser = Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnexit);
        safe = (ListActivity) Host.click(browser.getWindow().getDecorView(), R.id.addNote);
        assertEquals("always asked", "Password", title());
        enter("secret");
        assertNull(safe.getListAdapter());
        enter("new1");
        assertEquals(Arrays.asList("Bank"), titles(safe));
        Cursor pswd = store(safe).fetchPassword();
        assertEquals("Paris", AesCipher.decrypt("crypto", pswd.getString(pswd.getColumnIndexOrThrow("answer"))));
    }

    /** Fills the search dialog (0: titles, 1: texts) and presses its Search button. */
    private static void search(int where, String text) {
        ((Spinner) Host.dialog().findViewById(R.id.spinner)).setSelection(where);
        ((EditText) Host.dialog().findViewById(R.id.searchnote)).setText(text);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.search);
    }

    /** Opens the safe's settings from its menu and presses the button. */
    private static void settings(ListActivity safe, int button) {
        Host.click(safe.getWindow().getDecorView(), R.id.menu);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.settings);
        Host.click(Host.dialog().getWindow().getDecorView(), button);
    }

    /** Import mode from the safe's menu, then a long-press on the file or folder in the browser; returns the safe that opens. */
    private static ListActivity importFromBrowser(ListActivity safe, String name) {
        Host.click(safe.getWindow().getDecorView(), R.id.menu);
        ListActivity browser = (ListActivity) Host.click(Host.dialog().getWindow().getDecorView(), R.id.movein);
        return (ListActivity) longPress(browser, name, null);
    }

    /** From the start to an open, empty safe with the password "secret". */
    private static ListActivity newSafe() {
        ListActivity safe = (ListActivity) Host.click(Host.toBrowser().getWindow().getDecorView(), R.id.addNote);
        enter("secret");
        enter("secret");
        answer("Pet?", "Rex");
        return safe;
    }

    /** Adds a text note through the safe's Note button; returns the safe that opens again. */
    private static ListActivity addNote(ListActivity safe, String title, String body) {
        Activity writer = Host.click(safe.getWindow().getDecorView(), R.id.addnote);
        ((EditText) writer.findViewById(R.id.title)).setText(title);
        ((EditText) writer.findViewById(R.id.body)).setText(body);
        return (ListActivity) Host.click(writer.getWindow().getDecorView(), R.id.savenote);
    }

    /** Adds a folder through the safe's Folder button. */
    private static void addFolder(ListActivity safe, String name) {
        Host.click(safe.getWindow().getDecorView(), R.id.addFolder);
        ((EditText) Host.dialog().findViewById(R.id.txt)).setText(name);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnadd);
    }

    /** Long-presses the row that shows the name, then picks the item of the menu that opens (if one does). */
    private static Activity longPress(ListActivity list, String name, String item) {
        ListView view = list.getListView();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (Host.texts(view.getChildAt(i)).contains(name)) {
                view.getChildAt(i).performLongClick();
                Activity next = Host.follow();
                return item != null ? choose(item) : next;
            }
        }
        fail(name + " not listed in " + Host.texts(view));
        return null;
    }

    /** Picks an item of the context menu that is showing. */
    private static Activity choose(String item) {
        ListView items = ((AlertDialog) Host.dialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                return Host.follow();
            }
        }
        fail(item + " not in the menu");
        return null;
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The safe's database, opened as the app opens it. */
    private static NoteStore store(Activity activity) {
        return new NoteStore(activity).open();
    }

    /** The titles the list shows. */
    private static List<String> titles(ListActivity list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getListView().getChildCount(); i++) {
            titles.add(((TextView) list.getListView().getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Draws a line in a new drawing from the safe's menu and saves it under the name; returns the safe that opens again. */
    private static ListActivity draw(ListActivity safe, String name) {
        Host.click(safe.getWindow().getDecorView(), R.id.menu);
        Activity painter = Host.click(Host.dialog().getWindow().getDecorView(), R.id.drawing);
        View canvas = Painter.paintView;
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 120, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 120, 0));
        Host.click(painter.getWindow().getDecorView(), R.id.btnsave);
        ((EditText) Host.dialog().findViewById(R.id.txt)).setText(name);
        return (ListActivity) Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnsave);
    }

    /** Taps the row that shows the name, as a finger does. */
    private static Activity tap(ListActivity list, String name) {
        ListView view = list.getListView();
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            if (Host.texts(row).contains(name)) {
                int position = view.getFirstVisiblePosition() + i;
                view.performItemClick(row, position, view.getItemIdAtPosition(position));
                return Host.follow();
            }
        }
        fail(name + " not listed in " + Host.texts(view));
        return null;
    }

    /** Leaves the safe and the app (which locks the safe), starts the app again and taps the safe. */
    private static ListActivity relaunchToSafe(ListActivity safe) {
        Host.click(safe.getWindow().getDecorView(), R.id.back);
        Activity browser = Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnexit);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnexit);
        return (ListActivity) Host.click(Host.launch().getWindow().getDecorView(), R.id.addNote);
    }

    /** Fills the secret question dialog and presses its button. */
    private static void answer(String question, String answer) {
        Dialog dialog = Host.dialog();
        ((EditText) dialog.findViewById(R.id.question)).setText(question);
        ((EditText) dialog.findViewById(R.id.answer)).setText(answer);
        Host.click(dialog.getWindow().getDecorView(), R.id.enterpswd);
    }

    /** Types the text into the topmost dialog's field and presses its positive button. */
    private static Activity enter(String text) {
        field(Host.dialog().getWindow().getDecorView()).setText(text);
        return Host.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static String title() {
        return Host.texts(Host.dialog().getWindow().getDecorView()).get(0);
    }

    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

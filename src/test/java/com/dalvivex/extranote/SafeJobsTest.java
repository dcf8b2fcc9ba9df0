package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
        assertTrue(AppUtils.confirmExit);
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
        Host.click(safe.getWindow().getDecorView(), R.id.addFolder);
        ((EditText) Host.dialog().findViewById(R.id.txt)).setText("Work");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnadd);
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

        Host.click(safe.getWindow().getDecorView(), R.id.menu);
        Activity painter = Host.click(Host.dialog().getWindow().getDecorView(), R.id.drawing);
        stroke(Painter.paintView, 20, 20, 120, 120);
        Host.click(painter.getWindow().getDecorView(), R.id.btnsave);
        ((EditText) Host.dialog().findViewById(R.id.txt)).setText("Map");
        safe = (ListActivity) Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnsave);
        viewer = tap(safe, "Map");
        assertTrue(viewer instanceof PaintViewerDb);
        Bitmap image = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.jpgview)).getDrawable()).getBitmap();
        assertNotEquals("the stroke is stored", Color.WHITE, image.getPixel(70, 70));
    }

    /** From the start to an open, empty safe with the password "secret". */
    private static ListActivity newSafe() {
        ListActivity safe = (ListActivity) Host.click(Host.toBrowser().getWindow().getDecorView(), R.id.addNote);
        enter("secret");
        enter("secret");
        answer("Pet?", "Rex");
        return safe;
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

    /** A finger drawing a line on the view. */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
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

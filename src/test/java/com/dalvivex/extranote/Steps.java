/*
 * Helpers that act as a user on the app's screens through Host and Robolectric shadows, plus file
 * helpers for the card under AppUtils.notesDir. Actions that may start another screen return the
 * activity started, or null, so tests can chain them. Dialog helpers always act on Host.dialog,
 * the topmost dialog, so each such step must run while its dialog is showing. List helpers idle
 * the main looper first so the rows are laid out.
 */
package com.dalvivex.extranote;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

/** A user's steps on the app's screens (buttons, menus, list rows, long-press menus, dialogs), and the files a test makes and reads on the card. */
final class Steps {

    /** From the start to the browser, with these files made on the card (folders from their paths), listed after a new start. */
    static DirContent withNotes(String... paths) throws IOException {
        // The browser is reached before the files are made, and Host.launch then starts the app
        // anew so the list includes them.
        Host.toBrowser();
        for (String path : paths) {
            File file = new File(AppUtils.notesDir, path);
            // Paths ending in .jpg or .png get a red picture, and every other path gets text such
            // as text of a.txt.
            if (path.endsWith(".jpg") || path.endsWith(".png")) image(file);
            else write(file, "text of " + path);
        }
        return (DirContent) Host.launch();
    }

    static File write(File file, String text) throws IOException {
        // Makes any missing folders, such as Work for Work/plan.txt, and an existing file is
        // overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A small red picture. */
    static File image(File file) throws IOException {
        return image(file, Color.RED);
    }

    /** A small picture of one colour, PNG or JPEG after its name. */
    static File image(File file, int colour) throws IOException {
        file.getParentFile().mkdirs();
        // The picture is 40 by 30 pixels, all in one colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name not ending in .png is written as JPEG, and PNG ignores the quality of 90.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The window of the activity, as a user sees it. */
    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Presses a button of the screen; returns the activity it starts, or null. */
    static Activity press(Activity screen, int id) {
        return Host.click(screen(screen), id);
    }

    /** Presses a button of the topmost dialog; returns the activity it starts, or null. */
    static Activity pressInDialog(int id) {
        return Host.click(Host.dialog().getWindow().getDecorView(), id);
    }

    /** Opens the screen's own menu (its Menu button) and presses one of its entries; returns the activity it starts, or null. */
    static Activity fromMenu(Activity screen, int entry) {
        // The screen's Menu button opens a dialog whose entries are buttons.
        press(screen, R.id.menu);
        return pressInDialog(entry);
    }

    /** Picks the item of the activity's options menu; returns the activity it starts, or null. */
    static Activity menu(Activity activity, int id) {
        // Robolectric clicks the options menu item directly, without opening the menu.
        shadowOf(activity).clickMenuItem(id);
        return Host.follow();
    }

    /** Presses the device's Back key; returns the activity it starts, or null. */
    static Activity back(Activity activity) {
        // A full press, down then up, so a handler on either event sees it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return Host.follow();
    }

    /** Types into a field of the screen. */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types into a field of the topmost dialog. */
    static void typeInDialog(int id, String text) {
        ((EditText) Host.dialog().findViewById(id)).setText(text);
    }

    /** Enters the password into the topmost password dialog and presses its first button; returns the activity it starts, or null. */
    static Activity password(String text) {
        AlertDialog dialog = (AlertDialog) Host.dialog();
        // The field must mask its text before the password is typed.
        assertTrue("the password is hidden", field(dialog.getWindow().getDecorView()).getTransformationMethod() instanceof PasswordTransformationMethod);
        field(dialog.getWindow().getDecorView()).setText(text);
        return Host.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Searches depth first and returns the first EditText in child order, or null when there is
     * none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        // The instanceof test in the loop ends the search at leaves that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Picks the entry of a spinner of the topmost dialog. */
    static void select(int spinner, String entry) {
        Spinner entries = Host.dialog().findViewById(spinner);
        // Matches the adapter's items with equals; with no match the selection stays, and with two
        // matches the later one wins.
        for (int i = 0; i < entries.getCount(); i++) if (entries.getItemAtPosition(i).equals(entry)) entries.setSelection(i);
    }

    /** Picks the entry of a spinner of the topmost dialog, and presses its Save button. */
    static void choose(int spinner, String entry) {
        select(spinner, entry);
        pressInDialog(R.id.btnsave);
    }

    /** The row on screen whose title reads so, or null. */
    static View row(Activity list, String title) {
        ListView view = list.findViewById(android.R.id.list);
        // Idling the main looper lets the list lay out its rows first, and only rows that have
        // views on screen are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView name = view.getChildAt(i).findViewById(R.id.title);
            if (name.getText().toString().equals(title)) return view.getChildAt(i);
        }
        return null;
    }

    /** The titles of the rows on screen. */
    static List<String> titles(Activity list) {
        ListView view = list.findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        // Rows are read in screen order, from top to bottom.
        for (int i = 0; i < view.getChildCount(); i++) titles.add(((TextView) view.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    /** The texts a list shows. */
    static List<String> shown(Activity list) {
        return Host.texts(list.findViewById(android.R.id.list));
    }

    /** Taps the row whose title reads so; returns the activity it starts, or null. */
    static Activity tap(Activity list, String title) {
        ListView view = list.findViewById(android.R.id.list);
        View row = shownRow(list, title);
        // The adapter position and id come from the row view, so the click matches the one a
        // finger makes.
        int position = view.getPositionForView(row);
        view.performItemClick(row, position, view.getItemIdAtPosition(position));
        return Host.follow();
    }

    /** Long-presses the row whose title reads so and picks the item with that label from the menu that opens (none: only the long-press); returns the activity it starts, or null. */
    static Activity longPress(Activity list, String title, String item) {
        shownRow(list, title).performLongClick();
        // The long-press itself may start an activity, which is returned when no menu item is
        // asked for.
        Activity next = Host.follow();
        if (item == null) return next;
        // The menu is the topmost dialog's list, and each item is matched by its label.
        ListView items = ((AlertDialog) Host.dialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(items).performItemClick(i);
                return Host.follow();
            }
        }
        // A missing label fails the test, naming the title it was looked for under.
        throw new AssertionError(item + " not in the menu of " + title);
    }

    /** Long-presses the row and picks the item with that string's label from its menu; returns the activity it starts, or null. */
    static Activity longPress(Activity list, String title, int item) {
        // The string resource is resolved with the activity's own resources.
        return longPress(list, title, list.getString(item));
    }

    private static View shownRow(Activity list, String title) {
        View row = row(list, title);
        // fail throws, so a missing row never reaches the caller, and the message lists what is
        // shown.
        if (row == null) fail(title + " not listed in " + titles(list));
        return row;
    }

    /** A finger's tap at that point of the view. */
    static void touch(View view, float x, float y) {
        // Both events share the same down time, with the up 10 ms later at the same point, so the
        // view sees one tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The mail intent handed to the device's mail app through the chooser. */
    static Intent mailSent() {
        // The last intent sent out of the app is the chooser, and its EXTRA_INTENT holds the mail
        // intent.
        Intent chooser = Host.outside.get(Host.outside.size() - 1);
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Whether the button lies within the window's width and shows its label whole, on one line. */
    static boolean shownWhole(TextView button, int width) {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float label = button.getPaint().measureText(button.getText().toString());
        // For example, a label measuring 80 px with 16 px of padding on each side needs a button
        // at least 112 px wide.
        return at[0] >= 0 && at[0] + button.getWidth() <= width && button.getLineCount() == 1
                && button.getWidth() >= label + button.getCompoundPaddingLeft() + button.getCompoundPaddingRight();
    }

    static Drawable.ConstantState icon(View row) {
        // Constant states let a test compare a row's icon with a drawable resource.
        return ((ImageView) row.findViewById(R.id.iconrow)).getDrawable().getConstantState();
    }

    static Drawable.ConstantState drawable(Activity activity, int id) {
        // Gives a drawable resource in the same form, for comparing with icon.
        return activity.getDrawable(id).getConstantState();
    }
}

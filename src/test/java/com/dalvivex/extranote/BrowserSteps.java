package com.dalvivex.extranote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A user's steps in the notes browser and the lists like it. */
final class BrowserSteps {

    /** From the start to the browser, with these files made on the card (folders from their paths), listed after a new start. */
    static DirContent withNotes(String... paths) throws IOException {
        Host.toBrowser();
        for (String path : paths) {
            File file = new File(AppUtils.notesDir, path);
            if (path.endsWith(".jpg") || path.endsWith(".png")) image(file);
            else write(file, "text of " + path);
        }
        return (DirContent) Host.launch();
    }

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    static String read(File file) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A small red picture. */
    static File image(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The row on screen whose title reads so, or null. */
    static View row(Activity list, String title) {
        ListView view = list.findViewById(android.R.id.list);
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
        for (int i = 0; i < view.getChildCount(); i++) titles.add(((TextView) view.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    /** Types the text into the field of the topmost dialog. */
    static void type(int id, String text) {
        ((EditText) Host.dialog().findViewById(id)).setText(text);
    }

    /** Enters the password into the topmost password dialog and presses its first button; returns the activity it starts, or null. */
    static Activity password(String text) {
        AlertDialog dialog = (AlertDialog) Host.dialog();
        field(dialog.getWindow().getDecorView()).setText(text);
        return Host.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row; returns the activity it starts, or null. */
    static Activity tap(Activity list, String title) {
        ListView view = list.findViewById(android.R.id.list);
        View row = row(list, title);
        int position = view.getPositionForView(row);
        view.performItemClick(row, position, view.getItemIdAtPosition(position));
        return Host.follow();
    }

    /** Long-presses the row and picks the item with that title from its menu; returns the activity it starts, or null. */
    static Activity longPress(Activity list, String title, int item) {
        row(list, title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) Host.dialog();
        ListView items = menu.getListView();
        String wanted = list.getString(item);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(wanted)) {
                shadowOf(items).performItemClick(i);
                return Host.follow();
            }
        }
        throw new AssertionError(wanted + " not in the menu of " + title);
    }

    /** Picks the item of the activity's options menu; returns the activity it starts, or null. */
    static Activity menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        return Host.follow();
    }

    /** Presses the device's Back key; returns the activity it starts, or null. */
    static Activity back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return Host.follow();
    }

    static Drawable.ConstantState icon(View row) {
        return ((ImageView) row.findViewById(R.id.iconrow)).getDrawable().getConstantState();
    }

    static Drawable.ConstantState drawable(Activity activity, int id) {
        return activity.getDrawable(id).getConstantState();
    }
}

package com.dalvivex.extranote;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** A user's steps on the notes, lists, audio and mail screens: buttons, list rows, long-press menus. */
final class NotesSteps {

    /** Opens the browser's menu and presses one of its entries. */
    static Activity fromMenu(Activity browser, int entry) {
        press(browser, R.id.menu);
        return pressInDialog(entry);
    }

    /** Presses a button of the screen; returns the activity it starts, or null. */
    static Activity press(Activity screen, int id) {
        return Host.click(screen.getWindow().getDecorView(), id);
    }

    /** Presses a button of the topmost dialog; returns the activity it starts, or null. */
    static Activity pressInDialog(int id) {
        return Host.click(Host.dialog().getWindow().getDecorView(), id);
    }

    /** Types into a field of the topmost dialog. */
    static void typeInDialog(int id, String text) {
        ((EditText) Host.dialog().findViewById(id)).setText(text);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The texts a list shows. */
    static List<String> shown(Activity list) {
        return Host.texts(((ListActivity) list).getListView());
    }

    /** Taps the row that shows the name. */
    static Activity tap(Activity list, String name) {
        ListView view = ((ListActivity) list).getListView();
        click(view, row(view, name));
        return Host.follow();
    }

    /** Long-presses the row that shows the name and picks the choice from the context menu. */
    static Activity longPress(Activity list, String name, String choice) {
        ListView view = ((ListActivity) list).getListView();
        view.getChildAt(row(view, name)).performLongClick();
        Host.follow();
        ListView menu = ((AlertDialog) Host.dialog()).getListView();
        click(menu, row(menu, choice));
        return Host.follow();
    }

    private static void click(ListView view, int child) {
        int position = view.getFirstVisiblePosition() + child;
        view.performItemClick(view.getChildAt(child), position, view.getItemIdAtPosition(position));
    }

    private static int row(ListView view, String text) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (Host.texts(view.getChildAt(i)).contains(text)) return i;
        }
        fail(text + " not shown in " + Host.texts(view));
        return -1;
    }

    /** The mail intent handed to the device's mail app through the chooser. */
    static Intent mailSent() {
        Intent chooser = Host.outside.get(Host.outside.size() - 1);
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}

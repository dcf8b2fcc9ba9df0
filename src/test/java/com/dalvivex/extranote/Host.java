/*
 * Simulates, under Robolectric, the device side the app relies on: an empty SD card, the launcher,
 * the activity manager, the topmost dialog, screenshots and on-screen text. mountCard must come
 * first, and toBrowser calls it. On its first call it records AppUtils' mutable statics, and on
 * every later call it writes them back, so each test starts as a fresh process. Activities are
 * built through create, which tracks the one shown screen in running and stops it before the next
 * one appears. follow drains the intents the app started: it creates the app's own activities and
 * puts every other intent into outside. Each user action (a dialog button or a click) ends with
 * follow, so callers get whatever screen is now on top.
 */
package com.dalvivex.extranote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part, as Android does it: the SD card, the launcher, the activity manager, the screen. */
final class Host {
    /**
     * Resolved once against the working directory when the class loads; mountCard empties it and
     * recreates it for each test.
     */
    static final File CARD = new File("target/sdcard").getAbsoluteFile();
    /** Intents handed to other apps (mail app, launcher, camera, ...). */
    static final List<Intent> outside = new ArrayList<>();

    /** The activity on the screen. */
    private static final List<ActivityController<?>> running = new ArrayList<>();
    /** AppUtils' statics as a new process has them. */
    private static final Map<Field, Object> firstState = new HashMap<>();

    /** Mounts an empty SD card, in a new process of the app. */
    static void mountCard() {
        // Activities from the previous test are only forgotten here; they are not paused or
        // destroyed.
        running.clear();
        // deleteTree removes CARD itself, so mkdirs must recreate it before the path is mounted.
        deleteTree(CARD);
        CARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(CARD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            // Finals are skipped because Field.set rejects static finals; only non-final statics
            // can carry state between tests.
            for (Field field : AppUtils.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                field.setAccessible(true);
                // The first call snapshots each value, and later calls restore those snapshots, so
                // a value a test left behind does not leak into the next test.
                if (firstState.containsKey(field)) field.set(null, firstState.get(field));
                else firstState.put(field, field.get(null));
            }
        } catch (IllegalAccessException e) {
            // After setAccessible this is not expected; wrapping it spares callers a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app as the launcher does, then creates what it starts. */
    static Activity launch() {
        // The package restriction keeps other apps' launcher activities out of the query.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; if no launcher activity is declared, get(0) throws
        // IndexOutOfBoundsException.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** Creates the activity the intent names, and each one it starts in turn; returns the last. */
    static Activity start(Intent intent) {
        Activity activity = create(intent);
        // An activity that starts another while it is being set up hands over to that one, so the
        // caller gets the screen on top.
        Activity next = follow();
        return next != null ? next : activity;
    }

    /** As the activity manager does: creates each activity of the app that was started; returns the last, or null. */
    static Activity follow() {
        Activity last = null;
        Intent intent;
        // Idles first so that posted work calling startActivity has run before the started intents
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent as it returns it, so each start is handled
        // once and the loop ends when none are left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An implicit intent (no component) or one naming another package goes to outside,
            // where tests inspect it, for example the ACTION_SEND for the mail app.
            if (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent);
                continue;
            }
            // Each app intent replaces the screen in turn; only the last activity created is
            // returned.
            last = create(intent);
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    private static Activity create(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // the screen it covers stops, and ends if it finished
            for (ActivityController<?> shown : running) {
                // Pause comes before stop, in Android's order. Only a finishing activity is
                // destroyed; the others stay alive but are no longer tracked.
                shown.pause().stop();
                if (shown.get().isFinishing()) shown.destroy();
            }
            // Only the newest screen is tracked, so the next change pauses just that one.
            running.clear();
            // setup runs create, start, postCreate, resume and visible, so the view tree exists
            // and can be clicked or drawn.
            ActivityController<? extends Activity> created = Robolectric.buildActivity(type, intent).setup();
            running.add(created);
            // Runs work the new activity posted while it was starting.
            shadowOf(Looper.getMainLooper()).idle();
            return created.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From a first start through the license (Accept) and the update note (OK) to the notes browser. */
    static Activity toBrowser() {
        // On a fresh card the app shows the license and then the update note. Both Accept and OK
        // are BUTTON_POSITIVE, and the follow after the second press yields the browser.
        mountCard();
        launch();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        return pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Presses a button of the topmost alert dialog; returns the activity it starts, or null. */
    static Activity pressDialogButton(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        // The click may start an activity or finish the current one; follow reports what is now on
        // top.
        return follow();
    }

    /** Clicks the view with that id in the window or the dialog that holds it; returns the activity it starts, or null. */
    static Activity click(View root, int id) {
        // Throws NullPointerException if root holds no view with that id.
        root.findViewById(id).performClick();
        return follow();
    }

    /** The topmost dialog that is showing, or null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog created may already be dismissed, and then no dialog is on top.
        return d != null && d.isShowing() ? d : null;
    }

    /** What a user sees: the activity's window, and the topmost dialog's over it, as a PNG. */
    static void screenshot(Activity activity, File png) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // Clamped to 1 because createBitmap rejects a size of zero, which a window that was never
        // laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the window. For example, an 800x480 screen and a
            // 400x300 dialog give an offset of (200, 90).
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The PNG's folder may not exist yet; a png with no parent path would throw
        // NullPointerException here.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts shown in a view tree. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children's texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts extend TextView, so their texts count too. Empty texts are
        // skipped, and texts are added in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children go first because delete fails on a non-empty directory, and failures are
        // ignored.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }
}

package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The settings: each dialog saves, shows its effect, and is still in force after a new start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {
    private static final int FOREST = 0x99006400;

    @Test
    public void settingsStayAfterANewStart() throws Exception {
        DirContent browser = BrowserSteps.withNotes("Work/plan.txt", "a.txt", "b.txt", "c.chk.txt");
        Activity settings = settings(browser);
        click(settings, R.id.dateformat);
        choose(R.id.spinnerdate, "day/month/year");
        click(settings, R.id.listpref);
        choose(R.id.spinnerlist, browser.getString(R.string.listorder));
        choose(R.id.spinnerlist, browser.getString(R.string.revorder));
        click(settings, R.id.listpref);
        choose(R.id.spinnerlist, browser.getString(R.string.title));
        choose(R.id.spinnerlist, browser.getString(R.string.showfolder));
        click(settings, R.id.theme);
        choose(R.id.spinnertheme, browser.getString(R.string.foresttheme));
        click(settings, R.id.theme);
        ((Spinner) Host.dialog().findViewById(R.id.spinnertheme)).setSelection(1);
        click(Host.dialog().getWindow().getDecorView(), R.id.btncancel);
        click(settings, R.id.noteset);
        ((SeekBar) Host.dialog().findViewById(R.id.seeksize)).setProgress(100);
        click(Host.dialog().getWindow().getDecorView(), R.id.btnsave);
        click(Host.dialog().getWindow().getDecorView(), R.id.btncancel);
        click(settings, R.id.checklist);
        choose(R.id.spinnernotif, browser.getString(R.string.topcheck));
        click(settings, R.id.prioritylist);
        choose(R.id.spinnernotif, browser.getString(R.string.oknotif));
        browser = (DirContent) Host.click(settings.getWindow().getDecorView(), R.id.cancel);
        inForce(browser);

        inForce((DirContent) Host.launch());
        Activity list = BrowserSteps.tap((DirContent) Host.launch(), "c");
        for (String item : new String[] {"milk", "eggs"}) {
            click(list, R.id.add);
            ((TextView) Host.dialog().findViewById(R.id.itemtxt)).setText(item);
            click(Host.dialog().getWindow().getDecorView(), R.id.save);
        }
        String items = BrowserSteps.read(new java.io.File(AppUtils.notesDir, "c.chk.txt"));
        assertTrue(items, 0 <= items.indexOf("eggs") && items.indexOf("eggs") < items.indexOf("milk"));
        settings = settings((DirContent) Host.launch());
        assertEquals(Arrays.asList(0, 0), shown(settings, R.id.checklist, R.id.prioritylist));
        click(settings, R.id.checklist);
        choose(R.id.spinnernotif, "New items at the bottom");

        click(settings, R.id.listpref);
        choose(R.id.spinnerlist, browser.getString(R.string.hideicons));
        choose(R.id.spinnercolor, browser.getString(R.string.folder), true);
        browser = (DirContent) Host.click(settings.getWindow().getDecorView(), R.id.cancel);
        browser = (DirContent) Host.launch();
        View folder = BrowserSteps.row(browser, "Work");
        assertNull(folder.findViewById(R.id.iconrow));
        assertEquals(0x99FF0000, ((ColorDrawable) folder.getBackground()).getColor());
        assertEquals(Arrays.asList(1, 0), shown(settings(browser), R.id.checklist, R.id.prioritylist));
    }

    /** The browser shows the settings: folder title, reverse order, day-first dates, forest colours; a note its text size. */
    private static void inForce(DirContent browser) {
        assertEquals("notes", browser.getTitle().toString());
        assertEquals(Arrays.asList("c", "b", "a", "Work"), BrowserSteps.titles(browser));
        String date = ((TextView) BrowserSteps.row(browser, "a").findViewById(R.id.modifdate)).getText().toString();
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()), date);
        assertEquals(FOREST, ((ColorDrawable) browser.findViewById(R.id.mainlayout).getBackground()).getColor());
        Activity viewer = BrowserSteps.tap(browser, "a");
        assertEquals(20f, ((TextView) viewer.findViewById(R.id.body)).getTextSize(), 0.01f);
    }

    /** The entries the dialogs of these buttons show chosen. */
    private static java.util.List<Integer> shown(Activity settings, int... buttons) {
        java.util.List<Integer> chosen = new java.util.ArrayList<>();
        for (int button : buttons) {
            click(settings, button);
            chosen.add(((Spinner) Host.dialog().findViewById(R.id.spinnernotif)).getSelectedItemPosition());
            Host.dialog().dismiss();
        }
        return chosen;
    }

    private static Activity settings(DirContent browser) {
        Host.click(browser.getWindow().getDecorView(), R.id.menu);
        return Host.click(Host.dialog().getWindow().getDecorView(), R.id.settings);
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        Host.click(root, id);
    }

    private static void choose(int spinner, String entry) {
        choose(spinner, entry, false);
    }

    /** Picks the entry of the spinner of the dialog on top (and a colour on its wheel), and presses Save. */
    private static void choose(int spinner, String entry, boolean wheel) {
        Spinner entries = Host.dialog().findViewById(spinner);
        for (int i = 0; i < entries.getCount(); i++) if (entries.getItemAtPosition(i).equals(entry)) entries.setSelection(i);
        if (wheel) touchRing(Host.dialog().findViewById(R.id.laycolor));
        click(Host.dialog().getWindow().getDecorView(), R.id.btnsave);
    }

    /** Touches the colour wheel on its ring, right of its centre. */
    private static void touchRing(View layout) {
        View wheel = ((android.view.ViewGroup) layout).getChildAt(0);
        float x = wheel.getWidth() - 10, y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}

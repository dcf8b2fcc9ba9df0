/*
 * Changes each setting through the browser's settings screen and its dialogs. It then checks the
 * effect on the browser, a note and a checklist, both right away and after Host.launch starts the
 * app anew. inForce holds the shared expectations, shown reads back which entry a dialog has
 * chosen, and touchRing picks a colour on the colour wheel.
 */
package com.dalvivex.extranote;

import static com.dalvivex.extranote.Steps.choose;
import static com.dalvivex.extranote.Steps.fromMenu;
import static com.dalvivex.extranote.Steps.press;
import static com.dalvivex.extranote.Steps.pressInDialog;
import static com.dalvivex.extranote.Steps.select;
import static com.dalvivex.extranote.Steps.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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
    /**
     * The background the forest theme is expected to give the browser's main layout, alpha
     * included.
     */
    private static final int FOREST = 0x99006400;

    @Test
    public void settingsStayAfterANewStart() throws Exception {
        // Sets up three notes, a checklist named by .chk.txt and a folder with one note; the
        // folder path and the extensions do not appear in the shown titles.
        DirContent browser = Steps.withNotes("Work/plan.txt", "a.txt", "b.txt", "c.chk.txt");
        Activity settings = fromMenu(browser, R.id.settings);
        press(settings, R.id.dateformat);
        choose(R.id.spinnerdate, "day/month/year");
        press(settings, R.id.listpref);
        choose(R.id.spinnerlist, browser.getString(R.string.listorder));
        // Both picks are made and saved in one opening of the list dialog, and inForce expects the
        // reverse order c, b, a, Work.
        choose(R.id.spinnerlist, browser.getString(R.string.revorder));
        press(settings, R.id.listpref);
        choose(R.id.spinnerlist, browser.getString(R.string.title));
        // inForce expects the browser's title to read notes after this pick.
        choose(R.id.spinnerlist, browser.getString(R.string.showfolder));
        press(settings, R.id.theme);
        choose(R.id.spinnertheme, browser.getString(R.string.foresttheme));
        press(settings, R.id.theme);
        ((Spinner) Host.dialog().findViewById(R.id.spinnertheme)).setSelection(1);
        // The theme pick is cancelled, so the forest colour must stay.
        pressInDialog(R.id.btncancel);
        press(settings, R.id.noteset);
        ((SeekBar) Host.dialog().findViewById(R.id.seeksize)).setProgress(100);
        pressInDialog(R.id.btnsave);
        pressInDialog(R.id.btncancel);
        press(settings, R.id.checklist);
        // New checklist items go on top, and the prioritylist pick below is saved the same way.
        choose(R.id.spinnernotif, browser.getString(R.string.topcheck));
        press(settings, R.id.prioritylist);
        choose(R.id.spinnernotif, browser.getString(R.string.oknotif));
        browser = (DirContent) press(settings, R.id.cancel);
        inForce(browser);

        // The same checks after a new start show that the settings were stored, not only held in
        // memory.
        inForce((DirContent) Host.launch());
        Activity list = Steps.tap((DirContent) Host.launch(), "c");
        for (String item : new String[] {"milk", "eggs"}) {
            press(list, R.id.add);
            typeInDialog(R.id.itemtxt, item);
            pressInDialog(R.id.save);
        }
        String items = Steps.read(new java.io.File(AppUtils.notesDir, "c.chk.txt"));
        // With new items on top, eggs, added last, comes before milk in the file.
        assertTrue(items, 0 <= items.indexOf("eggs") && items.indexOf("eggs") < items.indexOf("milk"));
        Steps.tap(list, "milk");
        // milk sits at index 1 because eggs was put above it.
        assertEquals("one tap checks it", "checked", ((CheckList) list).checkStates[1]);
        settings = fromMenu((DirContent) Host.launch(), R.id.settings);
        // Both dialogs show entry 0, the choices made before the new start.
        assertEquals(Arrays.asList(0, 0), shown(settings, R.id.checklist, R.id.prioritylist));
        press(settings, R.id.checklist);
        // Switching to the bottom moves the checklist dialog to entry 1, which is read back at the
        // end.
        choose(R.id.spinnernotif, "New items at the bottom");

        press(settings, R.id.listpref);
        choose(R.id.spinnerlist, browser.getString(R.string.hideicons));
        // select picks the folder target without saving, so the wheel touch can set its colour
        // before Save.
        select(R.id.spinnercolor, browser.getString(R.string.folder));
        touchRing(Host.dialog().findViewById(R.id.laycolor));
        pressInDialog(R.id.btnsave);
        browser = (DirContent) press(settings, R.id.cancel);
        // A new start rebuilds the rows with icons hidden and the folder colour applied.
        browser = (DirContent) Host.launch();
        View folder = Steps.row(browser, "Work");
        assertNull(folder.findViewById(R.id.iconrow));
        assertEquals(0x99FF0000, ((ColorDrawable) folder.getBackground()).getColor());
        assertEquals(Arrays.asList(1, 0), shown(fromMenu(browser, R.id.settings), R.id.checklist, R.id.prioritylist));
    }

    @Test
    public void dateFormatDialogShowsTheSavedPattern() {
        Activity settings = fromMenu(Host.toBrowser(), R.id.settings);
        press(settings, R.id.dateformat);
        choose(R.id.spinnerdate, "year/month/day");
        settings = fromMenu(press(settings, R.id.cancel), R.id.settings);
        press(settings, R.id.dateformat);
        assertEquals("year/month/day", ((Spinner) Host.dialog().findViewById(R.id.spinnerdate)).getSelectedItem());
        pressInDialog(R.id.btnsave);
        // Saving keeps the pattern behind the chosen entry in AppUtils.dateFormat.
        assertEquals("yyyy/MM/dd", AppUtils.dateFormat);
    }

    /** The browser shows the settings: folder title, reverse order, day-first dates, forest colours; a note its text size. */
    private static void inForce(DirContent browser) {
        assertEquals("notes", browser.getTitle().toString());
        assertEquals(Arrays.asList("c", "b", "a", "Work"), Steps.titles(browser));
        String date = ((TextView) Steps.row(browser, "a").findViewById(R.id.modifdate)).getText().toString();
        // The notes were just written, so their row shows today's date in the day-first pattern.
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()), date);
        assertEquals(FOREST, ((ColorDrawable) browser.findViewById(R.id.mainlayout).getBackground()).getColor());
        Activity viewer = Steps.tap(browser, "a");
        assertEquals(20f, ((TextView) viewer.findViewById(R.id.body)).getTextSize(), 0.01f);
    }

    /** The entries the dialogs of these buttons show chosen. */
    private static java.util.List<Integer> shown(Activity settings, int... buttons) {
        java.util.List<Integer> chosen = new java.util.ArrayList<>();
        for (int button : buttons) {
            press(settings, button);
            chosen.add(((Spinner) Host.dialog().findViewById(R.id.spinnernotif)).getSelectedItemPosition());
            // Closing the dialog lets the next press reach the settings screen again.
            Host.dialog().dismiss();
        }
        return chosen;
    }

    /** Touches the colour wheel on its ring, right of its centre. */
    private static void touchRing(View layout) {
        // The wheel is the layout's first child.
        View wheel = ((android.view.ViewGroup) layout).getChildAt(0);
        // x sits 10 px inside the right edge and y at half height, which puts the touch on the
        // ring, level with the centre.
        Steps.touch(wheel, wheel.getWidth() - 10, wheel.getHeight() / 2f);
    }
}

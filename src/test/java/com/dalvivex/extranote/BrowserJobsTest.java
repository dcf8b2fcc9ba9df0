package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the notes browser, run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserJobsTest {

    @Test
    public void browse() throws Exception {
        DirContent browser = BrowserSteps.withNotes("Work/plan.txt", "list.chk.txt", "shop.txt", "sketch.jpg");
        View folder = BrowserSteps.row(browser, "Work");
        assertEquals(BrowserSteps.drawable(browser, R.drawable.folder), BrowserSteps.icon(folder));
        View text = BrowserSteps.row(browser, "shop");
        assertEquals(BrowserSteps.drawable(browser, R.drawable.written), BrowserSteps.icon(text));
        assertTrue(((TextView) text.findViewById(R.id.modifdate)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} .*"));
        assertEquals(BrowserSteps.drawable(browser, R.drawable.checklist), BrowserSteps.icon(BrowserSteps.row(browser, "list")));

        BrowserSteps.tap(browser, "Work");
        assertTrue(BrowserSteps.row(browser, "plan") != null);
        Host.click(browser.getWindow().getDecorView(), R.id.back);
        assertTrue(BrowserSteps.row(browser, "shop") != null);
        Host.click(browser.getWindow().getDecorView(), R.id.back);
        assertEquals(browser.getString(R.string.noback), ShadowToast.getTextOfLatestToast());
        BrowserSteps.back(browser);
        assertTrue(Host.dialog() == browser.exitDialog);

        Activity viewer = BrowserSteps.tap(browser, "shop");
        assertTrue(viewer instanceof NoteViewer);
        browser = (DirContent) BrowserSteps.back(viewer);
        assertTrue(BrowserSteps.tap(browser, "list") instanceof CheckList);
        browser = (DirContent) Host.launch();
        assertTrue(BrowserSteps.tap(browser, "sketch") instanceof PaintViewer);
    }

    @Test
    public void newFolderAndSearch() throws Exception {
        DirContent browser = BrowserSteps.withNotes("Work/plan.txt", "Home/plans.chk.txt", "shop.txt");
        View screen = browser.getWindow().getDecorView();
        Host.click(screen, R.id.addFolder);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnadd);
        assertEquals(browser.getString(R.string.dirtitle), ShadowToast.getTextOfLatestToast());
        BrowserSteps.type(R.id.txt, "Ideas");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnadd);
        assertTrue(new File(AppUtils.notesDir, "Ideas").isDirectory());
        assertTrue(BrowserSteps.row(browser, "Ideas") != null);

        Host.click(screen, R.id.menu);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.search);
        BrowserSteps.type(R.id.txt, "plan");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.ok);
        assertEquals(new HashSet<>(Arrays.asList("plans", "plan")), new HashSet<>(BrowserSteps.titles(browser)));
    }
}

package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btncancel);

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

    @Test
    public void fileActions() throws Exception {
        DirContent browser = BrowserSteps.withNotes("Work/plan.txt", "Work/todo.txt", "shop.txt", "list.txt", "old.txt", "pic.jpg");
        File notes = AppUtils.notesDir;
        BrowserSteps.longPress(browser, "old", R.string.delete);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.delete);
        assertFalse(new File(notes, "old.txt").exists());

        rename(browser, "shop", "list");
        assertEquals(browser.getString(R.string.othernote), ShadowToast.getTextOfLatestToast());
        Host.dialog().dismiss();
        rename(browser, "shop", "groceries");
        assertEquals("text of shop.txt", BrowserSteps.read(new File(notes, "groceries.txt")));
        assertFalse(new File(notes, "shop.txt").exists());

        BrowserSteps.longPress(browser, "groceries", R.string.copy);
        BrowserSteps.type(R.id.txt, "copy");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.ok);
        assertEquals("text of shop.txt", BrowserSteps.read(new File(notes, "copy.txt")));

        BrowserSteps.longPress(browser, "copy", R.string.move);
        BrowserSteps.row(browser, "Work").performLongClick();
        assertTrue(new File(notes, "Work/copy.txt").exists());
        assertNull(BrowserSteps.row(browser, "copy"));
        BrowserSteps.tap(browser, "Work");
        BrowserSteps.longPress(browser, "copy", R.string.movenote);
        assertTrue(new File(notes, "copy.txt").exists());
        assertFalse(new File(notes, "Work/copy.txt").exists());

        BrowserSteps.longPress(browser, "Work", R.string.zip);
        BrowserSteps.longPress(browser, "Work", R.string.delete);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.delete);
        assertFalse(new File(notes, "Work").exists());
        BrowserSteps.longPress(browser, "Work", R.string.unzip);
        assertEquals("text of Work/todo.txt", BrowserSteps.read(new File(notes, "Work/todo.txt")));

        BrowserSteps.longPress(browser, "groceries", R.string.send);
        Intent mail = Host.outside.get(Host.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text of shop.txt\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        BrowserSteps.longPress(browser, "pic", R.string.send);
        mail = Host.outside.get(Host.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(notes, "pic.jpg").getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        BrowserSteps.longPress(browser, "groceries", R.string.shortcut);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("groceries", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Activity viewer = Host.start(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        assertTrue(viewer instanceof NoteViewer);
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of shop.txt"));
    }

    @Test
    public void encryption() throws Exception {
        DirContent browser = BrowserSteps.withNotes("shop.txt");
        File plain = new File(AppUtils.notesDir, "shop.txt");
        File sealed = new File(AppUtils.notesDir, "shop.txt.enc");
        encrypt(browser, "secret", "secrets");
        assertEquals(browser.getString(R.string.nopswd), ShadowToast.getTextOfLatestToast());
        assertFalse(sealed.exists());
        encrypt(browser, "secret", "secret");
        assertFalse(BrowserSteps.read(sealed).contains("shop"));
        BrowserSteps.longPress(browser, "shop", R.string.delete);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.delete);

        BrowserSteps.longPress(browser, "shop", R.string.view);
        Activity viewer = BrowserSteps.password("secret");
        assertTrue(viewer instanceof NoteEncViewer);
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of shop.txt"));

        browser = (DirContent) BrowserSteps.back(viewer);
        BrowserSteps.tap(browser, "shop");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.decrypt);
        BrowserSteps.password("guess");
        assertFalse(plain.exists());
        BrowserSteps.tap(browser, "shop");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.decrypt);
        BrowserSteps.password("secret");
        assertEquals("text of shop.txt\n", BrowserSteps.read(plain));
    }

    @Test
    public void importFromCard() throws Exception {
        DirContent browser = BrowserSteps.withNotes("manual.pdf");
        File download = new File(Host.CARD, "Download");
        for (String name : new String[] {"memo.txt", "manual.pdf", "song.mp3"}) BrowserSteps.write(new File(download, name), "text of " + name);
        BrowserSteps.image(new File(download, "photo.jpg"));
        Host.click(browser.getWindow().getDecorView(), R.id.menu);
        Activity card = Host.click(Host.dialog().getWindow().getDecorView(), R.id.importnote);
        assertTrue(card instanceof SDcardList);
        assertTrue(BrowserSteps.row(card, AppUtils.packageName) != null);
        BrowserSteps.tap(card, "Download");

        Activity viewer = BrowserSteps.tap(card, "memo.txt");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of memo.txt"));
        card = Host.click(viewer.getWindow().getDecorView(), R.id.copy);
        assertEquals("text of memo.txt\n ", BrowserSteps.read(new File(AppUtils.notesDir, "memo.txt")));

        viewer = BrowserSteps.tap(card, "photo.jpg");
        assertTrue(viewer instanceof PaintViewerSd);
        card = Host.click(viewer.getWindow().getDecorView(), R.id.copyfoto);
        assertTrue(new File(AppUtils.notesDir, "photo.jpg").length() > 0);

        BrowserSteps.tap(card, "song.mp3");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.copy);
        assertTrue(new File(AppUtils.notesDir, "song.mp3").exists());
        assertFalse(new File(download, "song.mp3").exists());
        BrowserSteps.tap(card, "manual.pdf");
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.copy);
        assertEquals(card.getString(R.string.othernote), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(download, "manual.pdf").exists());

        browser = (DirContent) Host.click(card.getWindow().getDecorView(), R.id.cancel);
        assertTrue(BrowserSteps.row(browser, "memo") != null);
    }

    @Test
    public void help() throws Exception {
        DirContent browser = BrowserSteps.withNotes("shop.txt");
        Host.click(browser.getWindow().getDecorView(), R.id.menu);
        Activity help = Host.click(Host.dialog().getWindow().getDecorView(), R.id.help);
        assertTrue(Host.texts(help.getWindow().getDecorView()).toString().contains(help.getString(R.string.help31)));
        assertTrue(BrowserSteps.back(help) instanceof DirContent);

        Activity viewer = BrowserSteps.tap(browser, "shop");
        help = BrowserSteps.menu(viewer, 1);
        assertTrue(help instanceof HelpPage);
        ExpandableListView topics = help.findViewById(android.R.id.list);
        topics.expandGroup(14);
        viewer = Host.follow();
        assertTrue(viewer instanceof NoteViewer);
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of shop.txt"));

        browser = (DirContent) Host.click(viewer.getWindow().getDecorView(), R.id.cancel);
        Host.click(browser.getWindow().getDecorView(), R.id.menu);
        Activity card = Host.click(Host.dialog().getWindow().getDecorView(), R.id.importnote);
        help = BrowserSteps.menu(card, 1);
        assertTrue(BrowserSteps.back(help) instanceof DirContent);
    }

    private static void encrypt(DirContent browser, String password, String again) {
        BrowserSteps.longPress(browser, "shop", R.string.encrypt);
        BrowserSteps.password(password);
        BrowserSteps.password(again);
    }

    private static void rename(DirContent browser, String from, String to) {
        BrowserSteps.longPress(browser, from, R.string.rename);
        assertTrue(((TextView) Host.dialog().findViewById(R.id.txt)).getText().toString().startsWith(from));
        BrowserSteps.type(R.id.txt, to);
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnsave);
    }
}

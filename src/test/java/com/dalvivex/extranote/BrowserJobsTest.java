/*
 * Robolectric tests that drive the notes browser through whole user jobs: browsing, folders and
 * search, file actions, zipping, priorities, encryption, import from the card and help. Each test
 * seeds the notes folder and starts the browser through Steps.withNotes. It then acts only through
 * Steps (taps, long-press menu entries, dialog fields) and Host (the dialog on top, the activity a
 * step started, a relaunch). The tests check toasts, listed rows and the files under
 * AppUtils.notesDir. A seeded note holds "text of <path>", which later asserts look for after
 * renames, copies, moves and decryption.
 */
package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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

    /**
     * The row icon follows the note's kind: a folder, a plain .txt note, or a ".chk.txt"
     * checklist. Tapping a row opens a viewer that matches that kind.
     */
    @Test
    public void browse() throws Exception {
        DirContent browser = Steps.withNotes("Work/plan.txt", "list.chk.txt", "shop.txt", "sketch.jpg");
        View folder = Steps.row(browser, "Work");
        assertEquals(Steps.drawable(browser, R.drawable.folder), Steps.icon(folder));
        View text = Steps.row(browser, "shop");
        assertEquals(Steps.drawable(browser, R.drawable.written), Steps.icon(text));
        // The date column must begin with two digits, a slash, two digits, a slash and a
        // four-digit year, followed by a space and the rest.
        assertTrue(((TextView) text.findViewById(R.id.modifdate)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} .*"));
        assertEquals(Steps.drawable(browser, R.drawable.checklist), Steps.icon(Steps.row(browser, "list")));

        Steps.tap(browser, "Work");
        assertTrue(Steps.row(browser, "plan") != null);
        // The on-screen back button leaves a folder for its parent. At the root it stays put and
        // shows the noback toast instead.
        Steps.press(browser, R.id.back);
        assertTrue(Steps.row(browser, "shop") != null);
        Steps.press(browser, R.id.back);
        assertEquals(browser.getString(R.string.noback), ShadowToast.getTextOfLatestToast());
        // The system back key at the root opens the browser's exitDialog rather than closing.
        // Cancel keeps the browser open for the taps below.
        Steps.back(browser);
        assertTrue(Host.dialog() == browser.exitDialog);
        Steps.pressInDialog(R.id.btncancel);

        Activity viewer = Steps.tap(browser, "shop");
        assertTrue(viewer instanceof NoteViewer);
        browser = (DirContent) Steps.back(viewer);
        assertTrue(Steps.tap(browser, "list") instanceof CheckList);
        // The checklist opened by the previous tap is still in front, so the browser is relaunched
        // before the picture is tapped.
        browser = (DirContent) Host.launch();
        assertTrue(Steps.tap(browser, "sketch") instanceof PaintViewer);
    }

    @Test
    public void newFolderAndSearch() throws Exception {
        DirContent browser = Steps.withNotes("Work/plan.txt", "Home/plans.chk.txt", "shop.txt");
        Steps.press(browser, R.id.addFolder);
        // Add with an empty name creates nothing and asks for a title through the dirtitle toast.
        // The dialog stays open for the name typed next.
        Steps.pressInDialog(R.id.btnadd);
        assertEquals(browser.getString(R.string.dirtitle), ShadowToast.getTextOfLatestToast());
        Steps.typeInDialog(R.id.txt, "Ideas");
        Steps.pressInDialog(R.id.btnadd);
        assertTrue(new File(AppUtils.notesDir, "Ideas").isDirectory());
        assertTrue(Steps.row(browser, "Ideas") != null);

        Steps.fromMenu(browser, R.id.search);
        Steps.typeInDialog(R.id.txt, "plan");
        Steps.pressInDialog(R.id.ok);
        // Search looks into subfolders and lists titles without their extensions. A set is
        // compared because the test does not fix the order of the hits.
        assertEquals(new HashSet<>(Arrays.asList("plans", "plan")), new HashSet<>(Steps.titles(browser)));
    }

    @Test
    public void fileActions() throws Exception {
        DirContent browser = Steps.withNotes("Work/plan.txt", "Work/todo.txt", "shop.txt", "list.txt", "old.txt", "pic.jpg", "memo.TXT");
        File notes = AppUtils.notesDir;
        Steps.longPress(browser, "old", R.string.delete);
        Steps.pressInDialog(R.id.delete);
        assertFalse(new File(notes, "old.txt").exists());

        // A rename to a name that is taken shows othernote and leaves the dialog open, so it is
        // dismissed before the second attempt.
        rename(browser, "shop", "list");
        assertEquals(browser.getString(R.string.othernote), ShadowToast.getTextOfLatestToast());
        Host.dialog().dismiss();
        rename(browser, "shop", "groceries");
        // The renamed note keeps its content, which still reads "text of shop.txt", under the new
        // name, and the old file is gone.
        assertEquals("text of shop.txt", Steps.read(new File(notes, "groceries.txt")));
        assertFalse(new File(notes, "shop.txt").exists());

        Steps.longPress(browser, "groceries", R.string.copy);
        Steps.typeInDialog(R.id.txt, "copy");
        Steps.pressInDialog(R.id.ok);
        assertEquals("text of shop.txt", Steps.read(new File(notes, "copy.txt")));

        // Move first shows a hint toast and then waits: the long press on the Work row completes
        // the move and drops the note's row from the list.
        Steps.longPress(browser, "copy", R.string.move);
        assertTrue("the hint says how", ShadowToast.getTextOfLatestToast().startsWith("Long-press"));
        Steps.row(browser, "Work").performLongClick();
        assertTrue(new File(notes, "Work/copy.txt").exists());
        assertNull(Steps.row(browser, "copy"));
        Steps.tap(browser, "Work");
        // Inside a folder the movenote entry moves the note back to the root of the notes folder.
        Steps.longPress(browser, "copy", R.string.movenote);
        assertTrue(new File(notes, "copy.txt").exists());
        assertFalse(new File(notes, "Work/copy.txt").exists());

        Steps.longPress(browser, "Work", R.string.zip);
        // After the folder is zipped and deleted, the archive still lists under the same title, so
        // the same long press reaches unzip.
        Steps.longPress(browser, "Work", R.string.delete);
        Steps.pressInDialog(R.id.delete);
        assertFalse(new File(notes, "Work").exists());
        Steps.longPress(browser, "Work", R.string.unzip);
        assertEquals("text of Work/todo.txt", Steps.read(new File(notes, "Work/todo.txt")));

        // A text note is sent as EXTRA_TEXT with a trailing newline, even when its extension is
        // upper case ("memo.TXT"). A picture is sent as a file Uri in EXTRA_STREAM.
        Steps.longPress(browser, "groceries", R.string.send);
        Intent mail = Steps.mailSent();
        assertEquals("text of shop.txt\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        Steps.longPress(browser, "memo", R.string.send);
        assertEquals("text of memo.TXT\n", Steps.mailSent().getStringExtra(Intent.EXTRA_TEXT));
        Steps.longPress(browser, "pic", R.string.send);
        mail = Steps.mailSent();
        assertEquals(new File(notes, "pic.jpg").getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        Steps.longPress(browser, "groceries", R.string.shortcut);
        // The shortcut is the most recent broadcast. Starting the intent it carries opens the
        // renamed note, which still holds the text first written to shop.txt.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("groceries", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Activity viewer = Host.start(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        assertTrue(viewer instanceof NoteViewer);
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of shop.txt"));
    }

    /**
     * A zipped folder with a nested subfolder: once Box is deleted, its row stays (the archive),
     * and no descriptor on the archive may remain open after the list reads it. Unzipping puts
     * Sub/a.txt straight under the notes folder, not under Box.
     */
    @Test
    public void zipOfAFolderHoldingOneNestedNote() throws Exception {
        DirContent browser = Steps.withNotes("Box/Sub/a.txt");
        File zip = new File(AppUtils.notesDir, "Box.zip");
        Steps.longPress(browser, "Box", R.string.zip);
        Steps.longPress(browser, "Box", R.string.delete);
        Steps.pressInDialog(R.id.delete);
        assertTrue(Steps.row(browser, "Box") != null);
        assertEquals("the listed archive is closed", 0, handles(zip));
        Steps.longPress(browser, "Box", R.string.unzip);
        assertEquals("text of Box/Sub/a.txt", Steps.read(new File(AppUtils.notesDir, "Sub/a.txt")));
    }

    /**
     * High priority is set on a note in Work and on one in Work/Sub, and then Sub is moved to the
     * root. Both notes must still open from the priority list. The browser is relaunched on each
     * round because every tap leaves a NoteViewer in front.
     */
    @Test
    public void folderMovedToTheRootTakesItsPrioritiesOnly() throws Exception {
        DirContent browser = Steps.withNotes("Work/todo.txt", "Work/Sub/plan.txt");
        Steps.tap(browser, "Work");
        Steps.longPress(browser, "todo", R.string.priority);
        Steps.choose(R.id.spinner, browser.getString(R.string.high));
        Steps.tap(browser, "Sub");
        Steps.longPress(browser, "plan", R.string.priority);
        Steps.choose(R.id.spinner, browser.getString(R.string.high));
        Steps.press(browser, R.id.back);
        Steps.longPress(browser, "Sub", R.string.movenote);
        assertTrue(new File(AppUtils.notesDir, "Sub/plan.txt").exists());
        for (String note : new String[] {"todo", "plan"}) {
            Activity list = Steps.fromMenu((DirContent) Host.launch(), R.id.priority);
            assertTrue(note, Steps.tap(list, note) instanceof NoteViewer);
        }
    }

    /**
     * A confirmation that differs from the first password shows nopswd and writes no .enc file.
     * Matching passwords write a sealed file that no longer contains the word "shop".
     */
    @Test
    public void encryption() throws Exception {
        DirContent browser = Steps.withNotes("shop.txt");
        File plain = new File(AppUtils.notesDir, "shop.txt");
        File sealed = new File(AppUtils.notesDir, "shop.txt.enc");
        encrypt(browser, "secret", "secrets");
        assertEquals(browser.getString(R.string.nopswd), ShadowToast.getTextOfLatestToast());
        assertFalse(sealed.exists());
        encrypt(browser, "secret", "secret");
        assertFalse(Steps.read(sealed).contains("shop"));
        Steps.longPress(browser, "shop", R.string.delete);
        Steps.pressInDialog(R.id.delete);

        // With the plain note deleted, the row "shop" is the sealed file. Viewing it asks for the
        // password and shows the decrypted text in a NoteEncViewer.
        Steps.longPress(browser, "shop", R.string.view);
        Activity viewer = Steps.password("secret");
        assertTrue(viewer instanceof NoteEncViewer);
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of shop.txt"));

        browser = (DirContent) Steps.back(viewer);
        Steps.tap(browser, "shop");
        Steps.pressInDialog(R.id.decrypt);
        // A wrong password writes no plain file. The right one writes it back with a trailing
        // newline added.
        Steps.password("guess");
        assertFalse(plain.exists());
        Steps.tap(browser, "shop");
        Steps.pressInDialog(R.id.decrypt);
        Steps.password("secret");
        assertEquals("text of shop.txt\n", Steps.read(plain));

        // A .jpg that holds text instead of a picture cannot be encrypted. After both passwords
        // the toast reports the failure.
        Steps.write(new File(AppUtils.notesDir, "torn.jpg"), "no picture");
        browser = (DirContent) Host.launch();
        Steps.longPress(browser, "torn", R.string.encrypt);
        Steps.password("secret");
        Steps.password("secret");
        assertTrue("a failure is shown", ShadowToast.getTextOfLatestToast().startsWith("Cannot encrypt"));
    }

    /**
     * A blue 40×30 PNG is sealed by the test itself. The AES key is the first 16 bytes of the
     * SHA-256 of "crypto", and the cipher text is stored as upper-case hex in "sea.enc.png".
     * Tapping its row must show the blue picture, with no password step between the tap and the
     * check.
     */
    @Test
    public void sealedPictureShowsItself() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("crypto".getBytes()), 16), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : aes.doFinal(png.toByteArray())) hex.append(String.format("%02X", b));
        DirContent browser = Steps.withNotes("beach.jpg");
        Steps.write(new File(AppUtils.notesDir, "sea.enc.png"), hex.toString());
        browser = (DirContent) Host.launch();
        // The second listed title is taken as the sealed picture, after "beach".
        Activity viewer = Steps.tap(browser, Steps.titles(browser).get(1));
        Drawable shown = ((ImageView) viewer.findViewById(R.id.jpgview)).getDrawable();
        assertEquals(Color.BLUE, ((BitmapDrawable) shown).getBitmap().getPixel(5, 5));
    }

    /**
     * The card's Download folder holds a text note, a PDF that already exists in the notes, an MP3
     * and a JPEG. Each kind is brought into the notes differently.
     */
    @Test
    public void importFromCard() throws Exception {
        DirContent browser = Steps.withNotes("manual.pdf");
        File download = new File(Host.CARD, "Download");
        for (String name : new String[] {"memo.txt", "manual.pdf", "song.mp3"}) Steps.write(new File(download, name), "text of " + name);
        Steps.image(new File(download, "photo.jpg"));
        Activity card = Steps.fromMenu(browser, R.id.importnote);
        assertTrue(card instanceof SDcardList);
        // The card list shows a row named after the app's package name.
        assertTrue(Steps.row(card, AppUtils.packageName) != null);
        Steps.tap(card, "Download");

        Activity viewer = Steps.tap(card, "memo.txt");
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of memo.txt"));
        card = Steps.press(viewer, R.id.copy);
        // The imported note ends with a newline and a space after the copied text.
        assertEquals("text of memo.txt\n ", Steps.read(new File(AppUtils.notesDir, "memo.txt")));

        viewer = Steps.tap(card, "photo.jpg");
        assertTrue(viewer instanceof PaintViewerSd);
        card = Steps.press(viewer, R.id.copyfoto);
        assertTrue(new File(AppUtils.notesDir, "photo.jpg").length() > 0);

        // A file that is neither text nor picture is offered in a dialog. Its copy moves the file,
        // so the card copy is gone afterwards.
        Steps.tap(card, "song.mp3");
        Steps.pressInDialog(R.id.copy);
        assertTrue(new File(AppUtils.notesDir, "song.mp3").exists());
        assertFalse(new File(download, "song.mp3").exists());
        // The PDF already exists in the notes, so the copy is refused with othernote and the card
        // file stays.
        Steps.tap(card, "manual.pdf");
        Steps.pressInDialog(R.id.copy);
        assertEquals(card.getString(R.string.othernote), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(download, "manual.pdf").exists());

        browser = (DirContent) Steps.press(card, R.id.cancel);
        assertTrue(Steps.row(browser, "memo") != null);
    }

    /**
     * Help is reached from the browser's menu, from a note viewer's menu item 1 and from the card
     * list. Expanding topic group 14 in the help page returns to the viewer on the same note. Back
     * from a help page returns to the browser.
     */
    @Test
    public void help() throws Exception {
        DirContent browser = Steps.withNotes("shop.txt");
        Activity help = Steps.fromMenu(browser, R.id.help);
        assertTrue(Host.texts(help.getWindow().getDecorView()).toString().contains(help.getString(R.string.help31)));
        assertTrue(Steps.back(help) instanceof DirContent);

        Activity viewer = Steps.tap(browser, "shop");
        help = Steps.menu(viewer, 1);
        assertTrue(help instanceof HelpPage);
        ExpandableListView topics = help.findViewById(android.R.id.list);
        topics.expandGroup(14);
        viewer = Host.follow();
        assertTrue(viewer instanceof NoteViewer);
        assertTrue(Host.texts(viewer.getWindow().getDecorView()).toString().contains("text of shop.txt"));

        browser = (DirContent) Steps.press(viewer, R.id.cancel);
        Activity card = Steps.fromMenu(browser, R.id.importnote);
        help = Steps.menu(card, 1);
        assertTrue(Steps.back(help) instanceof DirContent);
    }

    /** The process's open descriptors on that file. */
    private static long handles(File file) throws IOException {
        // Counts the links in /proc/self/fd that point exactly at the file's path. A link that
        // cannot be read, for example because it closed between listing and reading, counts as no
        // match. This works only where /proc exists.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file.toPath());
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    /**
     * Long-presses "shop" to encrypt it, then enters the password and its confirmation; the two
     * may differ, to test a mismatch.
     */
    private static void encrypt(DirContent browser, String password, String again) {
        Steps.longPress(browser, "shop", R.string.encrypt);
        Steps.password(password);
        Steps.password(again);
    }

    /**
     * The rename dialog's field must start prefilled with the current title. The new name is typed
     * over it and saved; a failed save leaves the dialog open.
     */
    private static void rename(DirContent browser, String from, String to) {
        Steps.longPress(browser, from, R.string.rename);
        assertTrue(((TextView) Host.dialog().findViewById(R.id.txt)).getText().toString().startsWith(from));
        Steps.typeInDialog(R.id.txt, to);
        Steps.pressInDialog(R.id.btnsave);
    }
}

/*
 * Drives the mail-address list end to end, starting each test from a fresh card. One test adds
 * entries through the writer (a blank name is refused), views one and deletes it, and checks where
 * Cancel leads. The other two tests put entries and notes straight on the card, open a note or a
 * picture, choose Mail and check the ACTION_SEND intent handed outside. Entries are stored as
 * files named after the address plus .txt in AppUtils.emailDir.
 */
package com.dalvivex.extranote;

import static com.dalvivex.extranote.Steps.fromMenu;
import static com.dalvivex.extranote.Steps.image;
import static com.dalvivex.extranote.Steps.mailSent;
import static com.dalvivex.extranote.Steps.press;
import static com.dalvivex.extranote.Steps.pressInDialog;
import static com.dalvivex.extranote.Steps.screen;
import static com.dalvivex.extranote.Steps.shown;
import static com.dalvivex.extranote.Steps.tap;
import static com.dalvivex.extranote.Steps.type;
import static com.dalvivex.extranote.Steps.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: the mail list, and sending notes and pictures to one of its entries, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MailJobsTest {

    @Test
    public void mailEntriesAreAddedViewedAndDeleted() throws Exception {
        // The address item of the browser's menu opens MailList, which is empty on a fresh card.
        Activity list = fromMenu(Host.toBrowser(), R.id.address);
        assertTrue(list instanceof MailList);
        assertTrue(shown(list).isEmpty());
        Activity writer = press(list, R.id.newmail);
        // A name made only of spaces is refused: no activity follows, a toast asks for a name, and
        // the writer stays open.
        type(writer, R.id.mailname, "  ");
        assertNull(press(writer, R.id.send));
        assertEquals(writer.getString(R.string.entername), ShadowToast.getTextOfLatestToast());
        type(writer, R.id.mailname, "bob@example.org");
        // Send returns to the list, and its New opens a fresh writer for the second entry.
        writer = press(press(writer, R.id.send), R.id.newmail);
        type(writer, R.id.mailname, "ann@example.org");
        // After the second send, New and then Cancel check that cancelling the writer leads back
        // to the list.
        list = press(press(press(writer, R.id.send), R.id.newmail), R.id.cancel);
        // Sorted because File.list guarantees no order.
        assertEquals(Arrays.asList("ann@example.org.txt", "bob@example.org.txt"), Arrays.asList(Arrays.stream(AppUtils.emailDir.list()).sorted().toArray()));
        assertTrue(shown(list).containsAll(Arrays.asList("ann@example.org", "bob@example.org")));

        Activity viewer = tap(list, "bob@example.org");
        assertTrue(viewer instanceof MailViewer);
        // The viewer shows the stored address followed by a newline.
        assertTrue(Host.texts(screen(viewer)).contains("bob@example.org\n"));
        // Close returns to the list; tapping the entry again reopens the viewer for the delete.
        viewer = tap(press(viewer, R.id.close), "bob@example.org");
        // Delete asks for confirmation in a dialog; the dialog's own delete button removes the
        // file and returns to the list.
        press(viewer, R.id.delete);
        list = pressInDialog(R.id.delete);
        assertFalse(new File(AppUtils.emailDir, "bob@example.org.txt").exists());
        assertFalse(shown(list).contains("bob@example.org"));

        // Cancel in an entry's viewer, and Cancel in a list opened from the browser's menu, both
        // lead back to the browser.
        Activity browser = press(tap(list, "ann@example.org"), R.id.cancel);
        assertTrue(browser instanceof DirContent);
        assertTrue(press(fromMenu(browser, R.id.address), R.id.cancel) instanceof DirContent);
    }

    @Test
    public void noteIsHandedToTheMailAppForTheChosenEntry() throws Exception {
        Activity browser = Host.toBrowser();
        // Written straight to the card; pressing back lets the browser list Plan, as the tap that
        // follows needs.
        write(new File(AppUtils.emailDir, "ann@example.org.txt"), "ann@example.org");
        write(new File(AppUtils.notesDir, "Plan.txt"), "meet at 9");
        press(browser, R.id.back);
        Activity viewer = tap(browser, "Plan");
        // The count of handed-out intents so far, to prove that cancel adds none.
        int handedOver = Host.outside.size();
        press(viewer, R.id.mail);
        assertNull(pressInDialog(R.id.btncancel));
        assertNull(Host.dialog());
        // Cancel in the ask dialog sends nothing and closes the dialog.
        assertEquals(handedOver, Host.outside.size());

        press(viewer, R.id.mail);
        // OK opens the address list; a tap on an entry then hands the mail outside, addressed to
        // that entry.
        Activity list = pressInDialog(R.id.btnok);
        tap(list, "ann@example.org");
        Intent mail = mailSent();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"ann@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Plan", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the title, the text, then a newline and a space, as the viewer shows it.
        assertEquals("Plan\nmeet at 9\n ", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pictureIsHandedToTheMailAppForTheChosenEntry() throws Exception {
        Activity browser = Host.toBrowser();
        for (String address : new String[] {"ann@example.org", "bob@example.org"}) {
            write(new File(AppUtils.emailDir, address + ".txt"), address);
        }
        // image writes a blue picture file; its file Uri must reach the mail app unchanged.
        File picture = image(new File(AppUtils.notesDir, "Sketch.jpg"), Color.BLUE);
        press(browser, R.id.back);
        Activity viewer = tap(browser, "Sketch");
        press(viewer, R.id.mail);
        Activity list = pressInDialog(R.id.btnok);
        // New by mistake, then Cancel: the list still holds the picture.
        list = press(press(list, R.id.newmail), R.id.cancel);
        tap(list, "bob@example.org");
        Intent mail = mailSent();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("image/*", mail.getType());
        assertArrayEquals(new String[] {"bob@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.fromFile(picture), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The password safe's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafeJobsTest {

    /** Each test is a new start of the app: a new process begins with the safe locked at its root. */
    @Before
    public void newProcess() {
        Host.mountCard();
        AppUtils.confirmExit = false;
        AppUtils.separator = "/";
        AppUtils.singleMode = "one";
    }

    @Test
    public void openTheSafe() {
        ListActivity safe = (ListActivity) Host.click(Host.toBrowser().getWindow().getDecorView(), R.id.addNote);
        enter("secret");
        enter("secrex");
        assertEquals("a mismatch is refused", "Enter a new password", title());
        enter("secret");
        enter("secret");
        answer("Pet?", "Rex");
        assertNotNull(safe.getListAdapter());

        safe = relaunchToSafe(safe);
        assertEquals("Password", title());
        enter("wrong");
        assertEquals("Wrong password, try again", ShadowToast.getTextOfLatestToast());
        assertNull(safe.getListAdapter());
        enter("secret");
        assertNotNull(safe.getListAdapter());

        safe = relaunchToSafe(safe);
        enter("wrong1");
        enter("wrong2");
        enter("wrong3");
        answer("Pet?", "Rex");
        assertNotNull("the question's answer opens it", safe.getListAdapter());
        assertTrue(AppUtils.confirmExit);
    }

    /** Leaves the safe and the app (which locks the safe), starts the app again and taps the safe. */
    private static ListActivity relaunchToSafe(ListActivity safe) {
        Host.click(safe.getWindow().getDecorView(), R.id.back);
        Activity browser = Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnexit);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.click(Host.dialog().getWindow().getDecorView(), R.id.btnexit);
        return (ListActivity) Host.click(Host.launch().getWindow().getDecorView(), R.id.addNote);
    }

    /** Fills the secret question dialog and presses its button. */
    private static void answer(String question, String answer) {
        Dialog dialog = Host.dialog();
        ((EditText) dialog.findViewById(R.id.question)).setText(question);
        ((EditText) dialog.findViewById(R.id.answer)).setText(answer);
        Host.click(dialog.getWindow().getDecorView(), R.id.enterpswd);
    }

    /** Types the text into the topmost dialog's field and presses its positive button. */
    private static Activity enter(String text) {
        field(Host.dialog().getWindow().getDecorView()).setText(text);
        return Host.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static String title() {
        return Host.texts(Host.dialog().getWindow().getDecorView()).get(0);
    }

    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

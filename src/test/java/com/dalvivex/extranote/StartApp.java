/*
 * Starts the app once with a mounted card and saves a screenshot of the first screen to
 * target/start.png. It then prints the screen's class and texts, plus any dialog's texts, to
 * standard output.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app in its host: mvn -B -q test -Dtest=StartApp (the plain test run leaves it out). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The card is mounted before launch so the app starts with its storage present.
        Host.mountCard();
        Activity activity = Host.launch();
        File png = new File("target/start.png");
        Host.screenshot(activity, png);
        Dialog dialog = Host.dialog();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " -> " + png);
        System.out.println("Texts: " + Host.texts(activity.getWindow().getDecorView()));
        if (dialog != null) System.out.println("Dialog: " + Host.texts(dialog.getWindow().getDecorView()));
    }
}

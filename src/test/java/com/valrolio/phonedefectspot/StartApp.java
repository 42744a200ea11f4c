/*
 * Launches the app, idles six seconds so the splash can finish, follows to the activity it
 * started, then idles one more second. It writes a PNG render of that screen to
 * target/main-screen.png and prints each class name on the way. The target folder must already
 * exist, as FileOutputStream does not create it.
 */
package com.valrolio.phonedefectspot;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: runs the app from its launcher and saves what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity splash = AppRun.launch();
        System.out.println("Started " + splash.getClass().getName() + " with " + splash.getApplication().getClass().getName());
        AppRun.idle(6);
        Activity main = AppRun.follow(splash);
        AppRun.idle(1);
        System.out.println("Showing " + main.getClass().getName());
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            AppRun.screen(main).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/main-screen.png");
    }
}

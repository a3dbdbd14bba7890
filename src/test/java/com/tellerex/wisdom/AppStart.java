/*
 * Takes the app from its manifest's launch intent to MainActivity under Robolectric, then reports
 * what that screen shows. startToMain prepares everything the app reads at start before any
 * activity exists: the server, the storage permissions and the external storage. It then launches
 * the launcher activity and answers the consent dialog, or skips it when a start is already
 * requested. Finally it follows into MainActivity. start waits for the feed, prints the visible
 * texts and saves a screenshot. HomeTest and ArticleTest call startToMain too, so its order of
 * steps matters to them.
 */
package com.tellerex.wisdom;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the stand-in server and the app under Robolectric, which plays the host:
 * CommonApplication, then the manifest's launcher activity, the user's consent to the privacy pop, and
 * on to MainActivity. Prints the texts of the screen it reached and writes a screenshot of it to
 * target/start-screen.png. Not a test: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** From the launcher to MainActivity; returns the main screen. */
    static MainActivity startToMain() {
        // Has to come first: it publishes the base URL that the app reads once and registers the
        // activity tracker.
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Shared storage as on a device: the public folders (camera shots) under the external storage
        // root, which Robolectric keeps apart, and one root for the run, as FileProvider keeps its roots.
        File storage = new File(System.getProperty("java.io.tmpdir"), "wisdom-storage");
        // Root and public directory are one folder, so camera files and FileProvider paths resolve
        // inside the same tree.
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash;
        try {
            // The class is looked up by name from the launch intent, so the run follows whichever
            // activity the manifest marks as launcher; setup() takes it through create, start and
            // resume.
            splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            // Raised only when the manifest names a class that is not on the test classpath.
            throw new AssertionError(e);
        }
        // Either outcome ends the wait: a first start shows the consent dialog, while a start that
        // goes on at once records the next activity instead.
        waitUntil("the privacy pop or the main screen",
                () -> shownDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        // The dialog is answered only when nothing has been started yet; clicking 同意 then starts
        // the next activity.
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            clickText(shownDialog().getWindow().getDecorView(), "同意");
        }
        MainActivity main = follow(splash, MainActivity.class);
        // The server's tab config rebuilds the tabs (and shows the home tab) when it comes.
        waitUntil("the server's tab config", () -> !unnamed.SpUtils.getString("sys_config_data").isEmpty());
        return main;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = startToMain();
        // Waits on a count rather than on a particular text: more than eight shown texts counts as
        // the feed having arrived.
        waitUntil("the home feed", () -> texts(main.getWindow().getDecorView()).size() > 8);
        System.out.println("Screen reached: " + main.getClass().getSimpleName());
        for (String text : texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // The path is relative to the working directory, which under Maven is the module root.
        File png = new File("target/start-screen.png");
        screenshot(main, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}

/*
 * The server is started before the class runs and stopped after it; the single run builds the
 * activity, lets the main looper run, prints the visible texts, renders the window to a PNG, then
 * waits for the update check's saved answer.
 */
package com.calvedex.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.stubs.UpdateServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches MainActivity as the launcher intent does, with the update server
 * stand-in on this machine, prints the texts the first screen shows and saves target/start.png.
 * Not a test (its name keeps it out of the test run): mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Static so that the class-level hooks can share it: the one that starts the server and the
     * one that stops it.
     */
    private static UpdateServer server;

    /** Before the application is created, so that its update check reaches the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The properties path is relative to the working directory, so the run has to start from
        // the project root.
        server = UpdateServer.start(0, new File("stubs/update/release.properties"));
        server.install();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera at id 0 with the Robolectric shadow, so code that looks
        // for a camera on start finds one.
        ShadowCamera.addCameraInfo(0, back);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper then runs any posted work before the window is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("First screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // Sizes exist only because setup() ran a layout, and createBitmap throws on a zero width
        // or height; the NATIVE graphics mode gives the drawn bitmap real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        SharedPreferences update = RuntimeEnvironment.getApplication().getSharedPreferences("app_update", 0);
        // The answer arrives on an io thread, so this polls every 20 ms for at most 500 tries,
        // about 10 seconds, and then prints whatever is saved.
        for (int i = 0; i < 500 && !update.contains("latestversion"); i++) {
            Thread.sleep(20);
        }
        // Missing keys print as 0 and null; for the download link only its presence is reported.
        System.out.println("Update check saved: latest version " + update.getInt("latestversion", 0)
                + ", version name " + update.getString("versionName", null)
                + ", download link kept: " + (update.contains("downloadlink") ? "yes" : "no"));
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree, so texts inside
        // hidden containers are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so their texts print too; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

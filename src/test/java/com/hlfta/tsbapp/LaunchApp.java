/*
 * Finds the launcher activity through the package manager instead of naming it, and starts it with
 * the launcher intent. It then lets the main looper settle and dumps the visible texts and a PNG
 * of the activity's window and of each dialog still showing.
 */
package com.hlfta.tsbapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.RecommendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what the host does to open the app, then prints what shows and saves pictures
 * of it under target/. Run by README's start command; named so that plain test runs skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @BeforeClass
    public static void startServer() throws Exception {
        RecommendServer.start();
    }

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher match is used; with none, get(0) throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Idling runs posted start-up work, so dialogs opened after setup are included.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + info.activityInfo.name);
        show(activity.getWindow().getDecorView(), "target/launch-activity.png");
        int i = 0;
        // Only dialogs still showing are numbered, so a dismissed dialog leaves no gap in the file
        // names.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + i);
                show(dialog.getWindow().getDecorView(), "target/launch-dialog-" + i++ + ".png");
            }
        }
    }

    private static void show(View root, String png) throws IOException {
        // Prints each text that TestViews finds under root, draws root into a bitmap and writes it
        // as PNG to a path relative to the working directory.
        TestViews.texts(root).forEach(System.out::println);
        // Each size is at least 1 pixel because createBitmap rejects a zero width or height, as a
        // view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(png))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + png + ")");
    }
}

/*
 * Runs under Robolectric with native graphics and a fixed 360×640 dp xhdpi screen, so the drawn
 * bitmap has real pixels of a known size. The ActivityController drives the activity, which is
 * drawn, dumped as text, then paused, stopped and destroyed.
 */
package com.lorvidor.calendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (see README): Robolectric is the host. Takes MainActivity through its lifecycle, saves its
 * window as target/main.png and prints the texts it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before drawing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View window = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target folder is missing, the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(window);
        controller.pause().stop().destroy();
    }

    private static void print(View view) {
        // Walks depth-first in child order; isShown also checks ancestors, so texts inside hidden
        // groups are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

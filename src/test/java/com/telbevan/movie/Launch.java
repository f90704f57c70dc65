/*
 * Starts the main activity under Robolectric with native graphics and waits until the cached top,
 * recent and playlist lists are non-empty. It then prints every visible non-empty text on the
 * screen and draws the window into a 480 by 800 PNG under target.
 */
package com.telbevan.movie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevan.movie.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn -q test -Dtest=Launch` runs the app against the Data API stand-in, prints what the
 * screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        TestSupport.start();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles until the three cached lists are filled, so the printout and the image show loaded
        // rows.
        TestSupport.idleUntil(() -> !AppUtils.getTopVideos(activity).isEmpty()
                && !AppUtils.getRecentVideos(activity).isEmpty()
                && !AppUtils.getPlaylistList(activity).isEmpty());
        TestSupport.page(activity);
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getTitle() + ":");
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden See all
        // links do not print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Runs under JUnit only to obtain the Robolectric environment, and asserts nothing.
 */
package com.lib.collage.multitouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import patternserver.PatternServer;

/**
 * The README's start command, not a test (surefire's default run skips it):
 * mvn -B test -Dtest=Start -Dmedia.root=FOLDER
 * starts the app under Robolectric, the host here, with the stand-ins from stubs/: the media store
 * indexing the photos under FOLDER and the pattern server serving stubs/patterns. It launches the
 * launcher activity and saves a picture of its screen as target/start.png, then taps Collage and
 * saves the photo picker's as target/start-picker.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Serves on the port given in the pattern_server string resource, so the app's requests to
        // that URI reach this local server.
        HttpServer server = PatternServer.start(new File("stubs/patterns"),
                Uri.parse(activity.getString(R.string.pattern_server)).getPort());
        try {
            save(activity, "target/start.png");
            activity.findViewById(R.id.btn_main_collage).performClick();
            // Idles so the picker posted by the click is laid out before the second capture.
            shadowOf(Looper.getMainLooper()).idle();
            save(activity, "target/start-picker.png");
        } finally {
            server.stop(0);
        }
    }

    static void save(Activity activity, String path) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. Under NATIVE graphics, draw writes
        // real pixels into it.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(path).getAbsolutePath());
    }
}

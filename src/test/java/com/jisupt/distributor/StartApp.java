/*
 * Starts the local test server, resolves the launcher activity from the package manager and builds
 * it through its lifecycle. It then pumps the main looper for a fixed time before reading the
 * window. collect walks the decor view's tree for visible texts, and the same decor view is drawn
 * into a bitmap that is saved as the PNG.
 */
package com.jisupt.distributor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part. Starts the server stand-in, launches the manifest's LAUNCHER activity,
 * prints the screen's visible texts and writes target/screenshots/start.png. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Runs before the activity is built, so the api.base property holding the server's port is
        // already set when the activity starts.
        TestServer.start();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, which would end the test with a
        // NullPointerException on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its window is attached before the looper is pumped.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Idles the main looper every 50 ms for three seconds, so work posted from network threads
        // in that time is run; anything posted later is not in the output.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("LAUNCHED " + cls.getName() + "\n" + texts);
        // Sized from the decor view's laid-out width and height; if either were zero, createBitmap
        // would throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/start.png");
        // Creates target/screenshots under the working directory; the boolean result is ignored,
        // so a failure surfaces when the FileOutputStream opens.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("PNG " + out.getAbsolutePath());
    }

    /**
     * Depth-first in child order. isShown is false when this view or any ancestor is not VISIBLE,
     * so a hidden group skips its whole subtree, and empty TextViews (buttons and edit fields
     * included) add nothing.
     */
    private static void collect(View v, StringBuilder texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}

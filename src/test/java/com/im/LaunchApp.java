/*
 * Launches the app against an in-process backend and records where it ends up. The backend listens
 * on a loopback port, and that address is stored as the app's base URL. `launch` then builds the
 * launcher activity and keeps building whatever activity each screen starts until no further start
 * is recorded. Finally it calls `print` once on the last screen's window root, then draws that
 * root into a PNG. The backend is stopped in a finally block, so a failing launch does not leave
 * it listening.
 */
package com.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.backend.ImBackend;
import com.im.framework.domain.DomainCacheManager;
import com.im.framework.util.MmkvUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: `mvn -q test -Dtest=LaunchApp` (not named *Test, so `mvn test` leaves it out).
 * Runs the backend stand-in on a loopback port, points the app's base URL at it, launches the
 * manifest's launcher activity and follows the screens it opens, then prints the view tree of the
 * screen it lands on and writes target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ImBackend backend = new ImBackend();
        // Port 0 lets the backend pick any free port, so the URL can only be built after start,
        // from what port() reports.
        backend.start(0);
        try {
            // This has to be stored before any activity is built, or the first screen's requests
            // would go to whatever base URL the app already had.
            MmkvUtils.put(DomainCacheManager.KEY_BASE_URL, "http://127.0.0.1:" + backend.port());
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // Takes the first launcher match; if the manifest declares none, get(0) throws
            // IndexOutOfBoundsException before anything is built.
            Intent intent = main.setClassName(app, launchers.get(0).activityInfo.name);
            Activity activity = null;
            // Each pass builds one activity and checks whether it started another, such as a
            // splash handing over to a login screen; activity ends up holding the last one built.
            while (intent != null) {
                System.out.println("Launching " + intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Runs the tasks queued on the main thread first, so a start made from a posted
                // callback is already recorded when the next line asks for it.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            // With the qualifiers on the class, xhdpi means 2x density, so a 360x640 dp screen is
            // 720x1280 pixels.
            View decor = activity.getWindow().getDecorView();
            print(decor, "");
            File dir = new File("target/screenshots");
            dir.mkdirs();
            // Drawing gives real pixels only because the class runs in NATIVE graphics mode; a
            // zero width or height would make createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(dir, "launch.png"))) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshots/launch.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * Prints one line per view, depth-first, with each child indented two spaces more than its
     * parent. A GONE view is skipped together with its whole subtree, while INVISIBLE views are
     * still listed.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that is not in the app's resources, and
                // the catch keeps the rest of the line.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made at run time has no name
            }
        }
        // Text wins over hint: an empty EditText with the hint "Phone" prints as hint "Phone", but
        // once it holds text only the text is shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" hint \"").append(((TextView) view).getHint()).append('"');
        }
        // Left and top are relative to the parent, followed by the size; for example, a
        // full-screen root prints as [0,0 720x1280].
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

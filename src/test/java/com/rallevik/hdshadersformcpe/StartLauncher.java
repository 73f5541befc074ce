/*
 * The single test walks from screen to screen by reading each activity's next started intent and
 * building whichever class it names. run advances the main looper's clock in 100 ms steps and
 * sleeps briefly in real time so the server's thread can answer. screen draws the decor view twice
 * with half a second between, saves a numbered PNG and walks the view tree, printing the visible
 * texts. count gives each file its running number, so the files sort in the order the screens were
 * reached.
 */
package com.rallevik.hdshadersformcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import server.BackendServer;

/**
 * The README's start command: plays the Android host. It starts the backend replacement, then the
 * manifest's launcher activity, and follows the app as a first-run user does (splash and consent,
 * the intro's pages, the shop the intro opens, the main screen with its home feed, the drawer),
 * writing a PNG of each screen to target/screens/ and printing the screen's texts. Its name keeps
 * it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {
    /**
     * A relative path, so the files land under the working directory of the run.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Incremented before use, so the first file is numbered 01.
     */
    private int count;

    @BeforeClass
    public static void startBackend() {
        // Runs once before the test, and the value start returns is printed with the run's output.
        System.out.println("Backend replacement at " + BackendServer.start());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what a device has and Robolectric lacks: a device id, and the providers the manifest declares
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e1b2d4f60");
        // The process lifecycle provider is set up under the authority formed from the package
        // name plus ".lifecycle-process", before any activity exists, as the host does.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is the manifest's launcher activity for the package. The splash is
        // captured after 1.5 s and then run in 500 ms steps until it finishes.
        Activity splash = open(launch);
        run(1500);
        screen("splash", splash);
        while (!splash.isFinishing()) run(500);

        Activity intro = open(shadowOf(splash).getNextStartedActivity());
        // Each of the three pages is captured and then moved past with btn_next. The third press
        // leaves the intro for the shop, whose intent is read next.
        for (int page = 1; page <= 3; page++) {
            screen("intro-" + page, intro);
            intro.findViewById(R.id.btn_next).performClick();
            run(500);
        }
        Activity shop = open(shadowOf(intro).getNextStartedActivity());
        screen("shop", shop);
        shop.findViewById(R.id.btn_close).performClick();
        run(500);

        Activity main = open(shadowOf(shop).getNextStartedActivity());
        // Three seconds of clock and about 0.6 s of real time give the home feed time to load
        // before the capture.
        run(3000);
        screen("main", main);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        run(1000);
        screen("drawer", main);
    }

    /** Starts the activity an intent names, as the system would. */
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The class is found by the name in the intent's component. If no such class exists,
        // ClassNotFoundException ends the run.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for the given time: its looper and clock, and the server's answers. */
    private static void run(long millis) throws InterruptedException {
        // Each step moves the looper clock 100 ms and sleeps 20 ms of real time. For example,
        // run(500) is five steps: 500 ms of clock and about 100 ms of real waiting.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void screen(String name, Activity activity) throws IOException, InterruptedException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from the w360dp-h640dp-xhdpi qualifiers.
        // The native graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a first frame starts the pictures' cross-fades, as the display's frames would
        root.draw(new Canvas(bitmap));
        run(500);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        // Numbers are zero-padded to two digits. The fifth capture, for example, is written as
        // 05-shop.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + file + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Returning before the recursion skips an invisible or gone view together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // only what shows on the screen (a pager lays out its neighbouring pages off it)
        boolean shown = view.getGlobalVisibleRect(new Rect());
        // Text views with text print on one line, with line breaks turned into spaces. Otherwise a
        // clickable view with a description prints that description in brackets.
        if (shown && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        } else if (shown && view.isClickable() && view.getContentDescription() != null) {
            // a button that shows a picture: its name
            texts.append("  [").append(view.getContentDescription()).append("]\n");
        }
        // Children are visited even when their parent is off the screen. The on-screen check only
        // decides what prints.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

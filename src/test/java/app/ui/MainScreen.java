/*
 * Shared helpers for the list tests. They open ActivityMain under Robolectric, switch drawer
 * entries, and poll the main looper while the backend server replies on other threads. They also
 * drive scrolling, pull-to-refresh and taps on rows. Every activity opened here stays in a static
 * list until closeAll tears it down, so each test calls closeAll after it runs.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevik.hdshadersformcpe.ActivityMain;
import com.rallevik.hdshadersformcpe.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The main screen as the list tests use it: ActivityMain opens with the home feed in its frame, and
 * a drawer entry swaps in the saved list or the categories.
 */
final class MainScreen {

    /**
     * Holds the controllers of every screen opened, in opening order, until closeAll empties the
     * list.
     */
    private static final List<ActivityController<ActivityMain>> opened = new ArrayList<>();

    static ActivityMain open() {
        // setup takes the activity through create, start and resume, and the idle after it runs
        // the tasks it posted.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the drawer entry (0 for none) and gives the fragment that the frame then holds. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T show(ActivityMain main, int entry) {
        // If the id is absent from the activity's layout, findViewById returns null and the click
        // throws.
        if (entry != 0) main.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Closes the screens, as leaving them does: AppCompat keeps live activities in a static list that later tests would recreate. */
    static void closeAll() {
        for (ActivityController<ActivityMain> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    /** Runs the main looper and its clock until the condition holds: the server answers on its own threads. */
    static void waitFor(BooleanSupplier condition) {
        // The ten-second deadline uses wall-clock time, because the looper's own clock is advanced
        // by this loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each round advances the looper clock by 50 ms so that delayed posts fire, then
            // sleeps 10 ms of real time so server threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list to its last row, as the user does to reach the next page. */
    static void scrollToEnd(RecyclerView list) {
        // The last row's index is the count minus one, and the 50 ms of looper time then runs
        // whatever the scroll posted.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Pulls to refresh: the listener that the fragment gave the layout. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the private field by name, so getDeclaredField throws NoSuchFieldException if
        // SwipeRefreshLayout names it differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Clicks the row at the position (its view must be laid out). */
    static void click(RecyclerView list, int position) {
        // Throws a NullPointerException when the row is not laid out or has no lyt_parent view.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyt_parent).performClick();
    }

    static Intent nextStarted(ActivityMain main) {
        // Pops the next intent from the shadow's queue, or returns null when none was started, so
        // each call sees a new intent.
        return shadowOf(main).getNextStartedActivity();
    }
}

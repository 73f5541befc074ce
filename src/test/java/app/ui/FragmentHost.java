package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevik.hdshadersformcpe.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the main screen's part in the list tests: a frame that a fragment made with its no-arg
 * constructor is replaced into, as ActivityMain does with frame_container.
 */
public class FragmentHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
    }

    private static final List<ActivityController<FragmentHost>> opened = new ArrayList<>();

    static FragmentHost show(Fragment fragment) {
        ActivityController<FragmentHost> controller = Robolectric.buildActivity(FragmentHost.class).setup();
        opened.add(controller);
        FragmentHost host = controller.get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, fragment).commitNow();
        return host;
    }

    /** Closes the hosts, as leaving the screen does: AppCompat keeps live activities in a static list that later tests would recreate. */
    static void closeAll() {
        for (ActivityController<FragmentHost> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    /** Runs the main looper and its clock until the condition holds: the server answers on its own threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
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
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Pulls to refresh: the listener that the fragment gave the layout. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Clicks the row at the position (its view must be laid out). */
    static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyt_parent).performClick();
    }

    Intent nextStarted() {
        return shadowOf(this).getNextStartedActivity();
    }
}

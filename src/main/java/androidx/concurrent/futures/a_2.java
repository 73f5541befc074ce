package androidx.concurrent.futures;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's own small helpers (not part of the concurrent-futures library).
 */
public final class a_2 {

    public static View c(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String f(String first, String second, String third) {
        return first + second + third;
    }
}

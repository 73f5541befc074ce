// Stand-in for an unidentified init: MyApplication.onCreate calls a2.e_2.h(Application) from a
// library that its call does not name, and nothing else names it. It does nothing.
package a2;

import android.app.Application;

public final class e_2 {
    private e_2() {
    }

    public static void h(Application application) {
    }
}

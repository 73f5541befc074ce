// Stand-in for the SafeDK SDK's application hook (not served here): it does nothing.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Application application) {
    }
}

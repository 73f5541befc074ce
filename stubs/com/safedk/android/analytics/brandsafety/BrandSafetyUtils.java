// Stand-in for the SafeDK SDK's ad-click report (not served here): it does nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}

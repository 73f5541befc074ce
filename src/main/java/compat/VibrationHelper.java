/*
 * Creates a single 200 ms one-shot vibration at the device's default strength, for callers on API
 * 26 and above.
 */
package compat;

import android.os.VibrationEffect;

/**
 * Kept apart so that VibrationEffect is only loaded on API 26 and up.
 */
public final class VibrationHelper {
    /**
     * The same 200 ms vibration that older versions get.
     */
    public static VibrationEffect createEffect() {
        return VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}

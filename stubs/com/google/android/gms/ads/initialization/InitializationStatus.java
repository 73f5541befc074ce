// Stand-in for the AdMob SDK's initialisation status (not served here): it carries nothing.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}

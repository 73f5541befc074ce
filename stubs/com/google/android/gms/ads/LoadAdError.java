// Stand-in for the AdMob SDK's load error (not served here). The stand-in's loads never fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

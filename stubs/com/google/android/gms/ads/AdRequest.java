// Stand-in for the AdMob SDK's ad request (not served here): it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

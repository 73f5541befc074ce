// Stand-in for the AdMob SDK's reward (not served here): one reward per rewarded ad shown.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    RewardItem() {
    }
}

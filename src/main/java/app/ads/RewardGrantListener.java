/*
 * On an earned reward, it reveals the add-on layout through ActivityContentDetails and then resets
 * the unlockNumber counter in prefUnlock to 0.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardGrantListener implements OnUserEarnedRewardListener {
    public final Activity activity;

    public RewardGrantListener(Activity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Log.d("REWARD_TAG", "onUserEarnedReward: Reward earned");
        ActivityContentDetails.showAddonLayout();
        // Mode 0 is Context.MODE_PRIVATE; apply writes asynchronously, after the layout has
        // already been shown.
        this.activity.getSharedPreferences("prefUnlock", 0).edit().putInt("unlockNumber", 0).apply();
    }
}

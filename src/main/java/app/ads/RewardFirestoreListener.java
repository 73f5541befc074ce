/*
 * Runs when the user earns a rewarded-ad reward on the details screen. It reads the user id from
 * FirebaseAuth and, only when the network is available, starts a Firestore operation keyed by that
 * id. SubtractTimeSuccessListener handles its success for the same screen, and
 * SilentFailureListenerC handles its failure. Without network the reward is logged and nothing
 * else happens.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.akexorcist.roundcornerprogressbar.a_2;
import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import app.download.DownloadCountUpdater;
import app.download.SilentFailureListenerC;
import app.download.SubtractTimeSuccessListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public final class RewardFirestoreListener implements OnUserEarnedRewardListener {
    public final DownloadCountUpdater parent;
    public final ActivityContentDetails details;
    public final FirebaseAuth auth;

    public RewardFirestoreListener(ActivityContentDetails details, DownloadCountUpdater parent, FirebaseAuth auth) {
        this.parent = parent;
        this.details = details;
        this.auth = auth;
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Log.d("REWARD_TAG", "onUserEarnedReward: Reward earned");
        // getUid returns null when no user is signed in, and that value is passed on unchanged.
        String uid = this.auth.getUid();
        this.parent.getClass();
        final ActivityContentDetails details = this.details;
        if (v4.NetworkUtils.isNetworkAvailable(details)) {
            FirebaseFirestore.b().a().a(uid).a().addOnSuccessListener(new SubtractTimeSuccessListener(details)).addOnFailureListener(new SilentFailureListenerC());
        }
    }
}

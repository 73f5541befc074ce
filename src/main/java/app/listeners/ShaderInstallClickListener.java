/*
 * Handles the install button on the content details screen. When
 * ActivityContentDetails.isDownloaded reports the item as missing, it re-enables the download
 * control and disables and greys out the import button. It also shows a dialog that only its OK
 * button can close. Otherwise it picks the downloaded file's path and hands it to
 * ActivityContentDetails.openDownloadedFile.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;

public final class ShaderInstallClickListener implements View.OnClickListener {
    public final ActivityContentDetails details;

    public ShaderInstallClickListener(ActivityContentDetails activityContentDetails) {
        this.details = activityContentDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String filePath;
        ActivityContentDetails activityContentDetails = this.details;
        if (!ActivityContentDetails.isDownloaded(activityContentDetails, activityContentDetails.news)) {
            activityContentDetails.downloadFlow.setEnabled(true);
            activityContentDetails.importButton.setEnabled(false);
            activityContentDetails.importButton.setBackground(ContextCompat.getDrawable(activityContentDetails, R.drawable.gray_button));
            // A dialog needs a live window, so a finishing or destroyed activity gets only the
            // button changes.
            if (!activityContentDetails.isFinishing() && !activityContentDetails.isDestroyed()) {
                final Dialog dialog = new Dialog(activityContentDetails);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_shader_not_installed);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back presses and outside taps do nothing, which leaves btnOk, wired to
                // DialogDismissListener, as the way out.
                dialog.setCancelable(false);
                dialog.findViewById(R.id.btnOk).setOnClickListener(new DialogDismissListener(dialog));
                if (!activityContentDetails.isFinishing() && !activityContentDetails.isDestroyed()) {
                    dialog.show();
                    return;
                }
                return;
            }
            return;
        }
        // A tag other than Done, in any letter case, shows an interstitial ad first. The path then
        // comes from the status_download_file preferences under the item's generated key, or is
        // empty when no entry exists. With Done, downloadedFilePath is used as it is.
        if (!activityContentDetails.downloadFlow.getTag().toString().equalsIgnoreCase("Done")) {
            activityContentDetails.showInterstitialAd();
            filePath = activityContentDetails.getSharedPreferences("status_download_file", Context.MODE_PRIVATE).getString(activityContentDetails.news.generateKey(), "");
        } else {
            filePath = activityContentDetails.downloadedFilePath;
        }
        ActivityContentDetails.openDownloadedFile(activityContentDetails, filePath);
    }
}

/*
 * Click handler on the register screen that opens the fixed terms page through AppUtils.openUrl,
 * with the register activity as the context.
 */
package app.listeners;

import android.view.View;

import app.ads.AppUtils;
import com.rallevik.hdshadersformcpe.ActivityRegister;

public final class TermsLinkClickListener implements View.OnClickListener {
    public final ActivityRegister register;

    public TermsLinkClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUtils.openUrl(this.register, "https://app.example/terms_conditions.html");
    }
}

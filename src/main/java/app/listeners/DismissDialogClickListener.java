/*
 * Click handler that dismisses its dialog only while it is showing, so a click after dismissal
 * does nothing.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Click handler that dismisses whichever Dialog it was built with; unlike the AlertDialog handler
 * above, it accepts any Dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class GenericDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public GenericDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

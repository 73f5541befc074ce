/*
 * Click handler that dismisses the AlertDialog given to its constructor; that one dialog is all it
 * holds, and a click does nothing else.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDismissClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

/*
 * On click, closes the held dialog with dismiss if it is still showing; otherwise the click is
 * ignored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogHideListener implements View.OnClickListener {
   public final Dialog dialog;

   public DialogHideListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Dialog dialog = this.dialog;
      if (dialog.isShowing()) {
         dialog.dismiss();
      }

   }
}

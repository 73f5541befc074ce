/*
 * Reports a failed topic load: it shows a long toast with the failure text on the handler's
 * activity, then dismisses the handler's dialog. It reads both the activity and the dialog from
 * the TopicLoadHandler it is given.
 */
package app.listeners;

import android.widget.Toast;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.TopicLoadHandler;

public final class FailureToastRunnable implements Runnable {
   public final TopicLoadHandler handler;

   public FailureToastRunnable(TopicLoadHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      TopicLoadHandler handler = this.handler;
      Toast.makeText(handler.activity, R.string.failed_text, Toast.LENGTH_LONG).show();
      handler.dialog.dismiss();
   }
}

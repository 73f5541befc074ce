package app.listeners;

import android.widget.Toast;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.TopicLoadHandler;

public final class FailureToastRunnable implements Runnable {
   public final TopicLoadHandler task;

   public FailureToastRunnable(TopicLoadHandler task) {
      this.task = task;
   }

   @Override
   public final void run() {
      TopicLoadHandler task = this.task;
      Toast.makeText(task.activity, R.string.failed_text, 1).show();
      task.dialog.dismiss();
   }
}

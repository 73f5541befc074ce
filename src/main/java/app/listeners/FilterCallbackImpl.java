/*
 * Pick listener for the topic list that holds the filter activity and the picker dialog;
 * CategoryDialogClickListener creates one for each dialog it opens.
 */
package app.listeners;

import android.app.Dialog;

import app.adapter.TopicPickAdapter;

import com.rallevik.hdshadersformcpe.ActivityFilterSearch;

public final class FilterCallbackImpl implements TopicPickAdapter.OnPickListener {
   public final ActivityFilterSearch activity;
   public final Dialog dialog;

   public FilterCallbackImpl(ActivityFilterSearch activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
}

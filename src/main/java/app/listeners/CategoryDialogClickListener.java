/*
 * Opens a full-screen topic picker dialog when clicked. It puts a TopicPickAdapter into the
 * dialog's list and starts a Retrofit request for topic names. The adapter, progress view and
 * dialog go to TopicLoadHandler, which handles the response. Typing in the search field filters
 * the list, and the close button dismisses the dialog. The request is stored in the activity's
 * topicCall field.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TopicPickAdapter;

import com.rallevik.hdshadersformcpe.ActivityFilterSearch;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.TopicLoadCallback;
import com.rallevik.hdshadersformcpe.TopicLoadHandler;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;

public final class CategoryDialogClickListener implements View.OnClickListener {
   public final ActivityFilterSearch activity;

   @Override
   public final void onClick(View view) {
      ActivityFilterSearch activity = this.activity;
      Dialog dialog = new Dialog(activity);
      dialog.setContentView(R.layout.dialog_category_pick);
      dialog.setCancelable(true);
      // The full-size attributes are prepared here but applied with setAttributes only after
      // dialog.show() at the end of onClick.
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.copyFrom(dialog.getWindow().getAttributes());
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      View progress = dialog.findViewById(R.id.progress_loading);
      // The progress view is visible from the start, while the topics load.
      progress.setVisibility(View.VISIBLE);
      EditText searchField = dialog.findViewById(R.id.et_search);
      searchField.setHint(R.string.hint_search_topic);
      RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(activity));
      recyclerView.setHasFixedSize(true);
      TopicPickAdapter adapter = new TopicPickAdapter();
      recyclerView.setAdapter(adapter);
      FilterCallbackImpl pickListener = new FilterCallbackImpl(activity, dialog);
      // Picks go to FilterCallbackImpl, which holds both the activity and this dialog.
      adapter.pickListener = pickListener;
      TopicLoadHandler loadHandler = new TopicLoadHandler(activity, progress, adapter, dialog);
      // Each click creates a new call and overwrites activity.topicCall.
      activity.topicCall = RestAdapter.createAPI().getListTopicName();
      TopicLoadCallback loadCallback = new TopicLoadCallback(loadHandler);
      // enqueue runs the request asynchronously, so the dialog is shown before any topics arrive.
      activity.topicCall.enqueue(loadCallback);
      SearchTextWatcher watcher = new SearchTextWatcher(adapter);
      searchField.addTextChangedListener(watcher);
      View closeButton = dialog.findViewById(R.id.btn_close);
      GenericDismissClickListener closeListener = new GenericDismissClickListener(dialog);
      closeButton.setOnClickListener(closeListener);
      dialog.show();
      dialog.getWindow().setAttributes(params);
   }

   public CategoryDialogClickListener(ActivityFilterSearch activity) {
      this.activity = activity;
   }
}

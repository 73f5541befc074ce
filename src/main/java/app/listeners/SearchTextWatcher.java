/*
 * Filters the topic list as the search text changes. Each change passes the whole current text to
 * the adapter's topicFilter; the before and after hooks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.TopicPickAdapter;

public final class SearchTextWatcher implements TextWatcher {
   public final TopicPickAdapter adapter;

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public SearchTextWatcher(TopicPickAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      this.adapter.topicFilter.filter(text);
   }
}

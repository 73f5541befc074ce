/*
 * Makes two radio groups act as one sort choice and records the chosen option in the activity's
 * filter.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.rallevik.hdshadersformcpe.ActivityFilterSearch;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.SortBy;

public final class SortCheckedListener implements RadioGroup.OnCheckedChangeListener {
   public final ActivityFilterSearch activity;

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // An id of -1 means no button is checked, so there is nothing to record.
      if (checkedId == -1) {
         return;
      }

      int groupId = group.getId();
      ActivityFilterSearch activity = this.activity;
      // Only one of the two sort groups may hold a selection.
      if (groupId == R.id.rg_sort_1) {
         // The listener is removed while the other group is cleared and then put back, so
         // clearCheck does not call this method again.
         activity.sortGroupTwo.setOnCheckedChangeListener(null);
         activity.sortGroupTwo.clearCheck();
         activity.sortGroupTwo.setOnCheckedChangeListener(activity.sortListener);
      } else if (groupId != R.id.rg_sort_2) {
         // neither sort group: nothing to clear
      } else {
         activity.sortGroupOne.setOnCheckedChangeListener(null);
         activity.sortGroupOne.clearCheck();
         activity.sortGroupOne.setOnCheckedChangeListener(activity.sortListener);
      }

      // sortOptions is looked up with the checked button's id to get the SortBy that is stored in
      // the filter.
      activity.filter.sort_by = (SortBy)activity.sortOptions.get(checkedId);
   }

   public SortCheckedListener(ActivityFilterSearch activity) {
      this.activity = activity;
   }
}

package app.listeners;

import android.widget.RadioGroup;

import com.rallevik.hdshadersformcpe.ActivityFilterSearch;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.SortBy;

public final class SortCheckedListener implements RadioGroup.OnCheckedChangeListener {
   public final ActivityFilterSearch activity;

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      if (checkedId == -1) {
         return;
      }

      int groupId = group.getId();
      ActivityFilterSearch activity = this.activity;
      RadioGroup other;
      // Only one of the two sort groups may hold a selection.
      if (groupId == R.id.rg_sort_1) {
         other = activity.sortGroupTwo;
         other.setOnCheckedChangeListener(null);
         other = activity.sortGroupTwo;
         other.clearCheck();
         other = activity.sortGroupTwo;
         other.setOnCheckedChangeListener(activity.sortListener);
      } else if (groupId != R.id.rg_sort_2) {
         // any other group: neither sort group is cleared
      } else {
         other = activity.sortGroupOne;
         other.setOnCheckedChangeListener(null);
         other = activity.sortGroupOne;
         other.clearCheck();
         other = activity.sortGroupOne;
         other.setOnCheckedChangeListener(activity.sortListener);
      }

      activity.filter.sort_by = (SortBy)activity.sortOptions.get(checkedId);
   }

   public SortCheckedListener(ActivityFilterSearch activity) {
      this.activity = activity;
   }
}

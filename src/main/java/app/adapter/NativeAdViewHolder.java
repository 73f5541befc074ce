package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdshadersformcpe.R;

/**
 * View holder for a native ad row. Only adContainer is kept for binding.
 */
public final class NativeAdViewHolder extends 
      RecyclerView.ViewHolder {
  public final FrameLayout adContainer;

  public NativeAdViewHolder(View itemView) {
    super(itemView);
    LinearLayout nativeAdViewContainer = (LinearLayout) itemView.findViewById(R.id.native_ad_view_container);
    this.adContainer = (FrameLayout) itemView.findViewById(R.id.applovin_native_ad_container);
  }
}

/*
 * Holds a RecyclerView row and looks up its ad container frame once, so binding code can fill it
 * without searching again.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdshadersformcpe.R;

public final class NativeAdViewHolder extends 
      RecyclerView.ViewHolder {
  public final FrameLayout adContainer;

  public NativeAdViewHolder(View itemView) {
    super(itemView);
    this.adContainer = itemView.findViewById(R.id.applovin_native_ad_container);
  }
}

/*
 * Supplies ViewPager pages, one per ShopItem, each inflated from the intro layout and filled with
 * the item's title, description and image resource. instantiateItem adds the page to the container
 * and returns the view itself as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.ShopItem;

public final class IntroPagerAdapter extends PagerAdapter {

    public final LayoutInflater inflater;
    public final ShopItem[] shopItems;

    @Override
    public int getCount() {
        return shopItems.length;
    }

    public IntroPagerAdapter(Context context, ShopItem[] shopItems) {
        this.shopItems = shopItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below.
        View view = inflater.inflate(R.layout.item_viewpager_intro, container, false);
        TextView labelTitle = view.findViewById(R.id.label_title);
        TextView labelDescription = view.findViewById(R.id.label_description);
        ImageView imageMain = view.findViewById(R.id.imageViewMain);
        labelTitle.setText(this.shopItems[position].getTitle());
        labelDescription.setText(this.shopItems[position].getDescription());
        imageMain.setImageResource(this.shopItems[position].getImage());
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException here and in destroyItem.
        return view == ((ConstraintLayout) object);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }
}

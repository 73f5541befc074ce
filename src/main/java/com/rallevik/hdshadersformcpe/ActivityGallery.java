/*
 * Pages through a list of image URLs, one centred ImageView per page. open copies the list into
 * the intent, and onCreate reads it back under the same key into a PagerAdapter that creates page
 * views only when the ViewPager asks for them and removes them in destroyItem. A
 * GalleryPageChangeListener built with the page count follows page changes and is also called once
 * by hand for page 0. The close button goes to its own listener.
 */
package com.rallevik.hdshadersformcpe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppUtils;
import app.listeners.GalleryCloseClickListener;
import app.listeners.GalleryPageChangeListener;

/**
 * The gallery images of a details item, one page each, with a page counter and a close button.
 */
public class ActivityGallery extends AppCompatActivity {
    public static final String EXTRA_IMAGES = "key.EXTRA_GALLERY";

    public TextView pageCounter;

    public static void open(Activity activity, List<String> images) {
        Intent intent = new Intent(activity, ActivityGallery.class);
        // Copied into an ArrayList because putStringArrayListExtra takes that type and the
        // caller's List may be another kind.
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(images));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Without this extra images is null and getCount throws; open always puts it.
        final List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        pageCounter = findViewById(R.id.page_counter);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check matches a view to its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ActivityGallery.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                AppUtils.loadImage(ActivityGallery.this, imageView, com.akexorcist.roundcornerprogressbar.a_2.j(images.get(position)));
                // The view must be added to the container here; the pager only tracks the returned
                // object, and destroyItem removes the same view.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        GalleryPageChangeListener pageChangeListener = new GalleryPageChangeListener(this, images.size());
        pager.addOnPageChangeListener(pageChangeListener);
        // Adding the listener does not report the page already shown, so the counter is set for
        // page 0 by this direct call.
        pageChangeListener.onPageSelected(0);
        findViewById(R.id.btn_close).setOnClickListener(new GalleryCloseClickListener(this));
    }
}

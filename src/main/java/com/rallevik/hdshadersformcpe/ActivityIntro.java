/*
 * Runs a three-page intro in a ViewPager with dot indicators and a next button. Each tap moves one
 * page forward, vibrates when leaving the first page, and swaps the arrow for an OK label on
 * reaching the last page. A tap on the last page stores the "PreIntroLaunch" flag in the "MY_PRE"
 * preferences and starts ActivityShop with the action "intro". This activity is not finished at
 * that point.
 */
package com.rallevik.hdshadersformcpe;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.rallevik.hdshadersformcpe.model.ShopItem;
import com.google.android.material.tabs.TabLayout;

import compat.VibrationHelper;

import app.listeners.BaseActivity;

import app.adapter.IntroPagerAdapter;

import java.util.ArrayList;

public class ActivityIntro extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout pagerDots;
    public ImageView arrowImage;
    public TextView buttonTitle;
    public ConstraintLayout nextButton;
    public final ArrayList<ShopItem> shopItems = new ArrayList<>();
    public ShopItem[] items;

    public final void openShop() {
        getSharedPreferences("MY_PRE", MODE_MULTI_PROCESS)
                .edit()
                .putBoolean("PreIntroLaunch", true)
                .apply();

        // apply writes the flag in the background, so the shop starts without waiting for the
        // write to finish.
        startActivity(new Intent(this, ActivityShop.class).setAction("intro"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar color takes effect only with system bar backgrounds drawn and the
        // translucent flag cleared, hence the two flag changes first.
        window.setStatusBarColor(getResources().getColor(R.color.black));

        viewPager = findViewById(R.id.view_pager);
        pagerDots = findViewById(R.id.container_pager_dots);
        nextButton = findViewById(R.id.btn_next);
        arrowImage = findViewById(R.id.ivArrow);
        buttonTitle = findViewById(R.id.tvTitleButtonOne);

        if (shopItems.isEmpty()) {
            shopItems.add(new ShopItem("Shaders HD", "Enhance your Minecraft with shaders.", R.drawable.intro_1));
            shopItems.add(new ShopItem("Texture Packs", "Find popular textures for Minecraft PE.", R.drawable.intro_2));
            shopItems.add(new ShopItem("Easy install", "One click to import to your Minecraft.", R.drawable.intro_3));
        }

        items = shopItems.toArray(new ShopItem[0]);
        viewPager.setAdapter(new IntroPagerAdapter(this, items));
        // The second argument lets the dots refresh when the adapter's content changes.
        pagerDots.setupWithViewPager(viewPager, true);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // index is the page the tap moves to. From page 0 it is 1, which vibrates and
                // shows page 1. From page 1 it is 2, which swaps the arrow for OK and shows page
                // 2. From page 2 it is 3, which opens the shop.
                int index = viewPager.getCurrentItem() + 1;

                if (index == 2) {
                    arrowImage.setVisibility(View.GONE);
                    buttonTitle.setVisibility(View.VISIBLE);
                    buttonTitle.setText(getResources().getString(R.string.ok));
                }

                if (index == 1) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        // Vibration effects exist only from API 26, so older devices get a plain
                        // 200 ms vibration.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationHelper.createEffect());
                        } else {
                            vibrator.vibrate(200L);
                        }
                    }
                }

                // With three items both tests agree. The length test also covers a shorter array,
                // so the pager is never asked for a page past the last one.
                if (index == 3 || index >= items.length) {
                    openShop();
                } else {
                    viewPager.setCurrentItem(index);
                }
            }
        });
    }

@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

@Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Sells premium on top of PlayBillingHelper. onCreate builds three fixed slides in a ViewPager,
 * and a radio group whose choice is stored as the string in weeklyProductId, which the trial
 * button's listener can read through this activity. updateSubPrices writes prices and periods into
 * the plan buttons, and refresh closes the screen once the user is premium. Every exit, the back
 * key included, goes through close, which on the intro path opens the main screen in a fresh task.
 */
package com.rallevik.hdshadersformcpe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.hdshadersformcpe.model.ShopItem;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

import app.adapter.ShopPagerAdapter;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.RestorePurchaseListener;
import app.listeners.ShopPageListener;
import app.listeners.StartTrialClickListener;
import app.listeners.TermsClickListener;

import java.util.Map;

import f.h_2;

/**
 * The shop: slides of what premium gives, a choice between the weekly and the annual plan with
 * their prices, start trial, restore, terms and privacy.
 */
public class ActivityShop extends PlayBillingHelper {
    /**
     * Static and not final, so a value set here applies to every shop opened afterwards; both the
     * pager and currentSlide start from it.
     */
    public static int INITIAL_PAGE = 0;

    public FirebaseAnalytics analytics;
    /**
     * "WEEKLY" while the weekly plan is chosen, "ANNUAL" for the annual one.
     */
    public String weeklyProductId = "WEEKLY";
    public int currentSlide = INITIAL_PAGE;
    public ViewPager viewPager;
    public RadioButton weeklyPlan;
    public RadioButton annualPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        analytics = FirebaseAnalytics.getInstance(this);

        ShopItem[] items = {
                new ShopItem("No ads", "Browse and download without ads.", R.drawable.shop_1),
                new ShopItem("No waiting", "Download as many shaders as you like.", R.drawable.shop_2),
                new ShopItem("Support us", "Help us bring you new shaders.", R.drawable.shop_3)};
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ShopPagerAdapter(this, items));
        viewPager.addOnPageChangeListener(new ShopPageListener(this));
        viewPager.setCurrentItem(INITIAL_PAGE);

        weeklyPlan = findViewById(R.id.plan_weekly);
        annualPlan = findViewById(R.id.plan_annual);
        RadioGroup planGroup = findViewById(R.id.plan_group);
        // Any checked id other than plan_weekly gives "ANNUAL".
        planGroup.setOnCheckedChangeListener((group, checkedId) ->
                weeklyProductId = checkedId == R.id.plan_weekly ? "WEEKLY" : "ANNUAL");

        findViewById(R.id.btn_start_trial).setOnClickListener(new StartTrialClickListener(this));
        findViewById(R.id.btn_restore).setOnClickListener(new RestorePurchaseListener(this));
        findViewById(R.id.btn_terms).setOnClickListener(new TermsClickListener(this));
        findViewById(R.id.btn_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(v -> close());
    }

    @Override
    public void updateSubPrices(Map<String, h_2> skuDetailsMap) {
        // Each label fills shop_plan_price with the plan name, then the price and billing period
        // that the base class looks up for that SKU.
        weeklyPlan.setText(getString(R.string.shop_plan_price, getString(R.string.shop_plan_weekly),
                getProductPrice(SKU_SUB_WEEKLY), getBillingPeriod(SKU_SUB_WEEKLY)));
        annualPlan.setText(getString(R.string.shop_plan_price, getString(R.string.shop_plan_annual),
                getProductPrice(SKU_SUB_ANNUAL), getBillingPeriod(SKU_SUB_ANNUAL)));
    }

    /**
     * A purchase made here closes the shop.
     */
    @Override
    public void refresh() {
        // Non-premium refreshes leave the shop open.
        if (BillingUtils.isPremiumUser(this)) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through close instead of the default finish, so the intro path reaches the
        // main screen here too.
        close();
    }

    public void close() {
        // opened by the intro on the first run: the app goes on to the main screen, without the intro
        if ("intro".equals(getIntent().getAction())) {
            // NEW_TASK with CLEAR_TASK empties the back stack, so neither the intro nor the shop
            // remains behind the main screen.
            startActivity(new Intent(this, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }
}

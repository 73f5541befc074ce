/*
 * Runs the main screen: a toolbar, a navigation drawer and a frame container into which the home,
 * categories and bookmarks fragments are swapped. onCreate sets up analytics, the ad gate, consent
 * info, a connectivity receiver, the toolbar, a daily 17:30 reminder alarm and a first home
 * fragment. onResume reads the signed-in user again from the application, rebinds the drawer
 * header, and rebuilds the options menu when the unread notification count has changed. Drawer
 * rows go through onDrawerMenuClick. refresh, an override from the billing base class, recreates
 * the screen for premium users and closes the shop popup.
 */
package com.rallevik.hdshadersformcpe;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.Info;
import com.rallevik.hdshadersformcpe.model.User;
import com.rallevik.hdshadersformcpe.room.AppDatabase;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;
import com.rallevik.hdshadersformcpe.utils.ShowNotification;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AppUtils;
import app.ads.DismissClickListener;
import app.dao.NewsDao;
import app.listeners.CancelDialogClickListener;
import app.listeners.ConsentFlowHelper;
import app.listeners.DialogDismissClickListener;
import app.listeners.UpdateClickListener;
import app.ui.BookmarksFragment;
import app.ui.CategoriesFragment;
import app.ui.HomeFragment;

import java.util.Calendar;

import app.util.AdGate;
import helpers.ConnectivityReceiver;

public class ActivityMain extends PlayBillingHelper {
    /**
     * Static, so shared by every instance: set true in onStart and false only in onDestroy, not in
     * onStop.
     */
    public static boolean isForeground = false;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public TextView toolbarTitle;

    public FirebaseAnalytics analytics;
    public NewsDao unreadCountDao;
    public HomeFragment homeFragment;
    public CategoriesFragment categoriesFragment;
    public BookmarksFragment savedFragment;
    public DrawerLayout drawerLayout;
    /**
     * Starts at -1 so that the first onResume, with any count of zero or more, differs and
     * rebuilds the options menu.
     */
    public int lastUnreadCount = -1;
    /**
     * Static; assigned in onCreate and used again by the consent row in onDrawerMenuClick.
     */
    public static ConsentInformation consentInformation;

    /**
     * Both fields are overwritten in each onResume from the application, so user becomes null
     * whenever nobody is signed in.
     */
    public boolean loggedIn = false;
    public User user = new User();
    public AlertDialog shopDialog;
    public AdGate helper;
    public ConnectivityReceiver connectivityReceiver;

    /**
     * Runs from onCreate and again on every onResume. Each call rebinds the click listeners and
     * the drawer's DrawerOpenListener.
     */
    public final void bindNavigationView() {

        NavigationView navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        TextView name = navigationView.findViewById(R.id.name);
        TextView email = navigationView.findViewById(R.id.email);
        View update = navigationView.findViewById(R.id.update);
        View discord = navigationView.findViewById(R.id.discord);
        ImageView avatar = navigationView.findViewById(R.id.avatar);
        View loginLogout = navigationView.findViewById(R.id.login_logout);
        View settings = navigationView.findViewById(R.id.settings);
        // loggedIn is only true when the application user was non-null, so this branch can read
        // user's fields.
        if (loggedIn) {
            name.setText(user.name);
            email.setVisibility(View.VISIBLE);
            email.setText(user.email);
            // For an image name "a.png" the avatar URL is the base URL followed by
            // "uploads/user/a.png".
            String url = RestAdapter.getBaseUrl() + "uploads/user/" + user.image;
            AppUtils.loadImage(this, avatar, url);
        } else {
            name.setText(getResources().getString(R.string.create_account_activity));
            email.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.avatar_placeholder);
        }
        // The account row and the name text both open registration with the current user, which is
        // null when signed out after a resume.
        loginLogout.setOnClickListener(v -> ActivityRegister.launch(this, user));
        name.setOnClickListener(v -> ActivityRegister.launch(this, user));
        settings.setOnClickListener(v -> startActivity(new Intent(ActivityMain.this, ActivitySettings.class)));

        // update
        update.setOnClickListener(v -> {

            // A title-less dialog with a transparent window background, so only the layout's own
            // shape shows; its close button dismisses it.
            final Dialog dialog = new Dialog(ActivityMain.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_about);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(dialog));
            dialog.show();
        });

        // discord
        discord.setOnClickListener(v -> {
            // If no installed app handles ACTION_VIEW for the link, the failure is only logged and
            // nothing is shown to the user.
            String url = "https://discord.gg/exampleinvite";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("ActivityMain", "Activity not found to handle the intent: " + e.getMessage());
            }
        });
        // Replaces the listener of the last call, so each resume keeps one.
        drawerLayout.setDrawerListener(new DrawerOpenListener());
    }

    /**
     * Shows a non-cancelable popup with the "weekly_sub" price and billing period from the billing
     * base class and a pulsing buy button. The dialog is kept in shopDialog so refresh can dismiss
     * it; the buy button starts the purchase flow, and the close button is the only way out.
     */
    public final void showShopPopup() {


        shopDialog = new AlertDialog.Builder(this).create();
        shopDialog.setCancelable(false);
        // Shown before its window content is replaced at 181, because AlertDialog installs its own
        // layout when first shown and would overwrite a view set earlier.
        shopDialog.show();

        View convertView = getLayoutInflater().inflate(R.layout.layout_activity_shop_popup, null);

        ConstraintLayout btnBuyTrial = convertView.findViewById(R.id.buy_trial);
        ImageView btnCloseShopPopup = convertView.findViewById(R.id.button_close);
        TextView priceTextView = convertView.findViewById(R.id.subs_price);
        TextView billingTextView = convertView.findViewById(R.id.label_billing);
        priceTextView.setText(getProductPrice("weekly_sub"));
        billingTextView.setText(getBillingPeriod("weekly_sub"));


        // Only end values are given, so the button scales from its current 1.0 to 1.1. With 666 ms
        // per pass and reverse mode, one grow-and-shrink cycle takes 1332 ms and repeats until the
        // view is gone.
        PropertyValuesHolder scaleXValues = PropertyValuesHolder.ofFloat("scaleX", 1.1f);
        PropertyValuesHolder scaleYValues = PropertyValuesHolder.ofFloat("scaleY", 1.1f);

        // Create ObjectAnimator with these animations
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(btnBuyTrial, scaleXValues, scaleYValues);
        anim.setDuration(666); // Duration for each animation cycle
        anim.setRepeatCount(ObjectAnimator.INFINITE); // Repeat infinitely
        anim.setRepeatMode(ObjectAnimator.REVERSE); // Reverse the animation on each repeat
        anim.start();



        shopDialog.getWindow().setContentView(convertView);
        btnCloseShopPopup.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("btn_dismiss_shop_popup", "dismiss_btn_popup");
            // analytics is set in onCreate, before any popup can be opened.
            analytics.logEvent("btn_dismiss_popup_click", bundle);
            shopDialog.dismiss();
        });
        btnBuyTrial.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("btn_sub_shop_popup", "start_trial_btn_popup");
            analytics.logEvent("btn_sub_popup_click", bundle);
            launchInAppPurchaseFlow("weekly_sub");

        });



    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // An intent carrying EXIT=true finishes this activity.
        if (getIntent().getExtras() != null) {
            boolean exit = getIntent().getExtras().getBoolean("EXIT", false);
            if (exit) {
                finish();
            }
        }
        analytics = FirebaseAnalytics.getInstance(this);

        helper = new AdGate(this);


        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Premium users never see the remove-ads drawer row.
        if (BillingUtils.isPremiumUser(this)) {
            LinearLayout removeAdLinear = findViewById(R.id.nav_menu_remove_ads);
            removeAdLinear.setVisibility(View.GONE);

        }

        // The manage-consent row appears only when consent status is OBTAINED; the consent request
        // itself runs from onDrawerMenuClick.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            LinearLayout manageAdsLinear = findViewById(R.id.nav_manage_gdpr);
            manageAdsLinear.setVisibility(View.VISIBLE);
        }
        // This DAO supplies the unread notification count that onResume compares with
        // lastUnreadCount.
        unreadCountDao = AppDatabase.getDatabase(this).newsDao();

        // connectivity changes
        MyApplication application = MyApplication.getInstance();
        // Registered on the application, and unregistered in onDestroy, so that a recreate()
        // keeps one receiver.
        connectivityReceiver = new ConnectivityReceiver(application);
        // Listens for the platform's connectivity-change broadcast action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(connectivityReceiver, filter);

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_menu_alt);
        // SRC_ATOP keeps the icon's alpha shape and paints it white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The action bar title is emptied; visible section names go to toolbarTitle instead.
        getSupportActionBar().setTitle(null);
        toolbarTitle.setText(R.string.title_menu_home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils.tintOverflowIcon(toolbar, getResources().getColor(R.color.white));
        AppUtils.setupStatusBar(this);

        bindNavigationView();
        // daily reminder
        Calendar calendar = Calendar.getInstance();
        // If it is 18:00 now, today's 17:30 has passed and the first alarm is tomorrow at 17:30;
        // at 09:00 it fires today.
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        // Once 17:30 has passed today, the first reminder is tomorrow's.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1);

        Intent intent = new Intent(getApplicationContext(), ShowNotification.class);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The same request code and the same intent are used on every launch, so the same
        // PendingIntent comes back. setRepeating then replaces the earlier alarm rather than
        // adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP wakes the device at wall-clock time; INTERVAL_DAY repeats every 24 hours, and
        // since API 19 repeating alarms are inexact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        SharedPreferences pref = this.getSharedPreferences("prefUnlock", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        // Resets this counter to 1 each time the activity is created, including after recreate().
        edit.putInt("unlockNumber", 1);
        edit.apply();



        actionBar.setTitle("");
        // A separate instance from homeFragment, which onDrawerMenuClick only creates when Home is
        // chosen from the drawer.
        Fragment frag = new HomeFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, frag);
        fragmentTransaction.addToBackStack(null);
        // Does not throw if state was already saved; the transaction can then be lost when the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

        Info info = MyApplication.getInstance().info;
        // When the application's info says the app is not active, a non-cancelable update dialog
        // is shown. Its update button goes through UpdateClickListener and its close button only
        // dismisses it.
        if (info != null && !info.active) {
            // DIALOG
            final Dialog dialog = new Dialog(ActivityMain.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            // set views
            View updateButton = dialog.findViewById(R.id.bt_update);
            View closeButton = dialog.findViewById(R.id.bt_close);
            updateButton.setOnClickListener(new UpdateClickListener(ActivityMain.this));
            closeButton.setOnClickListener(new DialogDismissClickListener(dialog));

            dialog.show();
        }

        // log screen
        this.getWindow();
        // Reports this screen's class to the application's screen logging.
        MyApplication.getInstance().logScreenEvent(getClass());

        ImageView removeAdButton = findViewById(R.id.btn_remove_ads);
        // The toolbar's remove-ads button opens the in-place shop popup rather than the shop
        // activity.
        removeAdButton.setOnClickListener(v -> {

            showShopPopup();
        });



    }


    /**
     * Dispatches a drawer row by its view id. Fragment rows reuse a lazily created instance and
     * set toolbarTitle. Other rows start an activity, open a URL or dialog, or call billing or
     * consent code. Afterwards the drawer closes, and a chosen fragment replaces the container
     * content on the back stack.
     */
    @SuppressLint("NonConstantResourceId")
    public void onDrawerMenuClick(View view) {
        Fragment fragment = null;
        // Captured before the switch and restored at 442, so the action bar's own title stays
        // empty while toolbarTitle names the section.
        String title = actionBar.getTitle().toString();

        switch (view.getId()) {


            case R.id.nav_menu_home:
                if (homeFragment == null) homeFragment = new HomeFragment();
                fragment = homeFragment;
                toolbarTitle.setText(R.string.title_menu_home);
                break;


            case R.id.nav_menu_notif:

                startActivity(new Intent(ActivityMain.this, ActivityNotification.class));
                break;


            case R.id.nav_menu_saved:
                if (savedFragment == null) savedFragment = new BookmarksFragment();
                fragment = savedFragment;
                toolbarTitle.setText(R.string.title_menu_saved);
                break;

            case R.id.nav_menu_streams:
                // The streams page is served under the same base URL as the REST API.
                String url = RestAdapter.getBaseUrl() + "uploads/pages/streams/";
                AppUtils.openUrl(this, url);
                break;

            case R.id.nav_menu_categories:
                if (categoriesFragment == null) categoriesFragment = new CategoriesFragment();
                fragment = categoriesFragment;
                toolbarTitle.setText(R.string.title_menu_topic);
                break;


            case R.id.nav_menu_community:
                // Reuses the url variable declared in the streams case; all cases of a switch
                // share one scope.
                url = "https://community.example/feed";
                AppUtils.openUrl(this, url);
                break;

            case R.id.nav_menu_faq:
                startActivity(new Intent(ActivityMain.this, ActivityFaq.class));
                break;

            case R.id.nav_menu_help:
                startActivity(new Intent(ActivityMain.this, ActivityHelpAlt.class));
                break;



            case R.id.nav_menu_remove_ads:
                // Premium users get a snackbar on the drawer instead of the shop.
                boolean isPremium = BillingUtils.isPremiumUser(this);
                if (!isPremium) {
                    startActivity(new Intent(ActivityMain.this, ActivityShop.class));
                } else {
                    Snackbar.make(drawerLayout, getString(R.string.message_premium), Snackbar.LENGTH_SHORT).show();
                }
                break;


            case R.id.nav_menu_disclaimer:
                // add dialog

                TextView content = new TextView(this);
                SpannableString linkedText = new SpannableString(getString(R.string.about_text_disclaimer));
                // Linkify marks web URLs in the disclaimer text, and LinkMovementMethod is what
                // lets taps on those spans open them.
                Linkify.addLinks(linkedText, Linkify.WEB_URLS);
                content.setText(linkedText);
                content.setMovementMethod(LinkMovementMethod.getInstance());
                // The same padding dimension is applied to all four sides.
                content.setPadding((int) getResources().getDimension(R.dimen.about_padding), (int) getResources().getDimension(R.dimen.about_padding), (int) getResources().getDimension(R.dimen.about_padding), (int) getResources().getDimension(R.dimen.about_padding));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.about_disclaimer))
                        .setView(content)
                        .setCancelable(false)
                        .setNegativeButton(getString(android.R.string.ok), new CancelDialogClickListener());
                AlertDialog alert = builder.create();
                alert.show();
                break;


            case R.id.nav_menu_rate:
                AppUtils.openStore(this);
                break;

            case R.id.nav_manage_gdpr:
                // Requests fresh consent info without flagging the user as under age of consent.
                // ConsentFlowHelper receives the success callback; errors are only logged.
                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();
                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        new ConsentFlowHelper(this, this),
                        // Called if an error occurred in gathering consent information.
                        requestConsentInfoUpdateError -> {
                            // Consent gathering failed.
                            Log.w("MainActivity", String.format("%s: %s",
                                    requestConsentInfoUpdateError.getErrorCode(),
                                    requestConsentInfoUpdateError.getMessage()));
                        });


                break;
            case R.id.nav_sub_center:
                try {
                    // Opens the Play subscriptions help page; if no app can handle it, the user
                    // gets a long toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {

                    Log.e("ActivityMain", "Activity not found to handle the intent: " + ex.getMessage());
                    Toast.makeText(this, "Unable to open the link, please check your internet connection or try again later.", Toast.LENGTH_LONG).show();
                }

                break;


            case R.id.nav_restore_purchase:
                // Handled by the billing base class.
                restorePurchase();
                break;

        }

        actionBar.setTitle(title);
        drawerLayout.closeDrawers();
        // fragment stays null for rows that start activities, open links or dialogs, so the
        // container is left unchanged for them.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }


    // override methods
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home icon opens the start drawer when it is closed; search, notifications and
        // premium mirror the drawer actions.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.action_search:
                ActivitySearch.openSearch(this, null, null);
                break;

            // toolbar
            case R.id.action_notification:
                startActivity(new Intent(ActivityMain.this, ActivityNotification.class));
                break;

            case R.id.action_premium:
                if (!BillingUtils.isPremiumUser(this)) {
                    startActivity(new Intent(ActivityMain.this, ActivityShop.class));
                } else {
                    Snackbar.make(drawerLayout, getString(R.string.message_premium), Snackbar.LENGTH_SHORT).show();
                }
                break;

            default:
                // Any other item only shows its title as a toast.
                Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();

        }


        // The superclass result is returned for every item, handled here or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();

        // fetch user
        this.loggedIn = MyApplication.getInstance().user != null;
        this.user = MyApplication.getInstance().user;
        bindNavigationView();
        // The unread count is queried synchronously on each resume. If it was 3 and is now 5,
        // lastUnreadCount becomes 5 and the menu is rebuilt; an equal count leaves it alone.
        int count = unreadCountDao.countUnreadNotifications();
        if (count != lastUnreadCount) {
            lastUnreadCount = count;
            invalidateOptionsMenu();
        }
    }

    /**
     * Back only toggles the start drawer and never calls super, so the back key does not leave
     * this activity.
     */
    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        } else {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        AppUtils.tintMenuIcons(menu, getResources().getColor(R.color.white));

        // change icon when premium
        MenuItem premiumIcon = menu.findItem(R.id.action_premium);
        // Premium users get a different premium icon on the toolbar.
        boolean isPremium = BillingUtils.isPremiumUser(this);
        if (isPremium) {
            premiumIcon.setIcon(R.drawable.crownnext);
        }
        // more menu notification
        final MenuItem item = menu.findItem(R.id.action_notification);

        // bind action menu to view
        View actionView = MenuItemCompat.getActionView(item);
        // The notification item uses a custom action view, whose taps do not reach
        // onOptionsItemSelected by themselves, so the click is forwarded there.
        actionView.setOnClickListener(v -> onOptionsItemSelected(item));

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters from the application, the same context the receiver was registered on in
        // onCreate.
        MyApplication.getInstance().unregisterReceiver(connectivityReceiver);
        isForeground = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Marks this screen as visible until onDestroy clears the flag.
        isForeground = true;
    }



    /**
     * For premium users the activity is recreated, so onCreate runs again, hides the remove-ads
     * row and the menu shows the premium icon. An open shop popup is dismissed in either case.
     */
    @Override
    public final void refresh() {

        if (BillingUtils.isPremiumUser(this)) {

            this.recreate();
        }
        if (shopDialog != null) {
            shopDialog.dismiss();
        }
    }
}

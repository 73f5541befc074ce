/*
 * Shows one content entry passed in the launching Intent under "key.EXTRA_OBJECT" and manages its
 * download and unlock flow. Saved entries (source_type SAVED) are rendered locally into the
 * WebView. Other entries are fetched over the network after a one-second delay, with setLoading
 * and showFailedMessage switching between the shimmer placeholder, the main content and the
 * failure layout. Downloads go through the system DownloadManager: startDownload enqueues the file
 * and stores its id under news.generateKey() in "preferences_file", a poller thread follows
 * progress, and DownloadCompleteReceiver (registered in onCreate, unregistered in onDestroy)
 * switches the controls to the finished state; isDownloaded reads the same key on the next visit.
 * Unlock state comes from BillingUtils, the consent status and the "prefUnlock" preferences,
 * applied through static view fields that every onCreate reassigns, so they always point at the
 * newest instance's views.
 */
package com.rallevik.hdshadersformcpe;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNewsDetails;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.type.SourceType;
import com.rallevik.hdshadersformcpe.room.AppDatabase;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import app.util.AdGate;

import entity.ExtraTagListTypeToken;
import entity.SavedNews;
import entity.TagListTypeToken;

import app.ads.AppUtils;
import app.ads.FastScrollStarter;
import app.ads.HelpBottomSheet;
import app.ads.InterstitialLoadCallback;
import app.ads.RewardedAdAuthLoader;
import app.dao.NewsDao;
import app.download.DownloadCountUpdater;
import app.listeners.ContentDetailsCallback;
import app.listeners.ContentDetailsClickListener;
import app.listeners.DecreaseValueClickListener;
import app.listeners.DetailsDismissClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.DialogHideListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.DownloadClickListener;
import app.listeners.DownloadProgressPoller;
import app.listeners.DownloadSetupFailureTask;
import app.listeners.IncreaseValueClickListener;
import app.listeners.ResetTextSizeClickListener;
import listeners.SavedDialogOkClickListener;
import app.listeners.ShaderInstallClickListener;
import app.listeners.SignInCompleteListener;
import app.listeners.StoragePermissionClickListener;
import app.listeners.UnlockAdClickListener;
import app.listeners.UnlockClickListener;

import v4.NetworkUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class ActivityContentDetails extends PlayBillingHelper {

    public static final String logTag = DownloadCountUpdater.class.getSimpleName();
    /**
     * Set in onCreate from the Intent extra and read almost everywhere afterwards; it is null only
     * before onCreate runs.
     */
    public News news = null;
    public ResponseNews newsResponse = null;
    public NewsDao newsDao;
    /**
     * Filled from the bookmark's stored JSON in onCreateOptionsMenu, drawn by renderTags and
     * copied into a new bookmark when the user saves this entry.
     */
    public List<String> tags = new ArrayList<>();
    public List<String> extraTags = new ArrayList<>();
    public View bottomBar, mainContent,relatedContent, toolbarLayout;
    public ImageView thumbnailImage;
    public TextView totalViewText,updatedText,creatorText, totalCommentText, downloadStatText, messageStatText, shareStatText;
    public Button downloadButton, importButton;
    public View downloadFlow;
    public TextView progressText;
    public TextView readMoreText, descriptionText;
    public ImageView progressImage;
    public ShimmerFrameLayout shimmerLayout;
    public ImageView howToImage;
    public WebView webView = null;
    public DownloadCountUpdater syncHelper;
    public FirebaseAuth auth;
    public FirebaseAnalytics analytics;
    public AlertDialog limitDialog;
    public DownloadCountModel downloadCount, secondDownloadCount;
    public RoundCornerProgressBar progressBar;
    /**
     * Static so that the static showAddonLayout can reach it without an instance; each onCreate
     * overwrites it with the new screen's button.
     */
    public static Button watchToUnlockButton;
    public static Button unlockButton;
    public TextView topTitle;
    public TextView typeText;
    public View rootView;
    /**
     * Hidden in onCreate and made visible only by showAddonLayout or by the already-downloaded
     * branch of onCreate.
     */
    public static RelativeLayout addonLayout;
    public RelativeLayout relatedLayout;
    public ExpandableWeightLayout expandableLayout;
    /**
     * Holds the read-more click handler set in onCreate, which toggles expandableLayout.
     */
    public static LinearLayout expandableTrigger;
    public DownloadManager downloadManager;
    public AdGate settings;
    /**
     * Set to the stored size each time the font dialog opens.
     */
    public int textSize;
    /**
     * Kept so that onDestroy can cancel a request still in flight.
     */
    public Call<ResponseNewsDetails> detailsCall = null;

    /**
     * Guards loadNewsDetails against starting a second request while one is pending; setLoading
     * writes it.
     */
    public boolean isLoading;
    /**
     * Recomputed from the database on every onCreateOptionsMenu; the bookmark menu action reads it
     * to choose between delete and insert.
     */
    public boolean isBookmarked;
    /**
     * Null until the options menu is inflated, which is why setLoading checks it before use.
     */
    public MenuItem relatedMenuItem;
    /**
     * Id returned by the latest enqueue in this instance, or 0 before any download starts;
     * DownloadCompleteReceiver ignores broadcasts carrying any other id.
     */
    public long downloadId;
    /**
     * Written by DownloadCompleteReceiver once the file reports success.
     */
    public String downloadedFilePath;
    public long defaultId = 0;

    /**
     * Bound to this instance; registered in onCreate and unregistered in onDestroy.
     */
    public final DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    public long startTime;
    public long endTime;
    public long period;

    /**
     * Chooses the message from the current connectivity: failed_text when a network is available,
     * otherwise no_internet_text. It also stops the loading state and hides the related section.
     */
    public static void showNetworkError(ActivityContentDetails activity) {
        activity.setLoading(false);
        activity.relatedContent.setVisibility(View.GONE);
        activity.showFailedMessage(activity.getString(NetworkUtils.isNetworkAvailable(activity) ? R.string.failed_text : R.string.no_internet_text), true);
    }

    /**
     * Persists size as "SETTINGS_TEXT", then shows and applies the value read back through settings
     * rather than size itself. tv_size may be null on the page-load path; webView must not be.
     */
    public static void setFontSize(ActivityContentDetails activity, TextView tv_size, int size) {
        activity.settings.sharedPreferences.edit().putInt("SETTINGS_TEXT", size).apply();
        if (tv_size != null) {
            tv_size.setText(activity.settings.getTextSize() + "");
        }
        activity.webView.getSettings().setDefaultFontSize(activity.settings.getTextSize());
    }
    /**
     * Two dialogs are possible. When "dont_show_again" is true, a plain dialog with only an OK
     * button appears; otherwise the full dialog offers OK, Never and Later. Both dialogs are
     * non-cancelable, so only their buttons close them. The finishing and destroyed checks matter
     * because DownloadDoneTask calls this after an asynchronous broadcast, and showing a dialog on
     * a finished activity fails with a window token error.
     */
    public static void showSavedDialog(ActivityContentDetails activity) {
      if(!activity.isFinishing() && !activity.isDestroyed()) {
          if (activity.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).getBoolean("dont_show_again", false)) {
              if (activity.isFinishing() || activity.isDestroyed()) return;
              final Dialog dialog = new Dialog(activity);
              dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              dialog.setContentView(R.layout.dialog_empty_success_saved);
              dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              dialog.setCancelable(false);
              dialog.findViewById(R.id.btnOk).setOnClickListener(new DialogHideListener(dialog));
              if (!activity.isFinishing() && !activity.isDestroyed()) {
                  dialog.show();
              }
              return;
          }
          final Dialog dialog = new Dialog(activity);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.dialog_successfully_saved);
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialog.setCancelable(false);
          dialog.findViewById(R.id.btnOk).setOnClickListener(new SavedDialogOkClickListener(activity, dialog));
          dialog.findViewById(R.id.btnNever).setOnClickListener(new DetailsDismissClickListener(activity, dialog));
          dialog.findViewById(R.id.btnLater).setOnClickListener(new DialogDismissListener(dialog));
          if (!activity.isFinishing() && !activity.isDestroyed()) {
              dialog.show();
          }
      }
    }

    /**
     * Routes the click by the text currently in progressText, compared case-insensitively with
     * localized strings. Once startDownload has replaced that text with preview_downloading,
     * further clicks match neither branch and do nothing. Text matching the import string is also
     * ignored here.
     */
    public static void handleDownloadClick(ActivityContentDetails activity) {
        String check = activity.progressText.getText().toString();

        if(check.equalsIgnoreCase(activity.getResources().getString(R.string.addon_download))){
            // 1 means writing is allowed, either because the permission is granted or because the
            // device runs below API 23, where it is granted at install time.
            int checkStoragePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                    (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? 1 : 0) : 1;

            if (checkStoragePermission == 0) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    activity.startDownload();
                } else if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Storage Permission Required");
                    builder.setMessage("This app requires storage permission to download files. Please grant the permission.");
                    builder.setPositiveButton("OK", new StoragePermissionClickListener(activity));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    // Request code 1000 is the one onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                }
            } else {
                activity.startDownload();
            }

        }
        else if(check.equalsIgnoreCase(activity.getResources().getString(R.string.addon_import))){
        }
    }

    /**
     * The FileProvider authority is the package name plus ".provider" and must match the provider
     * declared in the manifest. Otherwise getUriForFile throws, which lands in the catch and shows
     * failed_text. When no installed app accepts the octet-stream view intent, the
     * minecraft_not_installed toast is shown instead.
     */
    public static void openDownloadedFile(ActivityContentDetails activity, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(
                    activity, activity.getApplicationContext().getPackageName() + ".provider", new File(filePath));
            intent.setDataAndType(uri, "application/octet-stream");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.minecraft_not_installed, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.failed_text, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reports whether this entry has a download on record that is finished with its file still
     * present, or that is still in progress. For example, a stored id whose DownloadManager row
     * shows STATUS_SUCCESSFUL with a local URI pointing to an existing file returns true. A stored
     * id whose row is gone returns false, because moveToFirst fails.
     */
    public static boolean isDownloaded(Context context, News news) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("preferences_file", Context.MODE_PRIVATE);
        long storedId = pref.getLong(news.generateKey(), 0);
        // 0 is the stored default, meaning startDownload never ran for this entry's key.
        if (storedId == 0) {
            return false;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(storedId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                } else {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A successful entry whose file was deleted falls through and counts as not
                    // downloaded.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        String localUriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localUriString != null && new File(Uri.parse(localUriString).getPath()).isFile()) {
                            return true;
                        }
                    }
                    // An unfinished download still counts. Paused and failed ones return false.
                    if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
                        return true;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * The progress text is changed first, so repeated taps stop matching addon_download in
     * handleDownloadClick. The file name is guessed from the URL and the file is saved to the
     * public Downloads folder. The id is stored under news.generateKey() so that isDownloaded
     * finds it after the screen is reopened; a new download of the same entry overwrites the
     * previous id.
     */
    public final void startDownload() {
        try {
            progressText.setText(getString(R.string.preview_downloading));
            progressImage.setVisibility(View.GONE);
            Uri uri = Uri.parse(news.url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = URLUtil.guessFileName(news.url, null, null);
            request.allowScanningByMediaScanner();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadId = downloadManager.enqueue(request);
            SharedPreferences.Editor edit = getSharedPreferences("preferences_file", Context.MODE_PRIVATE).edit();
            edit.putLong(news.generateKey(), downloadId);
            edit.apply();
            // The poller runs off the UI thread and receives this activity.
            new Thread(new DownloadProgressPoller(this)).start();
        } catch (Exception e) {
            Log.e("DownloadError", "Exception during downloading setup", e);
            // Setup failures, such as an unparsable URL, are posted to the UI thread so that the
            // failure task can update the views.
            runOnUiThread(new DownloadSetupFailureTask(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_details);
        // Must be present: later lines, starting with the description text, dereference news
        // without a null check.
        news = (News) getIntent().getSerializableExtra("key.EXTRA_OBJECT");
        newsResponse = (ResponseNews) getIntent().getSerializableExtra("response.news");
        newsDao = AppDatabase.getDatabase(ActivityContentDetails.this).newsDao();
        settings = new AdGate(this);
        this.syncHelper = new DownloadCountUpdater();
        analytics = FirebaseAnalytics.getInstance(this);
        // Read once here and consulted only by the unlock gate further down.
        ConsentInformation googleUserConsentPolicy = UserMessagingPlatform.getConsentInformation(this);
        bottomBar = findViewById(R.id.lyt_bottom_bar);
        toolbarLayout = findViewById(R.id.lyt_toolbar);
        thumbnailImage = findViewById(R.id.image);
        totalViewText = findViewById(R.id.total_view);
        downloadButton = findViewById(R.id.btnDownload);
        importButton = findViewById(R.id.btnImport);
        downloadFlow = findViewById(R.id.button_flow);
        progressBar = findViewById(R.id.progress_one);
        progressText = findViewById(R.id.textProgress_one);
        progressImage = findViewById(R.id.imgProgress_one);
        watchToUnlockButton = findViewById(R.id.buttonWatchToUnlock);
        // Pulses the watch-to-unlock button between its current scale and 1.1, taking 666 ms each
        // way, for as long as the screen lives.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                watchToUnlockButton,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f)
        );
        animator.setDuration(666);
        animator.setRepeatCount(ObjectAnimator.INFINITE); // Repeat indefinitely
        animator.setRepeatMode(ObjectAnimator.REVERSE); // Reverse the animation
        animator.start();
        unlockButton = findViewById(R.id.buttonUnlock);
        addonLayout = findViewById(R.id.rltAddon);
        expandableTrigger = findViewById(R.id.expandableTrigger);
        expandableLayout = findViewById(R.id.expandableLayout);
        updatedText = findViewById(R.id.updated);
        shimmerLayout = findViewById(R.id.shimmer);
        creatorText = findViewById(R.id.creator);
        howToImage = findViewById(R.id.howto);
        relatedLayout = findViewById(R.id.lyt_related);
        readMoreText = findViewById(R.id.read_more_dw);
        descriptionText = findViewById(R.id.text_descr_low);
        totalCommentText = findViewById(R.id.total_comment);
        downloadStatText = findViewById(R.id.stat_download);
        messageStatText = findViewById(R.id.stat_message);
        shareStatText = findViewById(R.id.stat_share);
        // The content root serves as the Snackbar anchor for bookmark messages.
        rootView = findViewById(android.R.id.content);
        mainContent = findViewById(R.id.lyt_main_content);
        relatedContent = findViewById(R.id.lyt_main_content_related);
        topTitle = findViewById(R.id.top_title);
        typeText = findViewById(R.id.type);
        topTitle.setText("");
        typeText.setText("");
        descriptionText.setText(news.title + getString(R.string.description_shader));

        webView = findViewById(R.id.web_view);
        // JavaScript is enabled because the saved-content HTML wraps every image in a script click
        // handler. This client is replaced by loadSavedContent on the saved path.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClient());

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The add-on area stays hidden, and import stays disabled, until the unlock gate or an
        // existing download below turns them on.
        addonLayout.setVisibility(View.GONE);
        importButton.setEnabled(false);

        new Handler().postDelayed(new androidx.core.widget.a_2(this, 3), 2000);

        // The completion broadcast comes from the system download process. On API 33 and later a
        // receiver registered at runtime must declare whether it is exported, and it has to be
        // exported to receive that broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);


        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        AppUtils.setupStatusBar(this);

        // Saved entries render from the object already in hand; everything else starts a delayed
        // network fetch.
        if (news.source_type == SourceType.SAVED) {
            loadSavedContent();
        } else {
            loadNewsDetails();
        }
        boolean downloaded = isDownloaded(this, news);
        // Restores the finished state for a download done on an earlier visit. It is the same look
        // DownloadDoneTask applies, but with the tag "Downloaded" and without the saved dialog.
        if (downloaded) {
            watchToUnlockButton.setVisibility(View.GONE);
            unlockButton.setVisibility(View.GONE);
            addonLayout.setVisibility(View.VISIBLE);
            downloadFlow.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_button));
            downloadFlow.setEnabled(false);
            progressText.setText(getResources().getString(R.string.downloaded_alt));
            downloadFlow.setTag("Downloaded");
            importButton.setEnabled(true);
            importButton.setBackground(ContextCompat.getDrawable(this, R.drawable.download_button));
        }
        auth = FirebaseAuth.getInstance();

        // Sign-in is asynchronous, so on a first launch getUid below is still null and the
        // download count is not loaded by this onCreate.
        if (auth.getCurrentUser() == null) {
            Task<AuthResult> signInTask = auth.signInAnonymously();
            signInTask.addOnCompleteListener(ActivityContentDetails.this, new SignInCompleteListener(ActivityContentDetails.this));
        }

        // Unlock gate. Premium users always see the add-on. Otherwise a single free unlock is
        // granted per install: while "unlockNumber" is 0 the add-on is shown and the value becomes
        // 1. Once it is 1, only unlockButton is hidden and watchToUnlockButton stays. With consent
        // REQUIRED or OBTAINED, this free-unlock rule applies only when AdGate.shouldShowAd is
        // true; otherwise the add-on is simply shown. For example, on a fresh install with consent
        // NOT_REQUIRED, the first entry opened is unlocked, and later entries keep the watch
        // button.
        if (BillingUtils.isPremiumUser(this)) {
            showAddonLayout();
        } else if (googleUserConsentPolicy.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED ||
                googleUserConsentPolicy.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            if (AdGate.shouldShowAd(this)) {
                int unlock = getSharedPreferences("prefUnlock", Context.MODE_PRIVATE).getInt("unlockNumber", 0);
                if (unlock == 1) {
                    unlockButton.setVisibility(View.GONE);
                } else {
                    showAddonLayout();
                    getSharedPreferences("prefUnlock", Context.MODE_PRIVATE).edit().putInt("unlockNumber", 1).apply();
                }
            } else {
            showAddonLayout();
            }
        } else {
            int unlock = getSharedPreferences("prefUnlock", Context.MODE_PRIVATE).getInt("unlockNumber", 0);
            if(unlock == 1){
                unlockButton.setVisibility(View.GONE);
            }
            else {
                showAddonLayout();
                getSharedPreferences("prefUnlock", Context.MODE_PRIVATE).edit().putInt("unlockNumber", 1).apply();
            }
        }


        // The expanded state is stored only in readMoreText's text. Expanding animates the weight
        // from 0 to expandWeight, and collapsing animates from the current weight back to 0.
        expandableTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableLayout != null && readMoreText != null) {
                    if (readMoreText.getText().toString().equals(getResources().getString(R.string.read_more))) {
                        if (!expandableLayout.isAnimating) {
                            expandableLayout.createExpandAnimator(0.0f, expandableLayout.expandWeight, expandableLayout.duration, expandableLayout.interpolator).start();
                        }
                        readMoreText.setText(getResources().getString(R.string.read_less));
                    } else {
                        if (!expandableLayout.isAnimating) {
                            expandableLayout.createExpandAnimator(expandableLayout.getCurrentWeight(), 0.0f, expandableLayout.duration, expandableLayout.interpolator).start();
                        }
                        readMoreText.setText(getResources().getString(R.string.read_more));
                    }
                } else {
                    Log.e("ExpandableLayout", "Expandable layout or text view is not properly initialized");
                }
            }
        });
        if (auth.getUid() != null) {
            syncHelper.loadDownloadCount(ActivityContentDetails.this, ActivityContentDetails.this, auth.getUid());
        }
        // Same pattern calculateDate parses; the formatter is handed to the download click
        // listener.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
        watchToUnlockButton.setOnClickListener(new UnlockAdClickListener(this));
        unlockButton.setOnClickListener(new UnlockClickListener(this));
        downloadFlow.setOnClickListener(new DownloadClickListener(this, sdf));
        importButton.setOnClickListener(new ShaderInstallClickListener(this));
        getWindow();
        MyApplication.getInstance().logScreenEvent(getClass());
    }
    @Override
    public final void refresh() {
        if (BillingUtils.isPremiumUser(this)) {
            recreate();
        }
        if (limitDialog != null && limitDialog.isShowing()) {
            limitDialog.dismiss();
        }
    }
    /**
     * Builds a time from str. With i equal to 0, the reference time is str plus 6 hours; the
     * format and parse round trip keeps only whole seconds. The helper result is expected to have
     * at least three colon-separated numbers, read as hours, minutes and seconds, each halved in
     * milliseconds. For example, "04:30:10" gives 7,200,000 + 900,000 + 5,000 = 8,105,000 ms,
     * which is 2 h 15 min 5 s. That is then subtracted from str when i > 0, or added when i ≤ 0.
     * Whole days are only printed and never applied. Any parse failure, or fewer than three
     * fields, returns null.
     */
    public static Date calculateDate(int i, String str, String str2) {
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
            Date parse = simpleDateFormat.parse(str);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            if (i == 0) {
                instance.add(Calendar.HOUR, 6);
            }
            Date parse2 = simpleDateFormat.parse(simpleDateFormat.format(instance.getTime()));
            String[] split = com.akexorcist.roundcornerprogressbar.a_2.t(simpleDateFormat.parse(str2), parse2, true).split(":");
            // Integer halving truncates: 11 seconds gives 5,500 ms, which ends up as 5 seconds
            // below.
            long millis = (TimeUnit.HOURS.toMillis(Long.parseLong(split[0] + "")) / 2) + (TimeUnit.MINUTES.toMillis(Long.parseLong(split[1] + "")) / 2) + (TimeUnit.SECONDS.toMillis(Long.parseLong(split[2])) / 2);
            long j = millis / 86400000;
            long j2 = millis % 86400000;
            long j3 = j2 / 3600000;
            long j4 = j2 % 3600000;
            long j5 = j4 / 60000;
            long j6 = (j4 % 60000) / 1000;
            System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", Long.valueOf(j), Long.valueOf(j3), Long.valueOf(j5), Long.valueOf(j6));
            Date parse3 = simpleDateFormat.parse(str);
            Calendar instance2 = Calendar.getInstance();
            instance2.setTime(parse3);
            if (i > 0) {
                instance2.add(Calendar.HOUR, -Integer.parseInt(j3 + ""));
                instance2.add(Calendar.MINUTE, -Integer.parseInt(j5 + ""));
                instance2.add(Calendar.SECOND, -Integer.parseInt(j6 + ""));
            } else {
                instance2.add(Calendar.HOUR, Integer.parseInt(j3 + ""));
                instance2.add(Calendar.MINUTE, Integer.parseInt(j5 + ""));
                instance2.add(Calendar.SECOND, Integer.parseInt(j6 + ""));
            }
            Date time = instance2.getTime();
            Log.d("DateWisesssssssssss", time + "");
            return time;

        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_content_details, menu);

        MenuItem item = menu.findItem(R.id.action_saved);
        relatedMenuItem = menu.findItem(R.id.action_search_related);
        SavedNews saved = newsDao.getNewsById(news.id);
        isBookmarked = (saved != null);
        if (isBookmarked) {
            item.setIcon(R.drawable.ic_bookmark);
            if (news.source_type == SourceType.SAVED) {
                // Gson needs the token's generic type to rebuild a List<String>; an empty or null
                // column yields an empty list.
                tags = saved.tagsJson == null || saved.tagsJson.equals("") ? new ArrayList<String>() : new Gson().fromJson(saved.tagsJson, new TagListTypeToken().type);
                extraTags = saved.image == null || saved.image.equals("") ? new ArrayList<String>() : new Gson().fromJson(saved.extraTagsJson, new ExtraTagListTypeToken().type);

                // Tags are drawn here, not in loadSavedContent, because they live only in the
                // bookmark row.
                renderTags();
                item.setTitle("Remove from bookmarks");
            }
        } else {
            item.setIcon(R.drawable.ic_bookmark_border);
        }

        AppUtils.tintMenuIcons(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();

        if (itemID == android.R.id.home) {
            finish();
        } else if (itemID == R.id.action_search) {
            ActivitySearch.openSearch(ActivityContentDetails.this, null, null);
        } else if (itemID == R.id.action_help) {
            try {
                new HelpBottomSheet().show(getSupportFragmentManager(), "help_bottom_dialog");
            } catch (Exception e) {
                Log.i("ErrorLog", e.toString());
            }

        } else if (itemID == R.id.action_saved) {
            // Draft entries cannot be bookmarked; the action is consumed without change.
            if (news.isDraft()) return true;
            String message = "";
            if (isBookmarked) {
                newsDao.deleteNewsById(news.id);
                message = getString(R.string.remove_from_saved);
            } else {
                News news = ActivityContentDetails.this.news;
                SavedNews bookmark = new SavedNews();
                bookmark.id = news.id;
                bookmark.title = news.title;
                bookmark.content = news.content;
                bookmark.image = news.image;
                bookmark.url = news.url;
                bookmark.type = news.type;
                bookmark.totalView = news.total_view;
                bookmark.totalComment = news.total_comment;
                bookmark.featured = news.featured;
                bookmark.date = news.date;
                bookmark.savedAt = System.currentTimeMillis();
                // The lists are copied before serializing, so the stored JSON is a snapshot of the
                // tags at this moment.
                ArrayList<String> tagsCopy = new ArrayList<>(tags);
                bookmark.tagsJson = new Gson().toJson(tagsCopy);
                if (news.type.equalsIgnoreCase("NOT USED ANYMORE") && extraTags != null && extraTags.size() > 0) {
                    ArrayList<String> extraTagsCopy = new ArrayList<>(extraTags);
                    bookmark.extraTagsJson = new Gson().toJson(extraTagsCopy);
                }
                newsDao.insertNews(bookmark);
                message = getString(R.string.added_to_saved);
            }
            // Triggers onCreateOptionsMenu, which re-reads the row and swaps the icon.
            invalidateOptionsMenu();
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public final void onDestroy() {
        if (detailsCall != null && !detailsCall.isCanceled()) {
            detailsCall.cancel();
        }
        shimmerLayout.stopShimmer();
        unregisterReceiver(downloadReceiver);
        if (webView != null) {
            webView.stopLoading();
            this.webView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in handleDownloadClick.
        if (requestCode == 1000) {
            startDownload();
        }
    }
    @Override
    public final void onRestart() {
        super.onRestart();
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
    /**
     * Requires onCreate to have assigned the static views; it acts on whichever screen was created
     * last.
     */
    public static void showAddonLayout() {
        watchToUnlockButton.setVisibility(View.GONE);
        unlockButton.setVisibility(View.GONE);
        addonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the screen from the News object alone, without a network call. It replaces the WebView
     * client so that each finished page load reapplies the stored font size.
     */
    public final void loadSavedContent() {

        ((TextView) findViewById(R.id.title)).setText(news.title);
        ActivityWebView.createIntent(this, news.url, false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setFontSize(ActivityContentDetails.this, null, settings.getTextSize());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), "WebView Error: " + description, Toast.LENGTH_SHORT).show();
            }
        });
        String style = "<style type=\"text/css\">body{color: #ffffff;} img{border-radius: 5px;max-width:100%;box-shadow: 0px 5px 5px 1px  gray;background-color:gray;}</style>";
        // Each <img gets a click handler calling showAndroidToast, which forwards the image source
        // to a JavaScript object named Android. The style forces white text and keeps images
        // within the page width.
        String content = style + news.content.replace("<img", "<img onClick=\"showAndroidToast(this.src)\" ") + " <script type=\"text/javascript\"> function showAndroidToast(toast) {Android.showToast(toast);}</script>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "utf-8", null);
        } else {
            // loadData reads its data as a URL: base64 keeps a '#' in the content from ending it.
            webView.loadData(Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
        }

        topTitle.setText(news.title);
        mainContent.setVisibility(View.VISIBLE);
        // Only McPack and McWorld keep the install guide image and view count; any other type
        // hides both.
        if (news.type.equalsIgnoreCase("MCPACK")) {
            typeText.setText("McPack");
        } else if (news.type.equalsIgnoreCase("MCWORLD")) {
            typeText.setText("McWorld");
        } else {
            typeText.setText("Other");
            howToImage.setVisibility(View.GONE);
            totalViewText.setVisibility(View.GONE);
        }
        // The URL checks run in order, so a URL matching several of them ends with the label and
        // background of the last match.
        if (news.url.equalsIgnoreCase("")) {
            downloadButton.setVisibility(View.GONE);
        }
        if (news.url.contains("realms.gg")) {
            downloadButton.setBackgroundResource(R.drawable.download_button_realms);
            downloadButton.setText("JOIN REALM");
        }
        if (news.url.contains("ExternalServer")) {
            downloadButton.setBackgroundResource(R.drawable.download_button_realms);
            downloadButton.setText("CONNECT TO SERVER");
            totalViewText.setVisibility(View.GONE);
        }
        if (news.url.contains(".apk")) {
            downloadButton.setBackgroundResource(R.drawable.button_dark_green);
            downloadButton.setText("DOWNLOAD APP");
        }
        // A null or empty creator both produce "Unknown Creator".
        creatorText.setText(news.creator == null ? "Unknown Creator" : news.creator.equalsIgnoreCase("") ? "Unknown Creator" : "By: " + news.creator);

        AppUtils.loadImage(this, thumbnailImage, com.akexorcist.roundcornerprogressbar.a_2.j(news.image));
        totalViewText.setText(AppUtils.formatCount(news.total_view));
        downloadStatText.setText(AppUtils.formatCount(news.total_view));
        messageStatText.setText(AppUtils.formatCount(news.total_comment));
        totalCommentText.setText(AppUtils.formatCount(news.total_comment));
        // The share count is derived from views: below 300 views it is 0, otherwise total_view /
        // 19, so 1,900 views show 100 shares.
        shareStatText.setText(AppUtils.formatCount(news.total_view < 300 ? 0 : (news.total_view / 19)));
        // "Updated" appears only when the last update time differs from the creation time.
        if (news.created_at != news.last_update) {
            updatedText.setText("Updated");
        } else {
            updatedText.setVisibility(View.GONE);
        }

        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only when extra image tags exist; otherwise the click does
                // nothing.
                if (extraTags != null && !extraTags.isEmpty()) {
                    ActivityGallery.open(ActivityContentDetails.this, extraTags);
                }
            }
        });
        findViewById(R.id.howto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(ActivityContentDetails.this, RestAdapter.getBaseUrl() + "uploads/pages/install-mcfile/");
            }
        });
        findViewById(R.id.lyt_message).setOnClickListener(new View.OnClickListener() {
            // Both message areas open the review screen with the same entry extra.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityContentDetails.this, ActivityReview.class);
                intent.putExtra("key.EXTRA_OBJECT", news);
                startActivity(intent);
            }
        });
        findViewById(R.id.lyt_message_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityContentDetails.this, ActivityReview.class);
                intent.putExtra("key.EXTRA_OBJECT", news);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                News shared = news;
                try {
                    // Drafts are never shared; any failure while building the chooser shows a
                    // toast instead.
                    if (!shared.isDraft()) {
                        String shareText = String.format(getString(R.string.share_text), shared.title, getString(R.string.app_name));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(intent, "Share Using"));
                    }
                } catch (Exception e) {
                    Toast.makeText(ActivityContentDetails.this, "Failed when create share data", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.btn_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is non-cancelable, so only its close button dismisses it. The plus,
                // minus and default listeners receive tv_size so that they can show the size they
                // apply.
                if (webView == null) return;
                if (isFinishing() || isDestroyed()) return;
                final Dialog dialog = new Dialog(ActivityContentDetails.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_text_size);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                TextView tv_size = dialog.findViewById(R.id.tv_size);
                tv_size.setText(settings.getTextSize() + "");
                textSize = settings.getTextSize();
                dialog.findViewById(R.id.bt_default).setOnClickListener(new ResetTextSizeClickListener(ActivityContentDetails.this, tv_size));
                dialog.findViewById(R.id.btn_plus).setOnClickListener(new IncreaseValueClickListener(ActivityContentDetails.this, tv_size));
                dialog.findViewById(R.id.btn_minus).setOnClickListener(new DecreaseValueClickListener(ActivityContentDetails.this, tv_size));
                dialog.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogClickListener(dialog));
                dialog.show();
            }
        });
    }
    /**
     * Clears the flex box first, so repeated calls from onCreateOptionsMenu don't duplicate chips.
     * Each chip gets 2 dp margins and 6 by 3 dp padding; at a density of 2.0, that is 4 px margins
     * and 12 by 6 px padding.
     */
    public final void renderTags() {
        FlexboxLayout topicFlex=findViewById(R.id.topic_flex_box);
        topicFlex.removeAllViews();
        for(String topic:tags){
            TextView textView =new TextView(this);
            textView.setText(topic);
            textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
            textView.setTextSize(11);
            textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.tag_blue, null));
            ViewGroup.MarginLayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            int px=Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            int oneDp=Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            layoutParams.setMargins(px,px,px,px);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(oneDp*6,oneDp*3,oneDp*6,oneDp*3);
            topicFlex.addView(textView);
        }
    }
    /**
     * Hides any earlier failure and shows the shimmer before the one-second delay, so a retry
     * looks like a fresh load.
     */
    public final void loadNewsDetails() {
        if (isLoading) return;
        showFailedMessage("", false);
        setLoading(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left within the delay asks for nothing: onDestroy has cancelled already.
                if (isFinishing() || isDestroyed()) return;
                MyApplication application = MyApplication.getInstance();
                // This set lives in the application object, so it is shared by every detail screen
                // in the process. Reaching 50 ids clears it, after which previously seen ids count
                // as new views again.
                HashSet viewedIds = application.viewedNewsIds;
                if (viewedIds.size() >= 50) {
                    viewedIds.clear();
                }
                // 1 when the id was not in the set yet
                int isNewView = viewedIds.add(news.id) ? 1 : 0;
                // Stored in detailsCall so that onDestroy can cancel it; ContentDetailsCallback
                // receives the response.
                detailsCall = RestAdapter.createAPI().getNewsDetails(news.id, isNewView);
                detailsCall.enqueue(new ContentDetailsCallback(ActivityContentDetails.this));
            }
        }, 1000);
    }

    /**
     * Skipped for premium users. The spinner is shown before the load starts and is passed to
     * InterstitialLoadCallback together with this activity.
     */
    public final void showInterstitialAd() {
        if (!BillingUtils.isPremiumUser(this)) {
            try {
                final com.kaopiz.kprogresshud.KProgressHUD hudObj = new com.kaopiz.kprogresshud.KProgressHUD(this);
                hudObj.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
                hudObj.setLabel(getResources().getString(R.string.loading_ads));
                Dialog hudDialog = hudObj.mProgressDialog;
                hudDialog.setCancelable(true);
                hudDialog.setOnCancelListener(null);
                hudObj.mAnimateSpeed = 2;
                hudObj.mDimAmount = 0.5f;
                hudObj.show();

                AdRequest interstialAdRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getResources().getString(R.string.intersID_admob), interstialAdRequest, new InterstitialLoadCallback(this, hudObj));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The dialog is shown before its window content is replaced, because AlertDialog installs its
     * own layout when it is shown and would otherwise overwrite the custom view.
     */
    public final void showReachLimitDialog(String timeLeft) {
        if (isFinishing()) return;
        limitDialog = new AlertDialog.Builder(this).create();
        limitDialog.setCancelable(true);
        limitDialog.show();

        View contentView = getLayoutInflater().inflate(R.layout.layout_reach_limit, null);
        ConstraintLayout buyTrial = contentView.findViewById(R.id.buy_trial);
        ImageView buttonClose = contentView.findViewById(R.id.button_close);
        TextView priceText = contentView.findViewById(R.id.subs_price);
        TextView billingPeriod = contentView.findViewById(R.id.label_billing);
        TextView timeText = contentView.findViewById(R.id.tv_time_left);
        View shineView = contentView.findViewById(R.id.shine);
        CardView premiumCard = contentView.findViewById(R.id.cardViewPremium);
        CardView watchToUnlockCard = contentView.findViewById(R.id.cvWatchToUnlock);

        if (downloadCount != null) {
            // The watch card is disabled once getSubtractCount() reaches 3: a count of 2 gives 3
            // and stays enabled, while 3 gives 4 and is grayed out. A disabled view does not
            // deliver clicks.
            int sumOfTimes = downloadCount.getSubtractCount() + 1;
            if (sumOfTimes > 3) {
                watchToUnlockCard.setEnabled(false);
                watchToUnlockCard.setBackground(getResources().getDrawable(R.drawable.gray_button));
            }
        }

        timeText.setText(timeLeft);
        // Prices are shown only for non-premium users; premium users keep the layout's default
        // text.
        if (!BillingUtils.isPremiumUser(this)) {
            priceText.setText(getProductPrice("weekly_sub"));
            billingPeriod.setText(getBillingPeriod("weekly_sub"));
        }

        shineView.getViewTreeObserver().addOnPreDrawListener(new FastScrollStarter(shineView));

        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake_dialog_btn);
        premiumCard.startAnimation(animShake);

        limitDialog.getWindow().setContentView(contentView);

        // The limit dialog closes before the rewarded ad loads. The current auth and count updater
        // are captured and handed to RewardedAdAuthLoader.
        watchToUnlockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (limitDialog != null && limitDialog.isShowing()) {
                    limitDialog.dismiss();
                }
                FirebaseAuth currentAuth = auth;
                DownloadCountUpdater updater = syncHelper;
                if (!BillingUtils.isPremiumUser(ActivityContentDetails.this)) {
                    final com.kaopiz.kprogresshud.KProgressHUD hudObj = new com.kaopiz.kprogresshud.KProgressHUD(ActivityContentDetails.this);
                    hudObj.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
                    hudObj.setLabel(getResources().getString(R.string.loading_ads));
                    Dialog hudDialog = hudObj.mProgressDialog;
                    hudDialog.setCancelable(true);
                    hudDialog.setOnCancelListener(null);
                    hudObj.mAnimateSpeed = 2;
                    hudObj.mDimAmount = 0.5f;
                    hudObj.show();
                    AdRequest rewardedAdRequest = new AdRequest.Builder().build();
                    RewardedAd.load(ActivityContentDetails.this, getResources().getString(R.string.rewardID_admob), rewardedAdRequest,
                            new RewardedAdAuthLoader(hudObj, ActivityContentDetails.this, currentAuth, updater));
                }
            }
        });

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_dismiss_shop_popup", "dismiss_btn_popup");
                analytics.logEvent("btn_dismiss_popup_click", bundle);
                limitDialog.dismiss();
            }
        });

        // Logs the tap, then starts the purchase flow for the same "weekly_sub" product whose
        // price is displayed.
        buyTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_sub_shop_popup", "start_trial_btn_popup");
                analytics.logEvent("btn_sub_popup_click", bundle);
                launchInAppPurchaseFlow("weekly_sub");
            }
        });
    }

    /**
     * An empty message with show false is how loadNewsDetails clears the failure state. The main
     * content becomes invisible, not gone, while the failure layout is showing. The retry listener
     * is set again on every call.
     */
    public final void showFailedMessage(String msg, boolean show) {
        View lytFailed = findViewById(R.id.lyt_failed);
        ((TextView) findViewById(R.id.failed_message)).setText(msg);
        if (show) {
            mainContent.setVisibility(View.INVISIBLE);
            lytFailed.setVisibility(View.VISIBLE);
        } else {
            mainContent.setVisibility(View.VISIBLE);
            lytFailed.setVisibility(View.GONE);
        }
        findViewById(R.id.failed_retry).setOnClickListener(new ContentDetailsClickListener(ActivityContentDetails.this));
    }

    /**
     * Loading shows and animates the shimmer, makes the main content invisible, and hides the
     * related menu item; finishing reverses all three.
     */
    public final void setLoading(boolean isLoad) {
        this.isLoading = isLoad;
        if (relatedMenuItem != null) {
            relatedMenuItem.setVisible(!isLoad);
        }
        View view;
        int visibility;
        if (!isLoad) {
            shimmerLayout.setVisibility(View.GONE);
            this.shimmerLayout.stopShimmer();
            view = this.mainContent;
            visibility = View.VISIBLE;
        } else {
            shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            view = this.mainContent;
            visibility = View.INVISIBLE;
        }
        view.setVisibility(visibility);
    }


}

/*
 * Shows one stored notification as a dialog and acts on it. onCreate reads the notification, the
 * flag for arrival from the system notification and the list position from the intent. It marks
 * the notification read and writes it back through the DAO before any view is filled. The type
 * string, compared to NotifType names without regard to case, decides both which image is loaded
 * and what the open button does. Each open action starts the next screen and then finishes this
 * one, while delete and close are handed to listener objects that receive this activity.
 */
package com.rallevik.hdshadersformcpe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AppUtils;
import app.ads.RelativeTimeFormatter;
import app.dao.NewsDao;
import app.listeners.BaseActivity;
import app.listeners.DialogFinishClickListener;
import app.listeners.NotificationDeleteClickListener;

import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Notification;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.model.Topic;
import com.rallevik.hdshadersformcpe.model.type.NotifType;
import com.rallevik.hdshadersformcpe.room.AppDatabase;

/**
 * One notification, shown as a dialog from the list (with its position there) or from the system
 * notification. Opening it stores it as read; its open button acts on the type: an item opens the
 * details screen, a topic the search on that topic, a link the in-app browser.
 */
public class ActivityDialogNotification extends BaseActivity {
    public Notification target;
    public NewsDao notificationDao;
    /**
     * Opened from the system notification: there is no row of the list to remove.
     */
    public boolean fromNotification;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_notification);
        // The cast is unchecked, and an intent without this extra leaves target null, so the first
        // access to target.read throws; every launch must carry a Notification here.
        target = (Notification) getIntent().getSerializableExtra("key.EXTRA_OBJECT");
        fromNotification = getIntent().getBooleanExtra("key.EXTRA_FROM_NOTIF", false);
        // Stays -1 when the extra is absent, as on a launch from the system notification.
        position = getIntent().getIntExtra("key.EXTRA_FROM_POSITION", -1);
        notificationDao = AppDatabase.getDatabase(this).newsDao();

        // The read flag is set before the insert, so the row written on every opening carries read
        // = true.
        target.read = true;
        notificationDao.insertNotification(target);

        setTitle(target.title);
        ((TextView) findViewById(R.id.content)).setText(target.content);
        ((TextView) findViewById(R.id.type)).setText(AppUtils.getNotifTypeLabel(this, target.type));
        ((TextView) findViewById(R.id.date)).setText(RelativeTimeFormatter.formatRelativeTime(this, target.created_at));

        // imageUrl stays null for every type but NEWS and IMAGE, so the image view keeps its
        // layout visibility; NEWS passes target.image through a helper, while IMAGE uses it
        // unchanged.
        String imageUrl = null;
        if (target.type.equalsIgnoreCase(NotifType.NEWS.name())) {
            imageUrl = com.akexorcist.roundcornerprogressbar.a_2.j(target.image);
        } else if (target.type.equalsIgnoreCase(NotifType.IMAGE.name())) {
            imageUrl = target.image;
        }
        if (imageUrl != null) {
            ImageView image = findViewById(R.id.image);
            image.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, image, imageUrl);
        }

        View openButton = findViewById(R.id.bt_open);
        // Types other than NEWS, TOPIC and LINK hide the open button, so an IMAGE notification
        // shows its picture but offers nothing to open.
        if (target.type.equalsIgnoreCase(NotifType.NEWS.name())) {
            openButton.setOnClickListener(v -> {
                // Only id and title are set, so the details screen receives a News holding just
                // these two fields under key.EXTRA_OBJECT.
                News news = new News();
                news.id = target.obj_id;
                news.title = target.title;
                Intent intent = new Intent(this, ActivityContentDetails.class);
                intent.putExtra("key.EXTRA_OBJECT", news);
                AppUtils.startActivityLogged(this, intent);
                finish();
            });
        } else if (target.type.equalsIgnoreCase(NotifType.TOPIC.name())) {
            openButton.setOnClickListener(v -> {
                Topic topic = new Topic();
                topic.id = target.obj_id;
                topic.name = target.title;
                // A filter built from a topic is not the default, so ActivitySearch.onCreate
                // starts the search at once; the null hint keeps the layout's own hint.
                ActivitySearch.openSearch(this, new SearchFilter(topic), null);
                finish();
            });
        } else if (target.type.equalsIgnoreCase(NotifType.LINK.name())) {
            openButton.setOnClickListener(v -> {
                AppUtils.openUrl(this, target.link);
                finish();
            });
        } else {
            openButton.setVisibility(View.GONE);
        }
        findViewById(R.id.bt_delete).setOnClickListener(new NotificationDeleteClickListener(this));
        findViewById(R.id.bt_close).setOnClickListener(new DialogFinishClickListener(this));
    }
}

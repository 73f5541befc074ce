/*
 * Builds a search-filter screen that lays out topics and sort options as radio buttons, each split
 * across two columns. Buttons start checked to match a SearchFilter taken from the intent extra
 * "RESULT_DATA". Each button's view id is its index in topics or sortOptions, so a checked id maps
 * straight back to a list entry. Picking a topic in one column clears the other column through
 * clearOtherGroup and writes a copy of that topic into filter. Reset, apply, "see all" and sort
 * changes are handed to listener objects that receive this activity.
 */
package com.rallevik.hdshadersformcpe;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.CompoundButtonCompat;

import com.rallevik.hdshadersformcpe.connection.response.ResponseTopic;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.model.SortBy;
import com.rallevik.hdshadersformcpe.model.Topic;

import app.listeners.BaseActivity;
import app.listeners.CategoryDialogClickListener;
import app.listeners.FilterResetClickListener;
import app.listeners.FilterResultClickListener;
import app.listeners.SortCheckedListener;

import java.util.ArrayList;

import retrofit2.Call;

import app.ads.AppUtils;

public class ActivityFilterSearch extends BaseActivity {
    public ActionBar actionBar;
    public RadioGroup topicGroupOne;
    public RadioGroup topicGroupTwo;
    public RadioGroup sortGroupOne;
    public RadioGroup sortGroupTwo;
    public RadioGroup.OnCheckedChangeListener topicListener;
    public SortCheckedListener sortListener;
    /**
     * Starts as a default filter and is replaced in onCreate when the intent carries one.
     */
    public SearchFilter filter = new SearchFilter();
    public ArrayList<Topic> topics = new ArrayList<>();
    public ArrayList<SortBy> sortOptions = new ArrayList<>();
    public MyApplication app;
    public Call<ResponseTopic> topicCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);

        app = MyApplication.getInstance();

        // Safety check for null topics
        if (app.topics != null) {
            // Copies the application's topic list, so inserting the all-topics entry below leaves
            // the shared list unchanged. Without application topics, the list ends up holding only
            // that entry.
            this.topics = new ArrayList<>(app.topics);
        }

        if (getIntent().getSerializableExtra("RESULT_DATA") != null) {
            filter = (SearchFilter) getIntent().getSerializableExtra("RESULT_DATA");
        }

        sortOptions = MyApplication.getInstance().sortOptions;

        // Initialize toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(R.string.title_activity_search_filter);
        AppUtils.tintOverflowIcon(toolbar, getResources().getColor(R.color.white));
        AppUtils.setupStatusBar(this);

        // Initialize radio groups
        topicGroupOne = findViewById(R.id.rg_topic_1);
        topicGroupTwo = findViewById(R.id.rg_topic_2);
        sortGroupOne = findViewById(R.id.rg_sort_1);
        sortGroupTwo = findViewById(R.id.rg_sort_2);

        // Setup buttons
        findViewById(R.id.btn_reset).setOnClickListener(new FilterResetClickListener(this));
        findViewById(R.id.btn_apply).setOnClickListener(new FilterResultClickListener(this));
        findViewById(R.id.see_all_topic).setOnClickListener(new CategoryDialogClickListener(this));

        // Add "All Topics" as first option
        topics.add(0, new Topic(-1L, getString(R.string.all_topic)));
        populateTopicGroups();

        // Setup sort options
        sortGroupOne.removeAllViews();
        sortGroupTwo.removeAllViews();
        clearOtherGroup(sortGroupOne.getId());
        clearOtherGroup(sortGroupTwo.getId());

        // The first column gets the larger half, ceil(n/2). For 5 options that is 2 + 1 = 3 in the
        // first group, and indexes 3 and 4 go to the second.
        int sortFirstGroupCount = (sortOptions.size() / 2) + (sortOptions.size() % 2);

        for (int i = 0; i < sortFirstGroupCount; i++) {
            SortBy sortBy = sortOptions.get(i);
            sortGroupOne.addView(createSortButton(i, sortBy));
            // An option is checked when its type equals the filter's current sort type, so
            // filter.sort_by must be non-null here. check(i) finds the button because its id was
            // set to i.
            if (sortBy.type == filter.sort_by.type) {
                sortGroupOne.check(i);
            }
        }

        for (int i = sortFirstGroupCount; i < sortOptions.size(); i++) {
            SortBy sortBy = sortOptions.get(i);
            sortGroupTwo.addView(createSortButton(i, sortBy));
            if (sortBy.type == filter.sort_by.type) {
                sortGroupTwo.check(i);
            }
        }

        // Attached only after the initial check calls, so building the groups never reaches the
        // sort listener.
        sortListener = new SortCheckedListener(this);
        sortGroupOne.setOnCheckedChangeListener(sortListener);
        sortGroupTwo.setOnCheckedChangeListener(sortListener);
        MyApplication.getInstance().logScreenEvent(this.getClass());
    }

    /**
     * Builds one sort button whose id is its index in sortOptions. Its text stays on one line and
     * is cut with an ellipsis. It has 15 px of vertical padding, and its button is tinted gray
     * when unchecked and lime when checked.
     */
    public final AppCompatRadioButton createSortButton(int id, SortBy sortBy) {
        AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
        radioButton.setId(id);
        radioButton.setText(sortBy.label);
        radioButton.setMaxLines(1);
        radioButton.setSingleLine(true);
        radioButton.setEllipsize(TextUtils.TruncateAt.END);
        radioButton.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
        radioButton.setHighlightColor(getResources().getColor(R.color.colorTextAction));
        radioButton.setTextColor(getResources().getColor(R.color.grey_60));
        radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        radioButton.setPadding(0, 15, 0, 15);

        // ColorStateList uses the first state set that matches, so unchecked buttons take the
        // negated state_checked entry and only checked ones reach lime.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                Color.GRAY,
                getResources().getColor(R.color.colorLime)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(radioButton, colorStateList);

        return radioButton;
    }

    /**
     * Styled like createSortButton, but labelled with the topic name and given the topic's index
     * in topics as its id.
     */
    public final AppCompatRadioButton createTopicButton(int id, Topic topic) {
        AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
        radioButton.setId(id);
        radioButton.setText(topic.name);
        radioButton.setMaxLines(1);
        radioButton.setSingleLine(true);
        radioButton.setEllipsize(TextUtils.TruncateAt.END);
        radioButton.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
        radioButton.setHighlightColor(getResources().getColor(R.color.colorTextAction));
        radioButton.setTextColor(getResources().getColor(R.color.grey_60));
        radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        radioButton.setPadding(0, 15, 0, 15);

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                Color.GRAY,
                getResources().getColor(R.color.colorLime)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(radioButton, colorStateList);

        return radioButton;
    }

    /**
     * Both groups are emptied first, so a second call rebuilds the columns rather than appending
     * to them. The entry whose id equals filter.topic.id is checked, and the shared topic listener
     * is installed last.
     */
    public final void populateTopicGroups() {
        topicGroupOne.removeAllViews();
        topicGroupTwo.removeAllViews();
        clearOtherGroup(topicGroupOne.getId());
        clearOtherGroup(topicGroupTwo.getId());

        // For example, the all-topics entry plus three topics gives 4, split 2 and 2.
        int topicFirstGroupCount = (topics.size() / 2) + (topics.size() % 2);

        for (int i = 0; i < topicFirstGroupCount; i++) {
            Topic topic = topics.get(i);
            topicGroupOne.addView(createTopicButton(i, topic));
            if (topic.id == filter.topic.id) {
                topicGroupOne.check(i);
            }
        }

        for (int i = topicFirstGroupCount; i < topics.size(); i++) {
            Topic topic = topics.get(i);
            topicGroupTwo.addView(createTopicButton(i, topic));
            if (topic.id == filter.topic.id) {
                topicGroupTwo.check(i);
            }
        }

        topicListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck() reports NO_ID. There is no topic to store for it.
                if (checkedId == View.NO_ID) return;
                // Unchecking the opposite column keeps a single topic selected across both groups.
                clearOtherGroup(group.getId());
                // checkedId is the list position used when the button was created, which is why
                // ids must stay equal to indexes.
                Topic topic = topics.get(checkedId);
                // Stores a new Topic built from the entry's id and name, not the list entry
                // itself.
                filter.topic = new Topic(topic.id, topic.name);
            }
        };

        topicGroupOne.setOnCheckedChangeListener(topicListener);
        topicGroupTwo.setOnCheckedChangeListener(topicListener);
    }

    /**
     * Clears the check in the topic column opposite the given group id. The listener is removed
     * around clearCheck so the callback clearCheck triggers does not reach topicListener, then put
     * back. Any other id, such as a sort group's, changes nothing.
     */
    public final void clearOtherGroup(int id) {
        if (id == R.id.rg_topic_1) {
            topicGroupTwo.setOnCheckedChangeListener(null);
            topicGroupTwo.clearCheck();
            topicGroupTwo.setOnCheckedChangeListener(topicListener);
        } else if (id == R.id.rg_topic_2) {
            topicGroupOne.setOnCheckedChangeListener(null);
            topicGroupOne.clearCheck();
            topicGroupOne.setOnCheckedChangeListener(topicListener);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_search_filter, menu);
        AppUtils.tintMenuIcons(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar home button and action menu item presses
        int id = item.getItemId();
        // Both the home button and the close action end the screen, and the item is still passed
        // to the superclass afterwards.
        if (id == android.R.id.home || id == R.id.action_close) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public interface SearchFilterListener {
    }
}

/*
 * Lists saved news in a two-column staggered grid read from the Room database. The adapter and its
 * listeners are rebuilt on every resume. The first page is read synchronously, the empty-state
 * view is updated, and BookmarkLoadMoreListener receives the total bookmark count so it knows when
 * to stop paging.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.NewsAdapter;
import app.dao.NewsDao;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.room.AppDatabase;

import java.util.ArrayList;

public class BookmarksFragment extends Fragment {
    /**
     * Set in onCreateView, which runs before onResume uses it.
     */
    public NewsDao bookmarkDao;
    public View rootView, contentView;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        AppDatabase db = AppDatabase.getDatabase(getActivity());
        bookmarkDao = db.newsDao();
        MyApplication.getInstance().logScreenEvent(getClass());
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        contentView = rootView.findViewById(android.R.id.content);
        recyclerView =  rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // A fresh adapter on each resume means the list is reloaded from the database every time
        // the fragment returns to the foreground.
        adapter = new NewsAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.clickListener = new BookmarkOpenListener(this);
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        // LoadPageRunnable passes page*20 to getNews, so 0 here reads the first page.
        ArrayList<News> list = bookmarkDao.getNews(0);
        adapter.addItems(list);
        showEmptyState();
        // The count is taken once, so bookmarks added later are not counted until the next resume.
        int itemCount = bookmarkDao.countNews();
        adapter.loadMoreListener = new BookmarkLoadMoreListener(this, itemCount);
    }
    /**
     * Shows the no-items message only when the adapter is empty, and always hides the retry
     * button.
     */
    public final void showEmptyState() {
        View lyt_failed = rootView.findViewById(R.id.lyt_failed);
        rootView.findViewById(R.id.failed_retry).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(R.string.no_item);
        if (adapter.getItemCount() == 0) {
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            lyt_failed.setVisibility(View.GONE);
        }
    }
}

/*
 * Opens a report popup menu for one comment when its row button is clicked. The listener keeps the
 * adapter, the row's view holder and the comment. It anchors the menu on that holder's report
 * button and hands menu selections to the adapter's report listener for the same comment.
 */
package app.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.Comment;

public final class CommentMenuClickListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentAdapter.CommentViewHolder adapterHolder;
    public final Comment comment;

    public CommentMenuClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, Comment comment) {
        this.owner = adapter;
        this.adapterHolder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        CommentAdapter adapter = this.owner;
        adapter.getClass();

        // The menu is anchored to the holder's report button, not to the view passed to onClick.
        PopupMenu popup = new PopupMenu(adapter.context, this.adapterHolder.reportButton);
        popup.getMenuInflater().inflate(R.menu.menu_report, popup.getMenu());
        // Each click builds a new popup and a new report listener bound to this listener's
        // comment.
        popup.setOnMenuItemClickListener(new CommentAdapter.ReportCommentListener(adapter, this.comment));
        popup.show();
    }
}

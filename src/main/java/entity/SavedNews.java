/*
 * Room maps each public field to a column, using the ColumnInfo name where one is given.
 */
package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked item, stored in the table "news" with its tags as JSON.
 */
@Entity(tableName = "news")
public class SavedNews {
    @PrimaryKey
    public long id;
    public String title;
    public String content;
    public String image;
    public String url;
    public String type;
    @ColumnInfo(name = "total_view")
    public long totalView;
    @ColumnInfo(name = "total_comment")
    public long totalComment;
    public long featured;
    public long date;
    @ColumnInfo(name = "saved_date")
    public long savedAt;
    /**
     * The column names topics and gallery differ from the field names, so queries must use the
     * column names.
     */
    @ColumnInfo(name = "topics")
    public String tagsJson;
    @ColumnInfo(name = "gallery")
    public String extraTagsJson;
}

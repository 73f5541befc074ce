/*
 * Abstract parcelable base for shared content that restores and writes the fields every share type
 * carries. Subclasses call the Parcel constructor first and super.writeToParcel first, then handle
 * their own fields, so the base fields always lead the parcel in a fixed order. Changing the order
 * on either side shifts every later read.
 */
package app.share;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a generic share content
 *
 * @param <P> The type of the content.
 * @param <E> The second type parameter of the content.
 */
public abstract class ShareContent<P extends ShareContent, E> implements Parcelable {
    public final Uri contentUrl;
    public final List<String> peopleIds;
    public final String placeId;
    public final String pageId;
    public final String ref;
    public final ShareHashtag shareHashtag;

    /**
     * Fields are read in exactly the order writeToParcel writes them: URL, people list, three
     * strings, hashtag.
     */
    public ShareContent(Parcel in) {
        contentUrl = in.readParcelable(Uri.class.getClassLoader());
        final List<String> tempPeopleIDs = new ArrayList<>();
        in.readStringList(tempPeopleIDs);
        // An empty list is stored as null, and a non-empty one as a read-only view. Callers must
        // check for null rather than for an empty list.
        peopleIds = tempPeopleIDs.size() == 0 ? null : Collections.unmodifiableList(tempPeopleIDs);
        placeId = in.readString();
        pageId = in.readString();
        ref = in.readString();
        // shareHashtag is never null after reading: when the parcel holds no hashtag, it is built
        // from an empty builder and its hashtag is null.
        final ShareHashtag.ShareHashtagBuilder hashtagBuilder = new ShareHashtag.ShareHashtagBuilder();
        final ShareHashtag readHashtag = in.readParcelable(ShareHashtag.class.getClassLoader());
        if (readHashtag != null) {
            hashtagBuilder.hashtag = readHashtag.hashtag;
        }
        shareHashtag = new ShareHashtag(hashtagBuilder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested parcelables are always written with flags 0, whatever flags the caller passed.
        dest.writeParcelable(contentUrl, 0);
        dest.writeStringList(peopleIds);
        dest.writeString(placeId);
        dest.writeString(pageId);
        dest.writeString(ref);
        dest.writeParcelable(shareHashtag, 0);
    }
}

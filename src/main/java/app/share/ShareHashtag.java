/*
 * Parcelable holder of one hashtag string, built either from a ShareHashtagBuilder or from a
 * Parcel that holds just that string.
 */
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains information regarding the hashtag for content being shared
 */
public final class ShareHashtag implements Parcelable {
    public final String hashtag;

    /**
     * The builder's value is copied at construction, so changing the builder afterwards does not
     * affect this instance.
     */
    public ShareHashtag(final ShareHashtagBuilder builder) {
        this.hashtag = builder.hashtag;
    }

    public ShareHashtag(Parcel in) {
        // Reads the single string that writeToParcel writes, and a null hashtag round-trips as
        // null.
        this.hashtag = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        out.writeString(this.hashtag);
    }

    /**
     * ShareContent's readParcelable resolves this creator through the class loader to rebuild the
     * hashtag.
     */
    public static final Parcelable.Creator<ShareHashtag> CREATOR = new Parcelable.Creator<ShareHashtag>() {
        public ShareHashtag createFromParcel(final Parcel in) {
            return new ShareHashtag(in);
        }

        public ShareHashtag[] newArray(final int size) {
            return new ShareHashtag[size];
        }
    };

    /**
     * Builder for a ShareHashtag.
     */
    public static final class ShareHashtagBuilder {
        public String hashtag;
    }

}

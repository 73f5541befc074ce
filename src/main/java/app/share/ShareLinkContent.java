/*
 * Link share content that adds a title, description, image URL and quote after the base share
 * fields, reading and writing them in the same order.
 */
package app.share;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ShareLinkContent extends ShareContent<ShareLinkContent, Object> {
    @Deprecated
    public final String contentTitle;
    @Deprecated
    public final String contentDescription;
    @Deprecated
    public final Uri imageUrl;
    public final String quote;

    public ShareLinkContent(Parcel in) {
        // The base fields come first in the parcel, so super must run before the four fields here
        // are read.
        super(in);
        contentTitle = in.readString();
        contentDescription = in.readString();
        imageUrl = in.readParcelable(Uri.class.getClassLoader());
        quote = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order mirrors the constructor: the base fields, then title, description, image
        // URL and quote. Reordering either side breaks the round trip.
        super.writeToParcel(out, flags);
        out.writeString(contentTitle);
        out.writeString(contentDescription);
        out.writeParcelable(imageUrl, 0);
        out.writeString(quote);
    }

    /**
     * Rebuilds instances through the Parcel constructor above.
     */
    public static final Parcelable.Creator<ShareLinkContent> CREATOR = new Parcelable.Creator<ShareLinkContent>() {
        public ShareLinkContent createFromParcel(Parcel in) {
            return new ShareLinkContent(in);
        }

        public ShareLinkContent[] newArray(int size) {
            return new ShareLinkContent[size];
        }
    };
}

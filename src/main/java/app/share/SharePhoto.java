/*
 * Photo media that is read from and written to a Parcel in one fixed order: the inherited params
 * Bundle, then bitmap, image URI, user-generated flag and caption.
 */
package app.share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class SharePhoto extends ShareMedia {
    public final Bitmap bitmap;
    public final Uri imageUri;
    public final boolean userGenerated;
    public final String caption;

    public SharePhoto(Parcel in) {
        super(in);
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imageUri = in.readParcelable(Uri.class.getClassLoader());
        // The flag travels as one byte, and any nonzero value reads back as true.
        this.userGenerated = in.readByte() != 0;
        this.caption = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // ShareMedia's constructor reads the Bundle first, so it must be written before the photo
        // fields, or every later read is shifted.
        out.writeBundle(params);
        out.writeParcelable(bitmap, 0);
        out.writeParcelable(imageUri, 0);
        out.writeByte((byte) (userGenerated ? 1 : 0));
        out.writeString(caption);
    }

    public static final Parcelable.Creator<SharePhoto> CREATOR = new Parcelable.Creator<SharePhoto>() {
        public SharePhoto createFromParcel(Parcel in) {
            return new SharePhoto(in);
        }

        public SharePhoto[] newArray(int size) {
            return new SharePhoto[size];
        }
    };
}

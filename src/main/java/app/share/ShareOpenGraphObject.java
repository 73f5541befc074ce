/*
 * Open Graph object whose only state is the inherited params Bundle. It can be built only from a
 * Parcel, through CREATOR, and is written by the container's final writeToParcel.
 */
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents an Open Graph object.
 */
public final class ShareOpenGraphObject extends ShareOpenGraphValueContainer<ShareOpenGraphObject, ShareOpenGraphValueContainer.ShareOpenGraphValueContainerBuilder> {

    public ShareOpenGraphObject(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareOpenGraphObject> CREATOR =
            new Parcelable.Creator<ShareOpenGraphObject>() {
                public ShareOpenGraphObject createFromParcel(final Parcel in) {
                    return new ShareOpenGraphObject(in);
                }

                public ShareOpenGraphObject[] newArray(final int size) {
                    return new ShareOpenGraphObject[size];
                }
            };

}

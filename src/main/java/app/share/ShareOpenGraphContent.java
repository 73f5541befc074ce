/*
 * Open Graph content whose only state is the params Bundle held by ShareOpenGraphValueContainer,
 * which also writes it to a parcel. ShareStoryContent builds one from a builder when it is read.
 */
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareOpenGraphContent extends ShareOpenGraphValueContainer<ShareOpenGraphContent, ShareOpenGraphContent.ShareOpenGraphContentBuilder> {

    /**
     * The container constructor clones the builder's Bundle, so later edits to the builder do not
     * reach this instance.
     */
    public ShareOpenGraphContent(ShareOpenGraphContentBuilder builder) {
        super(builder);
    }

    public ShareOpenGraphContent(final Parcel in) {
        super(in);
    }

    /**
     * Builder for a ShareOpenGraphContent.
     */
    public static final class ShareOpenGraphContentBuilder extends ShareOpenGraphValueContainerBuilder<ShareOpenGraphContent, ShareOpenGraphContentBuilder> {
    }

    /**
     * Rebuilds instances from a parcel, where the container reads back the Bundle.
     */
    public static final Parcelable.Creator<ShareOpenGraphContent> CREATOR = new Parcelable.Creator<ShareOpenGraphContent>() {
        public ShareOpenGraphContent createFromParcel(final Parcel in) {
            return new ShareOpenGraphContent(in);
        }

        public ShareOpenGraphContent[] newArray(final int size) {
            return new ShareOpenGraphContent[size];
        }
    };
}

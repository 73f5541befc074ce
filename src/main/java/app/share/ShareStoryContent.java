/*
 * Story share content that adds an Open Graph content and a preview property name after the base
 * share fields. When read, the graph values are copied into a fresh builder, so openGraphContent
 * is never null; with no graph in the parcel, it holds an empty Bundle.
 */
package app.share;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ShareStoryContent extends ShareContent<ShareStoryContent,Object> {
    public final ShareOpenGraphContent openGraphContent;
    public final String previewPropertyName;

    public ShareStoryContent(final Parcel in) {
        // The base fields lead the parcel, so super must read them before the graph content.
        super(in);
        final ShareOpenGraphContent.ShareOpenGraphContentBuilder
                shareOpenGraphContentBuilder = new ShareOpenGraphContent.ShareOpenGraphContentBuilder();
        // Yields null when a null graph was written, and the builder then stays empty.
        final ShareOpenGraphContent readOpenGraphContent = in.readParcelable(
                ShareOpenGraphContent.class.getClassLoader());
        if (readOpenGraphContent != null) {
            // Copies all values and keeps the "og:type" of the read content.
            Bundle bundle = (Bundle) readOpenGraphContent.params.clone();
            shareOpenGraphContentBuilder.params.putAll(bundle);
            shareOpenGraphContentBuilder.params.putString("og:type",readOpenGraphContent.params.getString("og:type"));
        }
        // The container constructor clones the builder's Bundle, so openGraphContent holds its own
        // copy of the values.
        openGraphContent = new ShareOpenGraphContent(shareOpenGraphContentBuilder);
        previewPropertyName = in.readString();
    }

    public static final Parcelable.Creator<ShareStoryContent> CREATOR = new Parcelable.Creator<ShareStoryContent>() {
        public ShareStoryContent createFromParcel(final Parcel in) {
            return new ShareStoryContent(in);
        }

        public ShareStoryContent[] newArray(final int size) {
            return new ShareStoryContent[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        // Written in the same order the constructor reads them: the base fields, the graph
        // content, then the preview name.
        out.writeParcelable(this.openGraphContent, 0);
        out.writeString(this.previewPropertyName);
    }

}

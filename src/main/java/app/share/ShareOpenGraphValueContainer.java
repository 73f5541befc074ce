package app.share;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Abstract class that represents a generic container of Open Graph values.
 *
 * @param <P> The type of container.
 * @param <E> The type of builder associated with the container.
 */
public abstract class ShareOpenGraphValueContainer<P extends ShareOpenGraphValueContainer, E extends ShareOpenGraphValueContainer.ShareOpenGraphValueContainerBuilder> implements Parcelable {
    public final Bundle params;

    /**
     * Initializes the content from a Parcel.
     *
     * @param in the Open Graph content
     */
    public ShareOpenGraphValueContainer(Parcel in) {
        // The builder class's loader lets values of app classes inside the bundle be unparceled.
        this.params = in.readBundle(ShareOpenGraphValueContainerBuilder.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writes only the bundle. The method is final, so subclasses cannot add parcelled fields.
        out.writeBundle(this.params);
    }

    /**
     * Builder for the ShareOpenGraphValueContainer.
     *
     * @param <P> The container type.
     * @param <E> The builder type.
     */
    public static abstract class ShareOpenGraphValueContainerBuilder<P extends ShareOpenGraphValueContainer, E extends ShareOpenGraphValueContainerBuilder> {
        public final Bundle params;

        public ShareOpenGraphValueContainerBuilder() {
            // Each builder starts with its own empty bundle.
            this.params = new Bundle();
        }
    }

    public ShareOpenGraphValueContainer(ShareOpenGraphValueContainerBuilder<P, E> builder) {
        // The container keeps a clone, so later puts on the builder do not change it.
        this.params = (Bundle) builder.params.clone();
    }

}

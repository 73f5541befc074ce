package app.share;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes a media asset to be shared.
 */
public abstract class ShareMedia implements Parcelable {
    public final Bundle params;

    /**
     * Reads the parameters from a Parcel.
     *
     * @param in the parcel to read from
     */
    public ShareMedia(Parcel in) {
        // The bundle is read first, so subclasses must write it before their own fields.
        this.params = in.readBundle();
    }
}

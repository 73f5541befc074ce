/*
 * Saved view state that stores a progress integer and a fraction float along with the parent
 * view's state. Reading from the parcel must mirror writing: parent state first, then progress,
 * then fraction. Changing the order on one side only corrupts the restored values.
 */
package app.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ProgressSavedState extends View.BaseSavedState {
    /**
     * Parcelable needs this static CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ProgressSavedState> CREATOR =
            new Parcelable.Creator() {
                public ProgressSavedState createFromParcel(Parcel parcel) {
                    return new ProgressSavedState(parcel);
                }

                public ProgressSavedState[] newArray(int size) {
                    return new ProgressSavedState[size];
                }
            };
    public int progress;
    public float fraction;

    public ProgressSavedState(Parcelable superState) {
        super(superState);
    }
    public ProgressSavedState(Parcel parcel) {
        super(parcel);
        this.progress = parcel.readInt();
        this.fraction = parcel.readFloat();
    }
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.progress);
        parcel.writeFloat(this.fraction);
    }
}

/*
 * A Parcelable value holding one subtitle window's id and text. writeToParcel writes the int and
 * then the string, and createFromParcel reads them back in that same order.
 */
package tomates.yt.flasback4.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The text one subtitle window shows at a moment.
 */
public class SubtitleWindowSnapshot implements Parcelable {

    public final int windowId;
    public final String text;

    public SubtitleWindowSnapshot(int windowId, String text) {
        this.windowId = windowId;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so this write order must match the read order in
        // createFromParcel; otherwise both fields would be misread.
        dest.writeInt(windowId);
        dest.writeString(text);
    }

    public static final Parcelable.Creator<SubtitleWindowSnapshot> CREATOR =
            new Parcelable.Creator<SubtitleWindowSnapshot>() {
                @Override
                public SubtitleWindowSnapshot createFromParcel(Parcel in) {
                    // Java evaluates arguments left to right, so readInt runs before readString,
                    // which matches the write order.
                    return new SubtitleWindowSnapshot(in.readInt(), in.readString());
                }

                @Override
                public SubtitleWindowSnapshot[] newArray(int size) {
                    return new SubtitleWindowSnapshot[size];
                }
            };

}

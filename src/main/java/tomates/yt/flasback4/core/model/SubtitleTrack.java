/*
 * Carries a subtitle track's language code through a Parcel. writeToParcel writes the one string,
 * and CREATOR reads it back into a new instance.
 */
package tomates.yt.flasback4.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subtitle track of a video, named by its language code.
 */
public class SubtitleTrack implements Parcelable {

    public final String languageCode;

    public SubtitleTrack(String languageCode) {
        this.languageCode = languageCode;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null code survives the trip, because writeString and readString round-trip null.
        dest.writeString(languageCode);
    }

    public static final Parcelable.Creator<SubtitleTrack> CREATOR =
            new Parcelable.Creator<SubtitleTrack>() {
                @Override
                public SubtitleTrack createFromParcel(Parcel in) {
                    return new SubtitleTrack(in.readString());
                }

                @Override
                public SubtitleTrack[] newArray(int size) {
                    // Android calls this when it unparcels an array of tracks; the slots start as
                    // null.
                    return new SubtitleTrack[size];
                }
            };

}

/*
 * Model pairing a text and an image with an optional list of Match items; it can travel in a
 * Parcel or be serialized. writeToParcel and the Parcel constructor must stay in step: text, then
 * image, then a flag byte, then the list only when the flag is 0x01.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class All implements Parcelable, Serializable {

    private String text;
    private String image;
    /**
     * Null and empty are kept apart: a null list is written as flag 0x00 and read back as null,
     * while an empty list is written as 0x01 and read back empty.
     */
    private List<Match> match = null;

    protected All(Parcel in) {
        text = in.readString();
        image = in.readString();
        // The flag says whether a list follows. Reading in any order other than the one
        // writeToParcel used would shift every later field.
        if (in.readByte() == 0x01) {
            match = new ArrayList<Match>();
            // Match's class loader is passed so readList can rebuild the Match objects.
            in.readList(match, Match.class.getClassLoader());
        } else {
            match = null;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Match> getMatch() {
        return match;
    }

    public void setMatch(List<Match> match) {
        this.match = match;
    }

    public static final Creator<All> CREATOR = new Creator<All>() {
        @Override
        public All createFromParcel(Parcel in) {
            return new All(in);
        }

        @Override
        public All[] newArray(int size) {
            return new All[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(image);
        // The flag byte is written even for a null list, so the reader always finds one byte
        // before deciding whether to read a list.
        if (match == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(match);
        }
    }
}

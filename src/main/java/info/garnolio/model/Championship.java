/*
 * Holds one championship's id, display text, image, match count and country as plain fields, and
 * flattens them into an Android Parcel or rebuilds them from one. writeToParcel and the Parcel
 * constructor work as a pair: they write and read the same five values in the same order, and the
 * CREATOR field is how the platform reaches that constructor.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Championship implements Parcelable, Serializable {

    private int id;
    private String text;
    private String image;
    /**
     * Kept as a String, not a number, both in the field and in the Parcel, so no numeric parsing
     * happens here.
     */
    private String matches_count;
    private String country;

    public Championship(int id, String text, String image, String matches_count, String country) {
        this.id = id;
        this.text = text;
        this.image = image;
        this.matches_count = matches_count;
        this.country = country;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getMatches_count() {
        return matches_count;
    }

    public void setMatches_count(String matches_count) {
        this.matches_count = matches_count;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    protected Championship(Parcel in) {
        // Reads must mirror writeToParcel exactly: id first as an int, then the four strings in
        // field order; a null string written by writeString comes back as null here.
        id = in.readInt();
        text = in.readString();
        image = in.readString();
        matches_count = in.readString();
        country = in.readString();
    }

    public static final Creator<Championship> CREATOR = new Creator<Championship>() {
        @Override
        public Championship createFromParcel(Parcel in) {
            return new Championship(in);
        }

        @Override
        public Championship[] newArray(int size) {
            return new Championship[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeString(image);
        dest.writeString(matches_count);
        dest.writeString(country);
    }
}

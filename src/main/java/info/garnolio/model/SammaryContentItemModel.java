/*
 * Holds an image string and two secure URL strings for one summary content item, and copies them
 * through an Android Parcel in the fixed order image, secure_url, secure_url2.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SammaryContentItemModel implements Parcelable, Serializable{

    private String image;
    private String secure_url;
    private String secure_url2;

    /**
     * Sets all three strings as given, with no checks, so any of them may be null; writeString and
     * readString carry a null through the Parcel unchanged.
     */
    public SammaryContentItemModel(String image, String secure_url, String secure_url2) {
        this.image = image;
        this.secure_url = secure_url;
        this.secure_url2 = secure_url2;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSecure_url() {
        return secure_url;
    }

    public void setSecure_url(String secure_url) {
        this.secure_url = secure_url;
    }

    public String getSecure_url2() {
        return secure_url2;
    }

    public void setSecure_url2(String secure_url2) {
        this.secure_url2 = secure_url2;
    }

    protected SammaryContentItemModel(Parcel in) {
        // The three reads must follow writeToParcel's order; since every value is a String,
        // swapping two would not fail but would silently exchange their contents.
        image = in.readString();
        secure_url = in.readString();
        secure_url2 = in.readString();
    }

    public static final Creator<SammaryContentItemModel> CREATOR = new Creator<SammaryContentItemModel>() {
        @Override
        public SammaryContentItemModel createFromParcel(Parcel in) {
            return new SammaryContentItemModel(in);
        }

        @Override
        public SammaryContentItemModel[] newArray(int size) {
            return new SammaryContentItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(secure_url);
        dest.writeString(secure_url2);
    }
}

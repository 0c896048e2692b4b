/*
 * Holds one summary entry (a title, a description, an image and two addresses) and moves it
 * through a Parcel or Java serialization. Lists of these are parcelled inside
 * MatchesSammariesResponse, where each element is rebuilt through CREATOR.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SammaryModel implements Parcelable, Serializable {

    private String title;
    private String desc;
    private String image;
    private String secure_url;
    private String secure_url2;

    /**
     * The five strings must be read in the order writeToParcel writes them: title, desc, image,
     * secure_url, secure_url2. All five have the same type, so a mismatch would not fail; it would
     * silently swap values, such as the two addresses.
     */
    protected SammaryModel(Parcel in) {
        title = in.readString();
        desc = in.readString();
        image = in.readString();
        secure_url = in.readString();
        secure_url2 = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public static final Creator<SammaryModel> CREATOR = new Creator<SammaryModel>() {
        @Override
        public SammaryModel createFromParcel(Parcel in) {
            return new SammaryModel(in);
        }

        @Override
        public SammaryModel[] newArray(int size) {
            return new SammaryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(image);
        dest.writeString(secure_url);
        dest.writeString(secure_url2);
    }
}

/*
 * Holds the five text fields of one advert block (image, title, description, button label and
 * link) and passes them through a Parcel or Java serialization. Each field goes through
 * writeString and readString in one fixed order, so adding, removing or reordering a field means
 * changing writeToParcel and the constructor together, or every later field is read into the wrong
 * slot.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeAdArea implements Parcelable, Serializable {

    private String image;
    private String title;
    private String desc;
    private String btn_name;
    private String link;

    /**
     * Fields may be null: writeString records a null and readString returns it, so null values
     * survive the round trip.
     */
    protected HomeAdArea(Parcel in) {
        image = in.readString();
        title = in.readString();
        desc = in.readString();
        btn_name = in.readString();
        link = in.readString();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public static final Creator<HomeAdArea> CREATOR = new Creator<HomeAdArea>() {
        @Override
        public HomeAdArea createFromParcel(Parcel in) {
            return new HomeAdArea(in);
        }

        @Override
        public HomeAdArea[] newArray(int size) {
            return new HomeAdArea[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(btn_name);
        dest.writeString(link);
    }
}

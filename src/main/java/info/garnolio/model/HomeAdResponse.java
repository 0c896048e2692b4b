/*
 * Wraps a nullable status flag and a HomeAdArea message, and copies both through an Android
 * Parcel; the only constructor declared here is the one that reads from a Parcel.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeAdResponse implements Parcelable, Serializable {

    private Boolean status;
    private HomeAdArea message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public HomeAdArea getMessage() {
        return message;
    }

    public void setMessage(HomeAdArea message) {
        this.message = message;
    }

    protected HomeAdResponse(Parcel in) {
        // 2 marks a null status
        byte tmpStatus = in.readByte();
        // Any byte other than 2 counts as non-null, and any non-zero byte as true: writeToParcel
        // writes 1 for true, which reads back as true here, and 0 for false.
        status = tmpStatus == 2 ? null : tmpStatus != 0;
        message = (HomeAdArea) in.readValue(HomeAdArea.class.getClassLoader());
    }

    public static final Creator<HomeAdResponse> CREATOR = new Creator<HomeAdResponse>() {
        @Override
        public HomeAdResponse createFromParcel(Parcel in) {
            return new HomeAdResponse(in);
        }

        @Override
        public HomeAdResponse[] newArray(int size) {
            return new HomeAdResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(status == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (status ? 1 : 0));
        }
        // writeValue tags the value with its type, so a null message round-trips as null through
        // readValue.
        dest.writeValue(message);
    }
}

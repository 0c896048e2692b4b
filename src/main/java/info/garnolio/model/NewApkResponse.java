/*
 * Carries an update check result across a Parcel or Java serialization: a flag, a message and a
 * download address. The flag goes first as a single byte, then the two strings, and the
 * constructor reads them back in that order.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NewApkResponse implements Parcelable, Serializable {

    private boolean has_new;
    private String message;
    private String download_url;

    protected NewApkResponse(Parcel in) {
        // Any non-zero byte is read as true, which matches the 0x01 or 0x00 that writeToParcel
        // writes for the flag.
        has_new = in.readByte() != 0x00;
        message = in.readString();
        download_url = in.readString();
    }

    public boolean getHas_new() {
        return has_new;
    }

    public void setHas_new(boolean has_new) {
        this.has_new = has_new;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public static final Creator<NewApkResponse> CREATOR = new Creator<NewApkResponse>() {
        @Override
        public NewApkResponse createFromParcel(Parcel in) {
            return new NewApkResponse(in);
        }

        @Override
        public NewApkResponse[] newArray(int size) {
            return new NewApkResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written before the strings so the constructor can read it first; moving it would shift
        // every string after it.
        dest.writeByte((byte) (has_new ? 0x01 : 0x00));
        dest.writeString(message);
        dest.writeString(download_url);
    }
}

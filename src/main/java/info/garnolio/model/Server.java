/*
 * Describes one server as four strings (a title, a url, a type and a second address), parcelled in
 * that order or Java-serialized. Channel and ChannelGroup parcel their server lists through this
 * class, so changing the field order here changes how every such list is read back.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Server implements Parcelable, Serializable {

    private String title;
    private String url;
    private String type;
    private String secure_url;

    /**
     * Reads strictly in the order writeToParcel writes, and returns null for any field that was
     * written as null.
     */
    protected Server(Parcel in) {
        title = in.readString();
        url = in.readString();
        type = in.readString();
        secure_url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSecure_url() {
        return secure_url;
    }

    public void setSecure_url(String secure_url) {
        this.secure_url = secure_url;
    }

    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(secure_url);
    }
}

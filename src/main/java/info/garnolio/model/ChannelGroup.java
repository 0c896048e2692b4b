/*
 * Carries a group's text, image and server list between components through a Parcel or Java
 * serialization. The Parcel constructor reads exactly what writeToParcel writes, in the same
 * order: text, image, a presence byte, then the servers, each rebuilt through Server's CREATOR.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelGroup implements Parcelable, Serializable {

    private String text;
    private String image;
    private List<Server> servers = null;

    protected ChannelGroup(Parcel in) {
        text = in.readString();
        image = in.readString();
        if (in.readByte() == 0x01) {
            servers = new ArrayList<Server>();
            in.readList(servers, Server.class.getClassLoader());
        } else {
            servers = null;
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

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public static final Creator<ChannelGroup> CREATOR = new Creator<ChannelGroup>() {
        @Override
        public ChannelGroup createFromParcel(Parcel in) {
            return new ChannelGroup(in);
        }

        @Override
        public ChannelGroup[] newArray(int size) {
            return new ChannelGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(image);
        // The presence byte keeps null and empty apart: null writes only 0x00 and reads back as
        // null, while an empty list writes 0x01 and reads back as an empty list.
        if (servers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(servers);
        }
    }
}

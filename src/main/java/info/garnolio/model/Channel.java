/*
 * Holds one channel's name, image and server list, and passes it between components either through
 * an Android Parcel or by Java serialization. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: name, image, a flag byte, then the servers. CREATOR is what the
 * platform calls to rebuild a Channel from that data.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Channel implements Parcelable, Serializable {

    private String name;
    private String image;
    private List<Server> servers = null;

    protected Channel(Parcel in) {
        name = in.readString();
        image = in.readString();
        // A 0x01 flag means a list follows, so a null list, written as 0x00, comes back as null
        // rather than empty, while an empty list comes back empty.
        if (in.readByte() == 0x01) {
            servers = new ArrayList<Server>();
            in.readList(servers, Server.class.getClassLoader());
        } else {
            servers = null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        if (servers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(servers);
        }
    }
}

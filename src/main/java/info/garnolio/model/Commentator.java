/*
 * Holds a title and a list of channels, and nests the same parcelling scheme one level deeper,
 * since each Channel in the list writes its own name, image and servers. The constructor must read
 * the title, flag byte and list in the order writeToParcel writes them.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Commentator implements Parcelable, Serializable {

    private String title;
    private List<Channel> channel = null;

    protected Commentator(Parcel in) {
        title = in.readString();
        // Any byte other than 0x01 is taken as no list and leaves channel null; an empty list
        // still round-trips as empty because it is written with 0x01.
        if (in.readByte() == 0x01) {
            channel = new ArrayList<Channel>();
            in.readList(channel, Channel.class.getClassLoader());
        } else {
            channel = null;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Channel> getChannel() {
        return channel;
    }

    public void setChannel(List<Channel> channel) {
        this.channel = channel;
    }

    public static final Creator<Commentator> CREATOR = new Creator<Commentator>() {
        @Override
        public Commentator createFromParcel(Parcel in) {
            return new Commentator(in);
        }

        @Override
        public Commentator[] newArray(int size) {
            return new Commentator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        if (channel == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(channel);
        }
    }
}

/*
 * Groups four optional lists (channels, favorite matches, live matches and all entries) and copies
 * them through an Android Parcel. Each list is written as a presence byte followed, when present,
 * by its elements. The Parcel constructor reads the four blocks back in the same channels,
 * favorite, live, all order, and reordering either side would pour one list's bytes into another.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Items implements Parcelable, Serializable {

    private List<Channel> channels = null;
    private List<Match> favorite = null;
    private List<Match> live = null;
    private List<All> all = null;

    protected Items(Parcel in) {
        // A flag of 0x01 yields a new list filled by readList, and any other flag leaves the field
        // null. For example, an empty favorite list is written as 0x01 and no elements, so it
        // returns as an empty list rather than null.
        if (in.readByte() == 0x01) {
            channels = new ArrayList<Channel>();
            in.readList(channels, Channel.class.getClassLoader());
        } else {
            channels = null;
        }
        if (in.readByte() == 0x01) {
            favorite = new ArrayList<Match>();
            in.readList(favorite, Match.class.getClassLoader());
        } else {
            favorite = null;
        }
        if (in.readByte() == 0x01) {
            live = new ArrayList<Match>();
            in.readList(live, Match.class.getClassLoader());
        } else {
            live = null;
        }
        if (in.readByte() == 0x01) {
            all = new ArrayList<All>();
            in.readList(all, All.class.getClassLoader());
        } else {
            all = null;
        }
    }

    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            return new Items(in);
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public List<Match> getFavorite() {
        return favorite;
    }

    public void setFavorite(List<Match> favorite) {
        this.favorite = favorite;
    }

    public List<Match> getLive() {
        return live;
    }

    public void setLive(List<Match> live) {
        this.live = live;
    }

    public List<All> getAll() {
        return all;
    }

    public void setAll(List<All> all) {
        this.all = all;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with writeValue, so every element must be of a type a
        // Parcel can hold, such as a Parcelable or Serializable, or writing throws.
        if (channels == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(channels);
        }
        if (favorite == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(favorite);
        }
        if (live == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(live);
        }
        if (all == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(all);
        }
    }
}

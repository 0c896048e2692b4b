/*
 * Carries a response code, a message and an optional list of ChannelGroup entries, and copies them
 * through an Android Parcel. A presence byte goes before the list, so a null list and an empty
 * list stay distinct.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelsResponse implements Parcelable, Serializable {

    private int code;
    private String message;
    private List<ChannelGroup> all = null;

    protected ChannelsResponse(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // Only the byte 0x01 written by writeToParcel means a list follows; an empty list is
        // written as 0x01 plus zero entries and comes back as an empty list, not null.
        if (in.readByte() == 0x01) {
            all = new ArrayList<ChannelGroup>();
            in.readList(all, ChannelGroup.class.getClassLoader());
        } else {
            all = null;
        }
    }

    public static final Creator<ChannelsResponse> CREATOR = new Creator<ChannelsResponse>() {
        @Override
        public ChannelsResponse createFromParcel(Parcel in) {
            return new ChannelsResponse(in);
        }

        @Override
        public ChannelsResponse[] newArray(int size) {
            return new ChannelsResponse[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    /**
     * The int field unboxes the argument, so passing null throws NullPointerException.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ChannelGroup> getAll() {
        return all;
    }

    public void setAll(List<ChannelGroup> all) {
        this.all = all;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        if (all == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(all);
        }
    }
}

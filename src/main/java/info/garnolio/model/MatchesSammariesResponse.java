/*
 * Wraps a list of SammaryModel entries so the whole list can pass between components in a Parcel
 * or by Java serialization. Only the list is written, preceded by a flag byte.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchesSammariesResponse implements Parcelable, Serializable {

    private List<SammaryModel> data = null;

    protected MatchesSammariesResponse(Parcel in) {
        // 0x01 means writeToParcel found a list; otherwise data stays null. A null list therefore
        // round-trips as null and an empty one as empty, with each element rebuilt through
        // SammaryModel's CREATOR.
        if (in.readByte() == 0x01) {
            data = new ArrayList<SammaryModel>();
            in.readList(data, SammaryModel.class.getClassLoader());
        } else {
            data = null;
        }
    }

    public List<SammaryModel> getData() {
        return data;
    }

    public void setData(List<SammaryModel> data) {
        this.data = data;
    }

    public static final Creator<MatchesSammariesResponse> CREATOR = new Creator<MatchesSammariesResponse>() {
        @Override
        public MatchesSammariesResponse createFromParcel(Parcel in) {
            return new MatchesSammariesResponse(in);
        }

        @Override
        public MatchesSammariesResponse[] newArray(int size) {
            return new MatchesSammariesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
    }
}

/*
 * Wraps an Items object so that it can be parcelled or serialized as one value.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeResponse implements Parcelable, Serializable {

    private Items items;

    protected HomeResponse(Parcel in) {
        // readValue reads the type marker that writeValue stored ahead of the object and rebuilds
        // it with Items' class loader; a null written this way reads back as null.
        items = (Items) in.readValue(Items.class.getClassLoader());
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public static final Creator<HomeResponse> CREATOR = new Creator<HomeResponse>() {
        @Override
        public HomeResponse createFromParcel(Parcel in) {
            return new HomeResponse(in);
        }

        @Override
        public HomeResponse[] newArray(int size) {
            return new HomeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(items);
    }
}

/*
 * Describes one match between two teams, with ids, names, images, results, a date-time string,
 * favorite and live markers, a time value, its commentators and its Championship, and copies all
 * of it through an Android Parcel. The Parcel constructor and writeToParcel move the sixteen
 * fields in declaration order, so a field that is added or moved must change in both at the same
 * position. The nested Championship travels whole inside the same Parcel, while the commentator
 * list is guarded by a presence byte.
 */
package info.garnolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Match implements Parcelable, Serializable {

    private String team_id;
    private String team_id_2;
    private String type;
    private String team_result;
    private String team_2_result;
    private String close_match;
    private String match_date_time;
    /**
     * Both markers are plain ints copied as given; no range is enforced here.
     */
    private int is_favorite;
    private int is_live;
    private String team;
    private String team2;
    private String team_image;
    private String team2_image;
    /**
     * Null and empty are kept apart in the Parcel: null writes a 0x00 flag alone, while an empty
     * list writes 0x01 and comes back as an empty list.
     */
    private List<Commentator> commentators = null;
    private int time;
    private Championship championship;

    protected Match(Parcel in) {
        team_id = in.readString();
        team_id_2 = in.readString();
        type = in.readString();
        team_result = in.readString();
        team_2_result = in.readString();
        close_match = in.readString();
        match_date_time = in.readString();
        // The two ints sit between the seventh and eighth strings; reading them as strings, or at
        // another place, would shift every later value.
        is_favorite = in.readInt();
        is_live = in.readInt();
        team = in.readString();
        team2 = in.readString();
        team_image = in.readString();
        team2_image = in.readString();
        // Only the byte 0x01 means a list follows, and readList then fills the new list, loading
        // element classes with Commentator's class loader.
        if (in.readByte() == 0x01) {
            commentators = new ArrayList<Commentator>();
            in.readList(commentators, Commentator.class.getClassLoader());
        } else {
            commentators = null;
        }
        time = in.readInt();
        // readValue returns whatever type writeValue recorded, so the cast holds as long as
        // writeToParcel stores a Championship or null; a null championship round-trips as null.
        championship = (Championship) in.readValue(Championship.class.getClassLoader());
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_id_2() {
        return team_id_2;
    }

    public void setTeam_id_2(String team_id_2) {
        this.team_id_2 = team_id_2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeam_result() {
        return team_result;
    }

    public void setTeam_result(String team_result) {
        this.team_result = team_result;
    }

    public String getTeam_2_result() {
        return team_2_result;
    }

    public void setTeam_2_result(String team_2_result) {
        this.team_2_result = team_2_result;
    }

    public String getClose_match() {
        return close_match;
    }

    public void setClose_match(String close_match) {
        this.close_match = close_match;
    }

    public String getMatch_date_time() {
        return match_date_time;
    }

    public void setMatch_date_time(String match_date_time) {
        this.match_date_time = match_date_time;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getTeam_image() {
        return team_image;
    }

    public void setTeam_image(String team_image) {
        this.team_image = team_image;
    }

    public String getTeam2_image() {
        return team2_image;
    }

    public void setTeam2_image(String team2_image) {
        this.team2_image = team2_image;
    }

    public List<Commentator> getCommentators() {
        return commentators;
    }

    public void setCommentators(List<Commentator> commentators) {
        this.commentators = commentators;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Championship getChampionship() {
        return championship;
    }

    public void setChampionship(Championship championship) {
        this.championship = championship;
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(team_id);
        dest.writeString(team_id_2);
        dest.writeString(type);
        dest.writeString(team_result);
        dest.writeString(team_2_result);
        dest.writeString(close_match);
        dest.writeString(match_date_time);
        dest.writeInt(is_favorite);
        dest.writeInt(is_live);
        dest.writeString(team);
        dest.writeString(team2);
        dest.writeString(team_image);
        dest.writeString(team2_image);
        // writeList stores each commentator with writeValue, so the elements must be of types a
        // Parcel can hold, or writing throws.
        if (commentators == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(commentators);
        }
        dest.writeInt(time);
        // writeValue records the Championship as a Parcelable together with its class name, so
        // reading it back relies on Championship's CREATOR.
        dest.writeValue(championship);
    }
}

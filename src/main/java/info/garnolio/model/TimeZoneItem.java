package info.garnolio.model;

import java.util.List;

/**
 * One entry of the timezones.json asset: the text shown and the zone ids it covers.
 */
public class TimeZoneItem {

    private String text;
    private List<String> utc;

    public String getText() {
        return text;
    }

    public List<String> getUtc() {
        return utc;
    }
}

/*
 * Holds shared strings: client-credential request values, the font file names, named keys for
 * stored data, and ad unit key names, each paired with a mutable field.
 */
package info.garnolio.utility;

public class Constants {
    public static final String GRANT_TYPE = "client_credentials";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String SCOPE = "*";
    public static final String FONT_REGULAR = "Cairo-Regular.ttf";
    public static final String FONT_BOLD = "Cairo-Bold.ttf";
    public static final String TOKEN = "token";
    public static final String HOME_DATA = "home_data";
    public static final String PLAYER_PATH = "player_path";
    public static final String TIME_ZONE = "time_zone";
    public static final String TIME_ZONE_TEXT = "time_zone_text";
    public static final String CHANNELS_DATA = "channels_data";


    /**
     * Each *_KEY field is a name, and the non-final field below it starts as null and can be set
     * at run time; no ad id value appears in this class.
     */
    public static String BANNER_AD1_KEY = "BANNER_AD1_KEY";
    public static String BANNER_AD1;

    public static String INTERSTITIAL_ADS1_KEY = "INTERSTITIAL_ADS1_KEY";
    public static String INTERSTITIAL_ADS1;

    public static String INTERSTITIAL_ADS2_KEY = "INTERSTITIAL_ADS2_KEY";
    public static String INTERSTITIAL_ADS2;

    public static String REWARDED_VIDEO_ADS1_KEY = "REWARDED_VIDEO_ADS1_KEY";
    public static String REWARDED_VIDEO_ADS1;

}

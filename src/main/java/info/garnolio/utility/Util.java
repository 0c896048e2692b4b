/*
 * Gathers static helpers that the app's screens call directly: view and toolbar tweaks, keyboard
 * and IME handling, intents for sharing, feedback and links, date and duration formatting, and
 * background saving and loading of object lists. The two AsyncTask classes share one file format,
 * an int count followed by that many serialized objects, so a list written by
 * saveObjectsInsideFile can be read back by ReadObjectsFromFile. Each of them does the file work
 * in doInBackground and then calls its callback interface from onPostExecute. State is shared
 * through LivePlusPrefStore: getToken writes the token key, and manipulateDateFormat and
 * updateAdsUnitsIds read other keys. The static initializer loads the native library, which
 * getToken needs through stringFromJNI.
 */
package info.garnolio.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.text.codec.StringDecoder;

import info.garnolio.events.NetworkEvent;
import info.garnolio.model.TokenResponse;
import info.garnolio.rest.ApiClient;
import info.garnolio.rest.ApiInterface;
import info.garnolio.store.LivePlusPrefStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class Util {
    /**
     * Sets the toolbar as the support action bar first, because getSupportActionBar stays null
     * until that call. The navigation icon and handler are set only when the icon resource is
     * nonzero and a listener is given, so passing 0 or null keeps the toolbar's own navigation. A
     * title value of true hides the title and clears both the title and the subtitle, so true
     * means that no title is shown.
     */
    public static void manipulateToolbar(@NonNull AppCompatActivity appCompatActivity, @NonNull Toolbar toolbar, int homeIcon, @Nullable final NavigationOnClickListener
            navigationOnClickListener, boolean title) {
        appCompatActivity.setSupportActionBar(toolbar);
        if (homeIcon != 0 && navigationOnClickListener != null) {
            toolbar.setNavigationIcon(homeIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationOnClickListener.setNavigationOnClickListener();
                }
            });
        }
        if (title) {
            if (appCompatActivity.getSupportActionBar() != null)
                appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setTitle("");
            toolbar.setSubtitle("");
        }
    }

    /**
     * Loads the font from the app's assets once and applies that one Typeface to every view
     * passed. With no views, the font is still loaded.
     */
    public static void changeViewTypeFace(Context context, String fontPath, TextView... textView) {
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), fontPath);
        for (TextView textView1 : textView) {
            textView1.setTypeface(custom_font);
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as online. When there is no active network,
        // the result is false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void openSound(int aidres, Context context) {
        MediaPlayer ourSong;
        // Each call creates a new player for the resource id, so the isPlaying check only sees
        // this call's player, which is released when it has played. An exception from these
        // calls, including a null player from create, is printed and swallowed.
        ourSong = MediaPlayer.create(context, aidres);
        try {
            if (ourSong.isPlaying()) {
                ourSong.stop();
                ourSong.release();
                ourSong = MediaPlayer.create(context, aidres);
            }
            ourSong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            ourSong.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String convertToEmptyIfNull(String value) {
        // Treats the literal text null in any letter case like a real null. Both "NULL" and null
        // map to "", and any other value, including "", is returned unchanged.
        return value != null && !value.equalsIgnoreCase("null") ? value : "";
    }

    /**
     * Writes one list to the file and then runs the callback on the main thread. The callback also
     * runs when the write failed, because the IOException is only printed.
     */
    public static class saveObjectsInsideFile<T> extends AsyncTask<List<T>, Void, Void> {
        private File file;
        private SaveObjectsFromFileThenDoAction instance;

        public saveObjectsInsideFile(SaveObjectsFromFileThenDoAction saveObjectsFromFileThenDoAction, File file) {
            this.file = file;
            this.instance = saveObjectsFromFileThenDoAction;
        }

        @Override
        protected Void doInBackground(List<T>... lists) {
            // Opening the stream replaces whatever the file held before.
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                // The count has to come first, because ReadObjectsFromFile reads exactly that many
                // objects. An element that is not Serializable makes writeObject throw
                // NotSerializableException, which is an IOException, so the write stops at that
                // element.
                oos.writeInt(lists[0].size()); // Save size first

                for (T object : lists[0]) {
                    oos.writeObject(object);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the write. The callback must be non-null.
            instance.doSomeActions();
        }
    }

    public interface SaveObjectsFromFileThenDoAction {
        void doSomeActions();
    }

    /**
     * Reads a list saved by saveObjectsInsideFile and hands it to the callback on the main thread.
     * The callback gets null when the file is missing or unreadable, or when it names a class that
     * can't be loaded.
     */
    public static class ReadObjectsFromFile<T> extends AsyncTask<Void, Void, List<T>> {

        private File file;
        private ReadObjectsFromFileThenDoAction instance;

        public ReadObjectsFromFile(ReadObjectsFromFileThenDoAction readObjectsFromFileThenDoAction, File file) {
            this.file = file;
            this.instance = readObjectsFromFileThenDoAction;
        }

        @Override
        protected List<T> doInBackground(Void... voids) {
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                List<T> objects;
                // The leading int sets the loop count. For a file saved from a three-element list,
                // size is 3 and exactly three objects are read.
                int size = ois.readInt(); // Read the size
                objects = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // The cast to T is unchecked, so an element of the wrong type only fails
                    // later, where the caller uses it.
                    T t = (T) ois.readObject();
                    objects.add(t);
                }
                return objects;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<T> objects) {
            super.onPostExecute(objects);
            instance.doSomeActions(objects);
        }
    }

    /**
     * The method's type parameter is separate from the task's T, so the implementer chooses the
     * element type it receives.
     */
    public interface ReadObjectsFromFileThenDoAction {
        <T> void doSomeActions(List<T> params);
    }

    public interface NavigationOnClickListener {
        void setNavigationOnClickListener();
    }

    /**
     * Compresses at JPEG quality 100, which drops any alpha channel. The bytes are then encoded as
     * Base64 with DEFAULT flags, which breaks the output into lines.
     */
    public static String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    public interface DoAction {
        void doSomeWork();
    }

    /**
     * Only the given action id, such as EditorInfo.IME_ACTION_SEARCH, runs the work. The keyboard
     * is hidden before the callback, and returning true consumes the event. Any other action id
     * returns false and falls through to the default handling.
     */
    public static void setImeActionButton(final Context mContext, final EditText editText, final int action, final DoAction someWork) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == action) {
                    Util.hideKeyboard(editText, mContext);
                    someWork.doSomeWork();
                    handled = true;
                }
                return handled;
            }
        });
    }

    public static void hideKeyboard(EditText editText, Context mContext) {
        // A null field is ignored. Otherwise the keyboard is hidden using the window token of the
        // field's window.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    static {
        // Runs once, when Util is first loaded, so stringFromJNI can be called from any method
        // here. If the library can't be loaded, System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public static native String stringFromJNI();

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        // Drawables that are not BitmapDrawables are drawn at half their intrinsic size, so a
        // 96x64 drawable gives a 48x32 bitmap. A side below 2, including the -1 that a drawable
        // with no intrinsic size reports, halves to 0, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Does nothing when the layout params have no margins. The values are in pixels, and
        // requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Breaks the gap down by integer division and remainder. For 90,061,000 ms, days is 1 with
     * 3,661,000 left over, hours is 1 with 61,000 left over, and minutes is 1, so the result is
     * "1h, 1m": whole days and seconds do not appear. An end before the start gives negative
     * parts.
     */
    public static String printDifference(Date startDate, Date endDate) {
        // milliseconds
        long different = endDate.getTime() - (startDate.getTime());

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        return elapsedHours + "h, " + elapsedMinutes + "m";
    }

    /**
     * Returns -1 when either date is null. Otherwise it returns end minus start in milliseconds,
     * which is negative when the end comes first.
     */
    public static Long getMS(Date startDate, Date endDate) {
        // milliseconds
        long different = -1;
        if (startDate != null && endDate != null) {
            different = endDate.getTime() - (startDate.getTime());
        }
        return different;
    }

    /**
     * The input is parsed in the device's default time zone, because input_fmt has none set. Only
     * the clock time is printed, in the zone stored under time_zone. For example, 2:30 PM parsed
     * on a device set to UTC and shown in a zone two hours ahead gives "4:30 PM". Input that can't
     * be parsed returns "".
     */
    public static String manipulateDateFormat(String input, Context mContext) {
        SimpleDateFormat input_fmt = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        SimpleDateFormat output_fmt = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        // Africa/Cairo is used when no zone is stored. An id that TimeZone doesn't recognize falls
        // back to GMT.
        output_fmt.setTimeZone(TimeZone.getTimeZone(new LivePlusPrefStore(mContext).
                getPreferenceValue(Constants.TIME_ZONE, "Africa/Cairo")));

        Date startDateInput = null;
        String output = "";
        try {
            startDateInput = input_fmt.parse(input);
            output = output_fmt.format(startDateInput);
        } catch (ParseException p) {
            p.printStackTrace();
        }
        return output;
    }

    public static void shareText(Context context, String message) {
        try {
            // The shared text is the message, set apart by blank lines and followed by the app
            // name and a store link. Any failure, such as no app handling the intent, is silently
            // ignored.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            final String app_name = "LIVE PLUS";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + message + "\n\n" + app_name + "\n"
                    + "https://play.google.com/store/apps/details?id=info.liveplus17.hindi" + " \n\n");
            context.startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception x) {
        }
    }

    public static void sendFeedback(Context context) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_SUBJECT, "LIVE PLUS feedback");
        email.putExtra(Intent.EXTRA_TEXT, "");
        //need this to prompts email client only
        email.setData(Uri.parse("mailto:feedback@mail.example"));
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the intent. Unlike
        // shareText, an ActivityNotFoundException reaches the caller when no app handles it.
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(email);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Nothing catches ActivityNotFoundException here, so a URL that no installed app can open
        // throws to the caller.
        context.startActivity(intent);
    }

    /**
     * Asks the API for a token with the client_credentials grant, passing two values decoded at
     * run time (one of them from stringFromJNI) and the scope "*". On success the token is saved,
     * and a NetworkEvent is posted on EventBus so that other code can react. On error the message
     * is logged, and a toast is shown only when isOnline is true, so failures while offline are
     * not shown to the user.
     */
    public static void getToken(final Context mContext) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        apiService.getToken(Constants.GRANT_TYPE, StringDecoder.decode("2909FEC33486D088C10E6BFBBA07111D"),
                StringDecoder.decode(Util.stringFromJNI())
                , Constants.SCOPE)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("token error", String.valueOf(e.getMessage()));
                        if (isOnline(mContext))
                            Toast.makeText(mContext, "غير مسموح للتطبيق بالعمل حاليا, حاول لاحقا!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        // Overwrites any earlier token under the same key.
                        new LivePlusPrefStore(mContext).addPreference(Constants.TOKEN, tokenResponse.getAccess_token());
                        EventBus.getDefault().post(new NetworkEvent("message"));
                    }
                });
    }

    public static String returnTime() {
        // Uses the same pattern that manipulateDateFormat parses, so this output can be passed
        // straight back to it. The time is in the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        return (sdf.format(cal.getTime()));
    }

    /**
     * Copies the ad unit ids from preferences into the static fields of Constants. When a key was
     * never stored, a placeholder is used, or "" for the second interstitial. Code that reads
     * these fields sees the old values until this runs again after the preferences change.
     */
    public static void updateAdsUnitsIds(LivePlusPrefStore mPref) {
        Constants.BANNER_AD1 = mPref.getPreferenceValue(Constants.BANNER_AD1_KEY, "YOUR_BANNER_AD_UNIT_ID");
        Constants.INTERSTITIAL_ADS1 = mPref.getPreferenceValue(Constants.INTERSTITIAL_ADS1_KEY, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        Constants.INTERSTITIAL_ADS2 = mPref.getPreferenceValue(Constants.INTERSTITIAL_ADS2_KEY, "");
        Constants.REWARDED_VIDEO_ADS1 = mPref.getPreferenceValue(Constants.REWARDED_VIDEO_ADS1_KEY, "YOUR_REWARDED_VIDEO_AD_UNIT_ID");
    }
}

/*
 * Drives SettingsActivity, SelectTimeZonesDialog and LiveOptionsActivity under Robolectric. The
 * screens share state through the LivePlusPrefStore keys time_zone and time_zone_text. The first
 * test seeds the text key, then checks that the settings card shows it and that card1 starts the
 * picker for a result with request code 1. The second picks a row in the dialog, checks that both
 * keys are stored, and hands the dialog's result intent back to a fresh SettingsActivity. The
 * third sets time_zone and checks that a coming match time is shown converted into that zone.
 */
package info.garnolio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import info.garnolio.R;
import info.garnolio.liveOptions.LiveOptionsActivity;
import info.garnolio.model.Match;
import info.garnolio.store.LivePlusPrefStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The time zone setting: its card, the zone picker, and match times shown in the picked zone. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneSettingTest {

    /**
     * The tests rely on this store reading and writing the same values the activities read and
     * write.
     */
    private final LivePlusPrefStore prefs = new LivePlusPrefStore(RuntimeEnvironment.getApplication());

    @Test
    public void settingsShowTheStoredZoneAndItsCardOpensThePicker() {
        prefs.addPreference("time_zone_text", "(UTC+04:00) Dubai");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("(UTC+04:00) Dubai", text(settings, R.id.card2Text));

        settings.findViewById(R.id.card1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SelectTimeZonesDialog.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
    }

    @Test
    public void pickerListsTheAssetZonesStoresThePickAndOkReturnsIt() {
        SelectTimeZonesDialog dialog = Robolectric.buildActivity(SelectTimeZonesDialog.class).setup().get();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Seven zones are listed, so position 6, picked below, is the last row.
        assertEquals(7, list.getAdapter().getItemCount());
        // More rows than fit: the list scrolls, and OK stays on screen under it.
        shadowOf(Looper.getMainLooper()).idle();
        View ok = dialog.findViewById(R.id.ok_action);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        assertTrue(list.canScrollVertically(1));
        // at[1] is the top of OK in window coordinates. Its bottom, at[1] plus its height, must
        // not pass the decor view's height, or OK would be cut off.
        assertTrue(ok.getHeight() > 0 && at[1] + ok.getHeight() <= dialog.getWindow().getDecorView().getHeight());
        // The no-data view stays hidden because the list has rows.
        assertEquals(View.GONE, dialog.findViewById(R.id.noData).getVisibility());

        dialog.findViewById(R.id.ok_action).performClick();
        // OK with no pick shows this toast and leaves the dialog open. The text is compared
        // character for character.
        assertEquals("من فضلك اختار منطقة زمنية!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        // RecyclerView creates view holders only after it has been measured and laid out. Without
        // this step, findViewHolderForAdapterPosition could return null for position 6.
        layout(list);
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        layout(list);
        // The click alone stores both the zone ID and its display text, before OK is pressed.
        assertEquals("Asia/Kolkata", prefs.getPreferenceValue("time_zone"));
        assertEquals("(UTC+05:30) New Delhi", prefs.getPreferenceValue("time_zone_text"));

        dialog.findViewById(R.id.ok_action).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent result = shadowOf(dialog).getResultIntent();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.card1).performClick();
        // getNextStartedActivity takes the picker intent that the card click started.
        // receiveResult hands it back with RESULT_OK and the dialog's own result intent, as the
        // framework would when the picker returns.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, result);
        assertEquals("(UTC+05:30) New Delhi", text(settings, R.id.card2Text));
    }

    @Test
    public void theMatchScreenShowsAComingMatchInThePickedZone() {
        TimeZone deviceZone = TimeZone.getDefault();
        // The device zone is forced to UTC so the conversion below does not depend on the machine
        // running the test; finally puts the saved zone back for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            prefs.addPreference("time_zone", "Asia/Kolkata");
            // Tomorrow's date keeps the match in the future, so it is treated as a coming match
            // rather than a past one.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            String day = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(tomorrow.getTime());
            Match match = new Gson().fromJson("{\"type\":\"0\",\"is_live\":0,\"close_match\":\"0\","
                    + "\"match_date_time\":\"" + day + " 2:30 PM\",\"team\":\"Green Valley\",\"team2\":\"North Stars\","
                    + "\"championship\":{\"text\":\"Premier Cup\"},\"commentators\":[]}", Match.class);
            LiveOptionsActivity screen = Robolectric.buildActivity(LiveOptionsActivity.class,
                    new Intent().putExtra("item", (Parcelable) match)).setup().get();
            // 2:30 PM taken as UTC, plus the five and a half hours of Asia/Kolkata, gives 8:00 PM.
            assertEquals("8:00 PM", text(screen, R.id.time));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Drains the main looper, then measures at an exact width of 1080 px and at most 1920 px of
     * height, and lays the view out at its measured height, so the RecyclerView binds its visible
     * rows.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}

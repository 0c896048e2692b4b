/*
 * Tests the summaries list, the explanations list and the summary content screen against a fresh
 * ApiStubServer per test, whose URL goes into the "api.url" system property. setUp stores a token
 * before any screen is built. List rows are read by laying out the RecyclerView by hand and
 * reading each row's title view. waitFor mixes real sleeps with main-looper idles, because fetches
 * finish off the main thread. refreshOnANewServer replaces the server in mid-test, so a refresh
 * has to get a new token before the list comes back.
 */
package info.garnolio.matchesSammary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import info.garnolio.R;
import info.garnolio.appExplanations.ExplanationsActivity;
import info.garnolio.model.SammaryModel;
import info.garnolio.player.PlayerActivity;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.stub.ApiStubServer;
import info.garnolio.utility.Util;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Summaries and explanations listed from the stand-in server, and a summary's link played. */
@RunWith(RobolectricTestRunner.class)
public class SummariesAndExplanationsTest {

    /**
     * Not final: refreshOnANewServer replaces it, so tearDown stops whichever server is current.
     */
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set before the token fetch and cleared in tearDown, so no later test inherits this
        // server's URL.
        System.setProperty("api.url", server.url());
        // These screens are reached from Home, which has fetched the token by then.
        final Context context = RuntimeEnvironment.getApplication();
        Util.getToken(context);
        waitFor(() -> !new LivePlusPrefStore(context).getPreferenceValue("token").isEmpty());
    }

    @After
    public void tearDown() {
        System.clearProperty("api.url");
        server.stop();
    }

    @Test
    public void summariesListNewestFirstAndARowOpensItsContent() throws Exception {
        MatchesSammaries activity = Robolectric.buildActivity(MatchesSammaries.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows are expected once the fetch has been delivered.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Old Town 0 - 0 River Side", title(list, 0));
        assertEquals("Red Lions 3 - 1 North Stars", title(list, 1));

        // The refresh icon and a pull each fetch again, and a list delivered twice keeps its order.
        refreshOnANewServer(activity, () -> activity.findViewById(R.id.refresh).performClick());
        assertEquals("Old Town 0 - 0 River Side", title(list, 0));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_recycler_list);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test fire onRefresh as a pull would. A library without that field
        // name throws NoSuchFieldException here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refreshOnANewServer(activity, () -> {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            return null;
        });
        assertEquals("Old Town 0 - 0 River Side", title(list, 0));
        // After two refreshes, the first row still opens its content.
        assertContentOpens(activity, list, "Old Town 0 - 0 River Side");
    }

    /** Moves to a new server, which refuses the old token; the refresh's fetch gets a new one. */
    private void refreshOnANewServer(MatchesSammaries activity, Callable<?> refresh) throws Exception {
        LivePlusPrefStore prefs = new LivePlusPrefStore(activity);
        // The old token is kept so the wait below can tell when the refresh stored a different
        // one.
        String token = prefs.getPreferenceValue("token");
        server.stop();
        server = ApiStubServer.start();
        System.setProperty("api.url", server.url());
        refresh.call();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_recycler_list);
        // Both must hold: a refresh that stops without storing a new token fails here when waitFor
        // times out.
        waitFor(() -> !token.equals(prefs.getPreferenceValue("token")) && !swipe.isRefreshing());
    }

    @Test
    public void eachLinkOfASummaryIsARowAndATapPlaysItsRedirectTarget() throws Exception {
        // The two secure URLs make two rows; the empty image leaves no picture to load.
        SammaryModel item = new Gson().fromJson("{\"title\":\"Red Lions 3 - 1 North Stars\",\"image\":\"\","
                + "\"secure_url\":\"" + server.url() + "/secure/video-1\","
                + "\"secure_url2\":\"" + server.url() + "/secure/video-1-extra\"}", SammaryModel.class);
        SammariesContentActivity activity = Robolectric.buildActivity(SammariesContentActivity.class,
                new Intent().putExtra("item", (Parcelable) item)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        layout(list);
        // Row 1 is secure_url2, and the player is expected to get its redirect target, not the
        // secure URL itself; peek in the wait leaves the intent for the read below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "/streams/video-1-extra.m3u8", play.getData().toString());
    }

    @Test
    public void explanationsListAndARowOpensItsContent() throws Exception {
        ExplanationsActivity activity = Robolectric.buildActivity(ExplanationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertContentOpens(activity, list, "How to pick a server");
    }

    /**
     * Shared by both lists: explanation rows open the same SammariesContentActivity with the row's
     * item parcelled under "item".
     */
    private static void assertContentOpens(Activity activity, RecyclerView list, String title) {
        assertEquals(title, title(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent content = shadowOf(activity).getNextStartedActivity();
        assertEquals(SammariesContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(title, ((SammaryModel) content.getParcelableExtra("item")).getTitle());
    }

    private static String title(RecyclerView list, int position) {
        // Each call lays out first, so view holders exist for the rows that fit.
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_txt_title)).getText().toString();
    }

    private static void layout(View view) {
        // The idle applies pending adapter updates. The measure fixes the width at 1080 and caps
        // the height at 1920, so only rows within that height get holders.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of a 10 ms sleep plus an idle, about ten seconds; the final assertTrue
        // checks the condition once more, so a timeout fails the test.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}

/*
 * Exercises the app's data loaders and the API client against ApiStubServer, which setUp starts
 * and publishes through the "api.url" system property before each test, and tearDown clears and
 * stops after it. One test seeds a token the stub never issued and expects the home loader to give
 * no data but lead to a NetworkEvent, by which time the stored token must have changed; it then
 * reloads with that token. The other test obtains a token through Util.getToken first and walks
 * each loader and the version call. Loaders deliver on the main looper, so load, waitFor and idle
 * pump Robolectric's main looper while polling, with a ten-second limit; networkEvents is shared
 * between the EventBus subscriber and the wait condition.
 */
package info.garnolio.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.Loader;

import info.garnolio.events.NetworkEvent;
import info.garnolio.loaders.GetAdsUnitsAsyncTaskLoader;
import info.garnolio.loaders.GetChannelsDataAsyncTaskLoader;
import info.garnolio.loaders.GetExplanationsAsyncTaskLoader;
import info.garnolio.loaders.GetHomeAdDataAsyncTaskLoader;
import info.garnolio.loaders.GetHomeDataAsyncTaskLoader;
import info.garnolio.loaders.GetHomeTomorrowDataAsyncTaskLoader;
import info.garnolio.loaders.GetSammariesAsyncTaskLoader;
import info.garnolio.model.AdsUnitsResponse;
import info.garnolio.model.ChannelsResponse;
import info.garnolio.model.HomeAdResponse;
import info.garnolio.model.HomeResponse;
import info.garnolio.model.Match;
import info.garnolio.model.MatchesSammariesResponse;
import info.garnolio.model.NewApkResponse;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.stub.ApiStubServer;
import info.garnolio.utility.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own loaders reach the stand-in server through the "api.url" setting. The loaders need
 * no more than a plain application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiSettingTest {

    private ApiStubServer server;
    private Context context;
    private LivePlusPrefStore prefs;
    /**
     * Counts NetworkEvents delivered to onNetworkEvent while this instance is registered on the
     * default EventBus; only the refused-token test registers, and its waitFor polls this value.
     */
    private int networkEvents;

    @Before
    public void setUp() {
        server = ApiStubServer.start();
        // Set before any loader of the test is built. The stub binds a free loopback port on each
        // start, so the value changes from test to test.
        System.setProperty("api.url", server.url());
        context = RuntimeEnvironment.getApplication();
        prefs = new LivePlusPrefStore(context);
    }

    @After
    public void tearDown() {
        // Cleared before the stop, so nothing read after this test finds the address of a server
        // that no longer answers.
        System.clearProperty("api.url");
        server.stop();
    }

    @Test
    public void unknownTokenIsRefusedThenRefreshedAndTheReloadGetsTodaysMatches() throws Exception {
        // The stub answers 401 to every /api/ route except /api/ad unless the bearer token is in
        // the set it issued itself, so this value is always refused.
        prefs.addPreference("token", "not-issued");
        EventBus.getDefault().register(this);
        GetHomeDataAsyncTaskLoader refused = new GetHomeDataAsyncTaskLoader(context,
                Collections.<String>emptyList(), Collections.<String>emptyList());
        // Any delivery to this listener fails the test, because a refused request must not yield
        // data.
        refused.registerListener(0, (l, data) -> fail("answered without an issued token"));
        // Called directly on the test thread instead of through startLoading. The NetworkEvent
        // that the refusal leads to is then awaited below before the token is checked.
        refused.loadInBackground();
        waitFor(() -> networkEvents > 0);
        EventBus.getDefault().unregister(this);
        // Once the event has arrived, the stored token must differ from the seeded value, meaning
        // a fresh one was fetched.
        assertNotEquals("not-issued", prefs.getPreferenceValue("token"));

        List<HomeResponse> home = load(new GetHomeDataAsyncTaskLoader(context, Arrays.asList("22"),
                Collections.<String>emptyList()));
        // The stub puts each match on today's date and formats it with the pattern dd/MM/yyyy h:mm
        // a, so the expectation is built from the same clock and the same date pattern. A match
        // time of 19:00 then reads as today's date followed by 7:00 PM.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        HomeResponse response = home.get(0);
        assertEquals(2, response.getItems().getChannels().size());
        assertEquals("Red Lions", response.getItems().getLive().get(0).getTeam());
        assertEquals("River Side", response.getItems().getFavorite().get(0).getTeam2());
        assertEquals(2, response.getItems().getAll().size());
        Match match = response.getItems().getAll().get(0).getMatch().get(0);
        assertEquals(today + " 7:00 PM", match.getMatch_date_time());
        assertEquals("Sport One", match.getCommentators().get(0).getChannel().get(0).getName());
    }

    @Test
    public void eachLoaderGetsItsAnswer() throws Exception {
        // waitFor then polls until the token preference is non-empty, so every loader below sends
        // a bearer token the stub has issued.
        Util.getToken(context);
        waitFor(() -> !prefs.getPreferenceValue("token").isEmpty());

        List<HomeResponse> tomorrow = load(new GetHomeTomorrowDataAsyncTaskLoader(context,
                Arrays.asList("11"), Collections.<String>emptyList()));
        assertEquals(1, tomorrow.get(0).getItems().getFavorite().size());
        assertTrue(tomorrow.get(0).getItems().getLive().isEmpty());

        List<ChannelsResponse> channels = load(new GetChannelsDataAsyncTaskLoader(context, "2", "2"));
        assertEquals("Arena", channels.get(0).getAll().get(0).getText());
        assertEquals(1, channels.get(0).getAll().size());

        List<MatchesSammariesResponse> summaries = load(new GetSammariesAsyncTaskLoader(context));
        assertEquals(2, summaries.get(0).getData().size());
        List<MatchesSammariesResponse> explanations = load(new GetExplanationsAsyncTaskLoader(context));
        assertEquals("How to pick a server", explanations.get(0).getData().get(0).getTitle());

        List<HomeAdResponse> ad = load(new GetHomeAdDataAsyncTaskLoader(context));
        assertTrue(ad.get(0).getStatus());
        // The stub rewrites every string value that starts with "/" into a URL on itself before
        // sending, so the ad image path arrives prefixed with server.url().
        assertTrue(ad.get(0).getMessage().getImage().startsWith(server.url() + "/images/"));
        List<AdsUnitsResponse> units = load(new GetAdsUnitsAsyncTaskLoader(context));
        assertEquals("banner_1", units.get(0).getMessage().get(0).getPosition());

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String bearer = "Bearer " + prefs.getPreferenceValue("token");
        // Calls ApiInterface with a hand-built bearer header and reads the answer synchronously
        // with toBlocking().first(). The stub compares dotted versions numerically against its
        // latest: has_new is true for 1.0 and false for 1.1, so its latest is above 1.0 but not
        // above 1.1.
        NewApkResponse older = api.getApkVersion(bearer, "application/json", "1.0").toBlocking().first();
        assertTrue(older.getHas_new());
        assertTrue(older.getDownload_url().startsWith(server.url()));
        assertFalse(api.getApkVersion(bearer, "application/json", "1.1").toBlocking().first().getHas_new());
    }

    @Subscribe
    public void onNetworkEvent(NetworkEvent event) {
        // Runs on the thread that posts the event, which is EventBus's default delivery mode.
        networkEvents++;
    }

    /** Starts the loader as the app does and waits for its answer; it delivers no null before it. */
    private static <T> T load(Loader<T> loader) throws Exception {
        final List<T> results = new ArrayList<>();
        // Collects every delivery, so the size check below can tell one result from several.
        loader.registerListener(0, (l, data) -> results.add(data));
        loader.startLoading();
        waitFor(() -> !results.isEmpty());
        // Keeps pumping for a further 100 ms after the first result, so a second delivery, if any,
        // shows up in the size check.
        idle(100);
        assertEquals(1, results.size());
        assertNotNull(results.get(0));
        return results.get(0);
    }

    /**
     * Checks the condition before the first pump, so a condition that is already true returns at
     * once. Otherwise it pumps in steps of about 20 ms and fails with "timed out" after 10
     * seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /**
     * Runs the main looper's queued tasks about every 10 ms for ms milliseconds and once more at
     * the end, so idle(0) still makes one pass. The sleeps give background threads, such as loader
     * work and HTTP replies, time to post their results.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

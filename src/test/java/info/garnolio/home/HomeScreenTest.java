/*
 * Tests the launch and the Home screen against the local API server. Before each test TestSupport
 * starts a server and sets api.url, and a preference store on the application is opened; tearDown
 * closes any Home controller and stops whichever server the field holds at that point. startHome()
 * builds Home and waits until rows() reads exactly TODAY. rows() reads only the child views the
 * list has attached. The tests cover the splash, the token refresh, the file cache, switching
 * days, refreshing and folding, the top ad card, the drawer, the tabs and match rows, and the
 * sectioned adapter driven by hand.
 */
package info.garnolio.home;

import static info.garnolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;

import info.garnolio.R;
import info.garnolio.TestSupport;
import info.garnolio.allChannel.AllChannelActivity;
import info.garnolio.appExplanations.ExplanationsActivity;
import info.garnolio.channelsServers.SelectServerActivity;
import info.garnolio.liveOptions.LiveOptionsActivity;
import info.garnolio.matchesSammary.MatchesSammaries;
import info.garnolio.model.Match;
import info.garnolio.model.Server;
import info.garnolio.sectionedAddapters.SectionedExpandableLayoutHelper;
import info.garnolio.settings.SettingsActivity;
import info.garnolio.splash.SplashActivity;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.stub.ApiStubServer;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launch and the Home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Today's rows in order: the live-section title and its one match, then "Premier Cup" with two
     * matches (the first repeats the live match), then "City League" with one match.
     */
    private static final List<String> TODAY = Arrays.asList("مباريات مباشرة", "Red Lions v Blue Harbour",
            "Premier Cup", "Red Lions v Blue Harbour", "Green Valley v North Stars", "City League", "Old Town v River Side");
    /**
     * Tomorrow's rows: two sections with one match each.
     */
    private static final List<String> TOMORROW = Arrays.asList("Premier Cup", "Grand Race v Grand Race", "City League", "River Side v Red Lions");

    private ApiStubServer server;
    private LivePlusPrefStore prefs;
    /**
     * Kept in a field so tearDown can close whatever Home the test built last.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        prefs = new LivePlusPrefStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Null when a test never builds Home.
        if (controller != null) controller.close();
        // Tests that restart the server assign the new one to this field, so the running server is
        // the one stopped here.
        server.stop();
    }

    /** Starts Home as a new user would and waits until it shows today's sections. */
    private HomeActivity startHome() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // waitUntil fails after about ten seconds if the rows never match TODAY.
        waitUntil(() -> rows(home).equals(TODAY));
        return home;
    }

    /** The rows of the match list as shown: section titles and "team v team2". */
    private static List<String> rows(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only attached rows, so the list holds what is on screen, not the
        // whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.section_title);
            // A row with a section_title view is read as a header; any other row must have both
            // team name views.
            rows.add(title != null ? title.getText().toString()
                    : ((TextView) row.findViewById(R.id.team1_name)).getText() + " v "
                    + ((TextView) row.findViewById(R.id.team2_name)).getText());
        }
        return rows;
    }

    private static String started(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // An explicit intent is reported by its class name, an implicit one as action, a space and
        // the data, so a null data URI gives "... null".
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void launchLoadsStoredAdUnitsAndOpensHome() throws Exception {
        // The value is stored before the splash starts; the launch copies it into the static
        // Constants.BANNER_AD1.
        prefs.addPreference(Constants.BANNER_AD1_KEY, "stored-banner");
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // The splash finishes itself once it has started Home.
            waitUntil(() -> splash.get().isFinishing());
            assertEquals("stored-banner", Constants.BANNER_AD1);
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The first call is refused (no token yet): the token is fetched, stored, and Home reloads. */
    @Test
    public void homeShowsTodaysChannelsAndSectionsAfterTheTokenRefresh() throws Exception {
        HomeActivity home = startHome();
        // The refused first call leaves a non-empty token in the store.
        assertFalse(prefs.getPreferenceValue("token").isEmpty());
        assertTrue(prefs.getPreferenceValue("home_data").contains("Old Town"));
        assertEquals(View.GONE, home.findViewById(R.id.noData).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_live_chanel).getVisibility());

        RecyclerView strip = home.findViewById(R.id.centerSnapRecyclerView);
        // The adapter has two items at once, but its children appear only after layout, hence the
        // wait.
        assertEquals(2, strip.getAdapter().getItemCount());
        waitUntil(() -> strip.getChildCount() == 2);
        assertEquals("Sport One", ((TextView) strip.getChildAt(0).findViewById(R.id.channel_name)).getText().toString());
        strip.getChildAt(0).performClick();
        Intent servers = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectServerActivity.class.getName(), servers.getComponent().getClassName());
        ArrayList<Server> list = servers.getParcelableArrayListExtra("servers");
        // The servers arrive in the server's order: Web, HD, SD.
        assertEquals(Arrays.asList("Web", "HD", "SD"), Arrays.asList(list.get(0).getTitle(), list.get(1).getTitle(), list.get(2).getTitle()));
    }

    /** With no answer and no cache the empty view shows; a saved answer is shown while the server is away. */
    @Test
    public void emptyViewWithoutDataThenTheFileCacheWithoutServer() throws Exception {
        // Stopping the server before Home is built leaves it with neither an answer nor a cache.
        server.stop();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> controller.get().findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // Closed so that startHome() can replace the controller.
        controller.close();

        // Reassigned so that tearDown stops this new server.
        server = TestSupport.startServer();
        startHome();
        // getFileStreamPath gives length 0 while the cache file is missing, so this waits until it
        // has been written.
        waitUntil(() -> RuntimeEnvironment.getApplication().getFileStreamPath("GetHomeDataAsyncTaskLoader").length() > 0);
        controller.close();
        server.stop();
        // With the server stopped, this startHome() can reach TODAY only from the file cache.
        startHome();
    }

    @Test
    public void tomorrowTodayRefreshAndFolding() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.showTomorrowMatches).performClick();
        waitUntil(() -> rows(home).equals(TOMORROW));
        home.findViewById(R.id.showTodayMatched).performClick();
        waitUntil(() -> rows(home).equals(TODAY));
        // The server forgets the token: the refused tomorrow load fetches a new one and Home
        // reloads today's matches; the next tomorrow tap shows tomorrow's again.
        String token = prefs.getPreferenceValue("token");
        server.stop();
        server = TestSupport.startServer();
        home.findViewById(R.id.showTomorrowMatches).performClick();
        // Both conditions must hold together: a new token is stored and today's rows are back.
        waitUntil(() -> !prefs.getPreferenceValue("token").equals(token) && rows(home).equals(TODAY));
        home.findViewById(R.id.showTomorrowMatches).performClick();
        waitUntil(() -> rows(home).equals(TOMORROW));
        // Refresh reloads today's matches.
        home.findViewById(R.id.refresh).performClick();
        waitUntil(() -> rows(home).equals(TODAY));

        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Child 2 is the "Premier Cup" header; clicking it folds the section, hiding its two
        // matches and leaving five rows.
        list.getChildAt(2).performClick();
        waitUntil(() -> rows(home).equals(Arrays.asList("مباريات مباشرة", "Red Lions v Blue Harbour",
                "Premier Cup", "City League", "Old Town v River Side")));
        // The same header clicked again unfolds the section, bringing back all of TODAY.
        list.getChildAt(2).performClick();
        waitUntil(() -> rows(home).equals(TODAY));
    }

    @Test
    public void topAdCardAndAdUnitIds() throws Exception {
        // Called on the store before any ad ids are saved; the wait below holds until the server's
        // ad unit ids have arrived.
        Util.updateAdsUnitsIds(prefs); // as the launch does, from a new user's empty store
        HomeActivity home = startHome();
        waitUntil(() -> home.findViewById(R.id.topAdView).getVisibility() == View.VISIBLE
                && "stand-in/banner-1".equals(Constants.BANNER_AD1));
        assertEquals("Match day offer", ((TextView) home.findViewById(R.id.topAdTitle)).getText().toString());
        assertEquals("stand-in/between-1", Constants.INTERSTITIAL_ADS1);
        assertEquals("stand-in/banner-2", prefs.getPreferenceValue(Constants.REWARDED_VIDEO_ADS1_KEY));
        TextView button = home.findViewById(R.id.topAdButton);
        assertEquals("Open", button.getText().toString());
        button.performClick();
        // The ad button opens the offer page on the server with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW + " " + server.url() + "/pages/offer.html", started(home));
    }

    @Test
    public void drawerTabsAndMatchRowOpenTheirScreens() throws Exception {
        HomeActivity home = startHome();
        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] items = {R.id.facebook, R.id.youtube, R.id.twitter, R.id.nav_share, R.id.nav_send, R.id.settings, R.id.explanations};
        String[] opened = {Intent.ACTION_VIEW + " https://social.example/page", Intent.ACTION_VIEW + " https://video.example/channel/sample",
                Intent.ACTION_VIEW + " https://twitter.com/", Intent.ACTION_CHOOSER + " null", Intent.ACTION_SENDTO + " mailto:feedback@mail.example",
                SettingsActivity.class.getName(), ExplanationsActivity.class.getName()};
        // started() consumes each intent, so every assertion sees only the intent from its own
        // drawer item: share opens a chooser with no data, send opens a mailto SENDTO.
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(opened[i], started(home));
        }

        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tab 0 opens all channels and tab 1 the match summaries.
        tabs.getTabAt(0).select();
        assertEquals(AllChannelActivity.class.getName(), started(home));
        tabs.getTabAt(1).select();
        assertEquals(MatchesSammaries.class.getName(), started(home));

        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Child 4 is "Green Valley v North Stars"; the intent carries its Match as the "item"
        // extra, whose team is the first team.
        list.getChildAt(4).performClick();
        Intent match = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveOptionsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("Green Valley", ((Match) match.getParcelableExtra("item")).getTeam());
        // A row of the live section carries its championship too.
        list.getChildAt(1).performClick();
        try (ActivityController<LiveOptionsActivity> live =
                     Robolectric.buildActivity(LiveOptionsActivity.class, shadowOf(home).getNextStartedActivity()).setup()) {
            assertEquals("Premier Cup", ((TextView) live.get().findViewById(R.id.text2)).getText().toString());
        }
    }

    /** A header bound again for another section leaves the first one open; removing all sections empties the list. */
    @Test
    public void reboundHeaderKeepsItsFirstSectionOpenAndRemoveAllEmptiesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        SectionedExpandableLayoutHelper helper = new SectionedExpandableLayoutHelper(activity, list, null, 1);
        // One section holding a single Match parsed from "{}", so its fields keep their defaults,
        // and one empty section. The positions are 0 for the "Open" header, 1 for its match and 2
        // for the "Folded" header.
        helper.addSection("Open", -1, null, new ArrayList<>(Arrays.asList(new Gson().fromJson("{}", Match.class))));
        helper.addSection("Folded", -1, null, new ArrayList<Match>());
        helper.notifyDataSetChanged();
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holders are created and bound by hand, so no layout pass is needed.
        RecyclerView.ViewHolder open = adapter.createViewHolder(list, adapter.getItemViewType(0));
        RecyclerView.ViewHolder folded = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(open, 0);
        adapter.bindViewHolder(folded, 2);
        ((CompoundButton) folded.itemView.findViewById(R.id.toggle_button_section)).setChecked(false);
        // The first header holder is bound again, now at position 2.
        adapter.bindViewHolder(open, 2);
        // Three items means both headers plus the match of "Open", so "Open" is still expanded.
        assertEquals(3, adapter.getItemCount());

        helper.removeAllSection();
        // With every section removed, the adapter has no items.
        assertEquals(0, adapter.getItemCount());
    }
}

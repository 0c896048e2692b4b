/*
 * Tests AllChannelActivity against a local API server. Before each test a new server is started,
 * api.url points at it, a home_data preference with one channel is stored, and the activity is
 * built and waited on until the grid holds three groups. The tests cover the grid and the live
 * strip, the back button, an offline start, search filtering, and a group click through
 * SelectServerActivity to the native and web players. tearDown destroys the activity, clears the
 * property and stops the server. layout() gives views a fixed size so that RecyclerViews create
 * their view holders.
 */
package info.garnolio.allChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import info.garnolio.R;
import info.garnolio.channelsServers.SelectServerActivity;
import info.garnolio.model.Server;
import info.garnolio.player.PlayerActivity;
import info.garnolio.player.WebPlayerActivity;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.stub.ApiStubServer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** All channels: the groups from the stand-in server, the search, and a group's server played. */
@RunWith(RobolectricTestRunner.class)
public class AllChannelActivityTest {

    private ApiStubServer server;
    private ActivityController<AllChannelActivity> controller;
    private AllChannelActivity activity;
    private RecyclerView groups;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set before the activity is built so that its loaders call this server.
        System.setProperty("api.url", server.url());
        // Home keeps its answer under "home_data"; the live strip is filled from it.
        new LivePlusPrefStore(RuntimeEnvironment.getApplication()).addPreference("home_data",
                "{\"items\":{\"channels\":[{\"name\":\"Sport One\",\"servers\":[]}]}}");
        // setup() drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(AllChannelActivity.class).setup();
        activity = controller.get();
        groups = activity.findViewById(R.id.recyclerView);
        // No token yet: the 401 makes the app fetch one and reload.
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        // Lifecycle calls follow the framework order pause, stop, destroy before the server goes
        // away.
        controller.pause().stop().destroy();
        System.clearProperty("api.url");
        server.stop();
    }

    @Test
    public void groupsFromTheServerFillTheGridAndBackCloses() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.noData).getVisibility());
        // The activity stores the server's answer under "channels_data", and it includes the group
        // "Arena".
        assertTrue(new LivePlusPrefStore(activity).getPreferenceValue("channels_data").contains("Arena"));
        // The live strip shows the single channel from the seeded home_data, not the server's
        // groups.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.centerSnapRecyclerView)).getAdapter().getItemCount());
        assertEquals("Sport One", groupName(0));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        // No answer and none saved: the loading dialog goes and the empty view shows.
        server.stop();
        // Deleting the loader's cache file means a new activity finds no saved answer to fall back
        // on.
        activity.deleteFile("GetChannelsDataAsyncTaskLoader");
        // try-with-resources closes the second controller even if an assertion fails.
        try (ActivityController<AllChannelActivity> offline = Robolectric.buildActivity(AllChannelActivity.class).setup()) {
            // The latest dialog is the loading dialog of the offline activity, so the wait ends
            // once loading gives up.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, offline.get().findViewById(R.id.noData).getVisibility());
        }
    }

    @Test
    public void searchFiltersGroupsByNameIgnoringCase() {
        EditText input = activity.findViewById(R.id.search_input);
        // "SPORT" matches two of the three groups, which shows that case is ignored; the search
        // button applies the query.
        input.setText("SPORT");
        activity.findViewById(R.id.search_action).performClick();
        assertEquals(2, groups.getAdapter().getItemCount());

        input.setText("arena");
        // The keyboard's search action filters the same way the button does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("Arena", groupName(0));

        // An empty query brings back all three groups.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    @Test
    public void aGroupOpensItsServersAndOkPlaysThePickedOne() throws Exception {
        // Layout first, so position 0 has a view holder to click.
        layout(groups);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The group click starts SelectServerActivity with the group's servers as a parcelable
        // list under "servers".
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectServerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Server> servers = picker.getParcelableArrayListExtra("servers");
        assertEquals(3, servers.size());

        SelectServerActivity select = Robolectric.buildActivity(SelectServerActivity.class, picker).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // Pressing OK before any server is picked shows a toast and keeps the picker open.
        select.findViewById(R.id.ok_action).performClick();
        assertEquals("اختار جودة!", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        // "SD" is type 2: its secure URL's redirect target is played.
        pick(list, 2);
        select.findViewById(R.id.ok_action).performClick();
        // The player starts only after the redirect has been followed, so the test polls for it
        // instead of checking at once.
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent play = shadowOf(select).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The started URI is the redirect target on the server, not the secure URL itself.
        assertEquals(server.url() + "/streams/sport-one-sd.m3u8", play.getData().toString());

        // "Web" is type 0: the web player gets the URL.
        pick(list, 0);
        select.findViewById(R.id.ok_action).performClick();
        // The web player starts at once, without a wait, and gets the URL under the "player_path"
        // extra.
        Intent web = shadowOf(select).getNextStartedActivity();
        assertEquals(WebPlayerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/pages/sport-one.html", web.getStringExtra("player_path"));
    }

    /**
     * Lays out the grid first, so the holder at that position exists, then reads its group_name
     * text.
     */
    private String groupName(int position) {
        layout(groups);
        return ((TextView) groups.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.group_name)).getText().toString();
    }

    /**
     * Laying out before the click gives the row a holder, and laying out again afterwards lets the
     * list take in the click before OK is pressed.
     */
    private static void pick(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout(list);
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // The width is exactly 1080 and the height at most 1920; the view is then laid out at its
        // measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 1000 times, sleeping 10 ms and idling the main looper each time, so roughly
        // ten seconds plus idle work.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check turns a timeout into an ordinary assertion failure.
        assertTrue(condition.call());
    }
}

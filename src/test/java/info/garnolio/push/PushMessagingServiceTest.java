/*
 * Each test starts a server and HomeActivity after clearing Firebase Messaging's topic set, so
 * earlier subscriptions cannot count. One test hands a RemoteMessage straight to
 * PushMessagingService and checks that the open Home's badge appears and that its action toasts
 * the message body. The other checks the "liveplus" topic from Home's start, then a team topic
 * added and removed through a row's favourite popup.
 */
package info.garnolio.push;

import static info.garnolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import info.garnolio.R;
import info.garnolio.TestSupport;
import info.garnolio.home.HomeActivity;
import info.garnolio.stub.ApiStubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Push messages reach the open screen's badge; Home and a chosen favourite team subscribe to topics. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    private ApiStubServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void startHome() {
        server = TestSupport.startServer();
        // Cleared before Home is built, so the "liveplus" check reflects only this start.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    @Test
    public void deliveredMessageShowsTheBadgeAndItsText() {
        View badge = home.findViewById(R.id.notificationCountView);
        assertEquals(View.GONE, badge.getVisibility());

        Robolectric.setupService(PushMessagingService.class)
                .onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Kick-off in 10 minutes")));
        // Runs the UI update the message posted, before the badge is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, badge.getVisibility());
        home.findViewById(R.id.notification_action).performClick();
        assertEquals("Kick-off in 10 minutes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAndAChosenFavouriteTeamAreSubscribed() throws Exception {
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("liveplus"));

        RecyclerView list = home.findViewById(R.id.recycler_view);
        // getChildAt counts attached child views, not adapter positions; the wait needs at least
        // five of them, with "Green Valley" in the fifth.
        waitUntil(() -> list.getChildCount() > 4 && "Green Valley".contentEquals(
                ((TextView) list.getChildAt(4).findViewById(R.id.team1_name)).getText()));
        list.getChildAt(4).findViewById(R.id.openPopUp).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.fav_option).performClick();
        // Idles a simulated second so the team list dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog teams = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the row's first team, whose topic is team_13.
        shadowOf(teams).clickOnItem(0);
        teams.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("team_13"));

        // A second tap removes the favourite and its topic.
        popup.findViewById(R.id.fav_option).performClick();
        // Checked right after the click with no idle, so the topic is removed synchronously.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("team_13"));
    }
}

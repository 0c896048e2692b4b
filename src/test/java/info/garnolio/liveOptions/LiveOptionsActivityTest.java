/*
 * Tests LiveOptionsActivity opened with a Gson-built Match parcelled into the "item" extra. Dates
 * are relative to now, and media URLs point at a server started once for the class. pick() plays
 * out one selection: a card starts a dialog activity for result, the test builds that dialog from
 * the started intent, taps a row and OK, and hands the result back. Picks depend on order: a
 * commentator must be chosen before the channel card opens a dialog, and a channel change clears
 * the chosen quality. Each activity is closed by try-with-resources, so no screen outlives its
 * test.
 */
package info.garnolio.liveOptions;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import info.garnolio.R;
import info.garnolio.model.Match;
import info.garnolio.notificationJob.ShowNotificationJob;
import info.garnolio.player.PlayerActivity;
import info.garnolio.player.WebPlayerActivity;
import info.garnolio.store.FavoriteStore;
import info.garnolio.stub.ApiStubServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The match screen: card, commentator → channel → quality → play, and the match's popup. */
@RunWith(RobolectricTestRunner.class)
public class LiveOptionsActivityTest {
    /**
     * Used both to write match_date_time and to parse it back for the expected time;
     * Locale.ENGLISH keeps the AM/PM marker in English, and the zone is the JVM default.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiStubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A match shaped as the stand-in's home route answers it, with the name Home gives its championship. */
    private static Match match(int daysFromNow, String closed) {
        // Local time shifted by whole days: 1 gives tomorrow at this time, -1 yesterday, 0 now.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, daysFromNow);
        // Single quotes become double quotes afterwards, so no text here may contain an
        // apostrophe, and every "S/" becomes the server's base URL, e.g.
        // "S/streams/sport-one-hd.m3u8" becomes server.url() + "/streams/sport-one-hd.m3u8".
        // Commentator 0 has Sport One with three servers (types 0, 1 and 2, only the last with a
        // secure_url) and Sport Two with one. Commentator 1 has only Arena, with no servers.
        String json = ("{'team_id':'11','team_id_2':'12','type':'0','team':'Red Lions','team2':'Blue Harbour',"
                + "'team_result':'1','team_2_result':'0','close_match':'" + closed + "','is_live':0,"
                + "'match_date_time':'" + FORMAT.format(when.getTime()) + "','team_image':'S/images/red-lions.png',"
                + "'team2_image':'S/images/blue-harbour.png','championship':{'text':'Premier Cup'},"
                + "'commentators':[{'title':'Sam Reed','channel':[{'name':'Sport One','servers':["
                + "{'title':'Web','url':'S/pages/sport-one.html','type':'0','secure_url':''},"
                + "{'title':'HD','url':'S/streams/sport-one-hd.m3u8','type':'1','secure_url':''},"
                + "{'title':'SD','url':'S/streams/sport-one-sd.m3u8','type':'2','secure_url':'S/secure/sport-one-sd'}]},"
                + "{'name':'Sport Two','servers':[{'title':'HD','url':'S/streams/sport-two-hd.m3u8','type':'1','secure_url':''}]}]},"
                + "{'title':'Ali Noor','channel':[{'name':'Arena','servers':[]}]}]}")
                .replace('\'', '"').replace("S/", server.url() + "/");
        return new Gson().fromJson(json, Match.class);
    }

    private static ActivityController<LiveOptionsActivity> open(Match match) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveOptionsActivity.class);
        // The cast picks the Parcelable overload of putExtra; it throws ClassCastException if
        // Match does not implement Parcelable.
        intent.putExtra("item", (Parcelable) match);
        return Robolectric.buildActivity(LiveOptionsActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper by one simulated second, so delayed posts run too, not only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the card, checks the dialog it asks for, picks the row there, presses OK and hands the result back. */
    private static void pick(LiveOptionsActivity activity, int card, Class<? extends Activity> dialog, int request, String extra, int row) {
        // The request code tells the dialogs apart (1 commentator, 2 channel, 3 quality), and the
        // named list extra must be present in the intent that starts the dialog.
        activity.findViewById(card).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(dialog.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        assertNotNull(started.intent.getParcelableArrayListExtra(extra));
        try (ActivityController<?> c = Robolectric.buildActivity(dialog, started.intent).setup()) {
            // Without this idle the RecyclerView has no laid-out rows and
            // findViewHolderForAdapterPosition returns null.
            idle();
            RecyclerView list = c.get().findViewById(R.id.recyclerView);
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            idle();
            c.get().findViewById(R.id.ok_action).performClick();
            ShadowActivity shadow = shadowOf(c.get());
            assertTrue(c.get().isFinishing());
            assertEquals(RESULT_OK, shadow.getResultCode());
            // The original intent lets the shadow match this result to the pending request, so
            // onActivityResult gets the request code asserted above.
            shadowOf(activity).receiveResult(started.intent, RESULT_OK, shadow.getResultIntent());
        }
    }

    @Test
    public void matchCardShowsTeamsTimeAndState() {
        // Three states: tomorrow and open gives "Soon" with no score; yesterday and closed shows
        // the score with team 1 at "1"; the live flag gives "LIVE".
        Match soon = match(1, "0");
        try (ActivityController<LiveOptionsActivity> c = open(soon)) {
            LiveOptionsActivity activity = c.get();
            assertEquals("Red Lions", text(activity, R.id.team1_name));
            assertEquals("Blue Harbour", text(activity, R.id.team2_name));
            assertEquals("Premier Cup", text(activity, R.id.text2));
            assertEquals("Soon", text(activity, R.id.text1));
            assertEquals(View.GONE, activity.findViewById(R.id.teams_score).getVisibility());
            // The expected time is the stored string parsed in the default zone and formatted in
            // Cairo's zone. With the default zone at UTC and Cairo at UTC+2, a 9:00 PM match is
            // expected as 11:00 PM.
            SimpleDateFormat cairo = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
            cairo.setTimeZone(TimeZone.getTimeZone("Africa/Cairo"));
            assertEquals(cairo.format(FORMAT.parse(soon.getMatch_date_time())), text(activity, R.id.time));
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
        try (ActivityController<LiveOptionsActivity> c = open(match(-1, "1"))) {
            assertEquals("أنتهت", text(c.get(), R.id.text1));
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.teams_score).getVisibility());
            assertEquals("1", text(c.get(), R.id.team1_score));
        }
        Match live = match(0, "0");
        // Set after Gson parsing, overriding the JSON's 'is_live':0.
        live.setIs_live(1);
        try (ActivityController<LiveOptionsActivity> c = open(live)) {
            assertEquals("LIVE", text(c.get(), R.id.text1));
        }
    }

    @Test
    public void commentatorPickSetsItsChannels() {
        try (ActivityController<LiveOptionsActivity> c = open(match(1, "0"))) {
            // Row 0 is Sam Reed, and choosing him also fills the channel card with his first
            // channel.
            pick(c.get(), R.id.card2, SelectVoiceDialog.class, 1, "comments", 0);
            assertEquals("Sam Reed", text(c.get(), R.id.card2Text));
            assertEquals("Sport One", text(c.get(), R.id.card1Text));
        }
    }

    @Test
    public void channelCardAsksForCommentatorThenOpensChannels() {
        try (ActivityController<LiveOptionsActivity> c = open(match(1, "0"))) {
            LiveOptionsActivity activity = c.get();
            // Before any commentator is chosen, the channel card shows a toast instead of a
            // dialog.
            activity.findViewById(R.id.card1).performClick();
            assertEquals("أختار معلق!", ShadowToast.getTextOfLatestToast());
            pick(activity, R.id.card2, SelectVoiceDialog.class, 1, "comments", 0);
            // Row 1 of Sam Reed's channels is Sport Two; the channel change puts the quality card
            // back to its prompt.
            pick(activity, R.id.card1, SelectChannelDialog.class, 2, "channels", 1);
            assertEquals("Sport Two", text(activity, R.id.card1Text));
            assertEquals(getString(R.string.select_resolution), text(activity, R.id.card3Text));

            // Another commentator drops the channel's quality: Play asks for one, and the quality dialog has no pick.
            pick(activity, R.id.card3, SelectResolutionDialog.class, 3, "servers", 0);
            // Row 1 is Ali Noor, whose only channel Arena replaces Sport Two and has an empty
            // server list.
            pick(activity, R.id.card2, SelectVoiceDialog.class, 1, "comments", 1);
            assertEquals("Arena", text(activity, R.id.card1Text));
            activity.findViewById(R.id.card4).performClick();
            assertEquals("الرجاء اختيار جودة!", ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.card3).performClick();
            // getNextStartedActivity also returns activities started for result, so the quality
            // dialog's intent is found here.
            Intent quality = shadowOf(activity).getNextStartedActivity();
            try (ActivityController<SelectResolutionDialog> d = Robolectric.buildActivity(SelectResolutionDialog.class, quality).setup()) {
                idle();
                // OK with no row chosen shows a toast, and the dialog is not finishing.
                d.get().findViewById(R.id.ok_action).performClick();
                assertEquals("اختار جودة!", ShadowToast.getTextOfLatestToast());
                assertFalse(d.get().isFinishing());
            }
        }
    }

    @Test
    public void qualityPickNamesTheServer() {
        try (ActivityController<LiveOptionsActivity> c = open(match(1, "0"))) {
            pick(c.get(), R.id.card2, SelectVoiceDialog.class, 1, "comments", 0);
            // Row 1 of Sport One's servers is HD, type 1.
            pick(c.get(), R.id.card3, SelectResolutionDialog.class, 3, "servers", 1);
            assertEquals("HD", text(c.get(), R.id.card3Text));
        }
    }

    @Test
    public void playOpensThePlayerOfEachServerType() throws InterruptedException {
        try (ActivityController<LiveOptionsActivity> c = open(match(1, "0"))) {
            LiveOptionsActivity activity = c.get();
            pick(activity, R.id.card2, SelectVoiceDialog.class, 1, "comments", 0);

            pick(activity, R.id.card3, SelectResolutionDialog.class, 3, "servers", 0);
            activity.findViewById(R.id.card4).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(server.url() + "/pages/sport-one.html", web.getStringExtra("player_path"));
            try (ActivityController<WebPlayerActivity> p = Robolectric.buildActivity(WebPlayerActivity.class, web).setup()) {
                WebView view = p.get().findViewById(R.id.web_view);
                assertEquals(server.url() + "/pages/sport-one.html", shadowOf(view).getLastLoadedUrl());
            }

            pick(activity, R.id.card3, SelectResolutionDialog.class, 3, "servers", 1);
            activity.findViewById(R.id.card4).performClick();
            assertPlays(shadowOf(activity).getNextStartedActivity(), server.url() + "/streams/sport-one-hd.m3u8");

            // Type 2: the secure URL answers 302; the player gets its target.
            pick(activity, R.id.card3, SelectResolutionDialog.class, 3, "servers", 2);
            // Drops earlier intents so the loop below sees only the start caused by this click.
            shadowOf(activity).clearNextStartedActivities();
            activity.findViewById(R.id.card4).performClick();
            Intent secure = null;
            // The type 2 start waits on a network answer off the main thread, so this polls up to
            // 250 times, sleeping 20 ms and idling a simulated second each round.
            for (int i = 0; i < 250 && secure == null; i++) {
                Thread.sleep(20);
                idle();
                secure = shadowOf(activity).getNextStartedActivity();
            }
            assertPlays(secure, server.url() + "/streams/sport-one-sd.m3u8");
        }
    }

    /**
     * The channel_name view is expected to show the championship's name, "Premier Cup", not a
     * channel name.
     */
    private static void assertPlays(Intent intent, String url) {
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getDataString());
        try (ActivityController<PlayerActivity> p = Robolectric.buildActivity(PlayerActivity.class, intent).setup()) {
            VideoView video = p.get().findViewById(R.id.video_view);
            assertEquals(url, shadowOf(video).getVideoURIString());
            assertEquals("Premier Cup", text(p.get(), R.id.channel_name));
        }
    }

    @Test
    public void popupFavouriteReminderAndShareAct() {
        try (ActivityController<LiveOptionsActivity> c = open(match(1, "0"))) {
            LiveOptionsActivity activity = c.get();
            // The popup opened here is kept and reused for all three options below.
            activity.findViewById(R.id.openPopUp).performClick();
            Dialog popup = ShadowDialog.getLatestDialog();

            popup.findViewById(R.id.fav_option).performClick();
            idle();
            AlertDialog teams = ShadowAlertDialog.getLatestAlertDialog();
            // Item 1 is the second team, id "12", so only 12 is stored as a favourite and only
            // topic team_12 is subscribed.
            shadowOf(teams).clickOnItem(1);
            teams.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(new FavoriteStore(activity).findItem("12", "12"));
            assertFalse(new FavoriteStore(activity).findItem("11", "11"));
            assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("team_12"));
            // A second tap drops the favourite's topic at once, with no dialog and no idle.
            popup.findViewById(R.id.fav_option).performClick();
            assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("team_12"));

            popup.findViewById(R.id.notification_option).performClick();
            idle();
            assertEquals("سيتم إشعارك بالمباراة!", ShadowToast.getTextOfLatestToast());
            // Exactly one reminder job must be pending under ShowNotificationJob's tag.
            ArrayList<JobRequest> jobs = new ArrayList<>(JobManager.instance().getAllJobRequestsForTag(ShowNotificationJob.TAG));
            assertEquals(1, jobs.size());
            // Runs the pending job now through the job library's proxy instead of waiting for its
            // scheduled time; the PlatformJobService only supplies a service context.
            new JobProxy.Common(Robolectric.setupService(com.evernote.android.job.v21.PlatformJobService.class),
                    new JobCat("test"), jobs.get(0).getJobId()).executeJobRequest(jobs.get(0), null);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Red Lions ,Blue Harbour سيبدأ الان", shown.extras.getString(Notification.EXTRA_TEXT));

            popup.findViewById(R.id.share_option).performClick();
            idle();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared text carries both teams with their results, as "team result, team2
            // result".
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Red Lions 1, Blue Harbour 0"));
        }
    }

    /** A pick on one match does not carry over: on the next, OK with no row keeps the dialog and its toast. */
    @Test
    public void okWithNothingPickedOnTheNextMatchKeepsTheDialogAndItsToast() {
        try (ActivityController<LiveOptionsActivity> first = open(match(1, "0"))) {
            pick(first.get(), R.id.card2, SelectVoiceDialog.class, 1, "comments", 1);
        }
        try (ActivityController<LiveOptionsActivity> next = open(match(1, "0"))) {
            next.get().findViewById(R.id.card2).performClick();
            // The dialog is built by hand here because pick() expects OK to finish the dialog.
            Intent intent = shadowOf(next.get()).getNextStartedActivity();
            try (ActivityController<SelectVoiceDialog> c = Robolectric.buildActivity(SelectVoiceDialog.class, intent).setup()) {
                idle();
                c.get().findViewById(R.id.ok_action).performClick();
                assertEquals("من فضلك اختار معلق!", ShadowToast.getTextOfLatestToast());
                assertFalse(c.get().isFinishing());
            }
            assertEquals(getString(R.string.select_comment), text(next.get(), R.id.card2Text));
        }
    }

    private static String getString(int id) {
        // Read from the application's resources, so the expected prompts follow the app's strings
        // instead of copies in the test.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

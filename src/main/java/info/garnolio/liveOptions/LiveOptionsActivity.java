/*
 * Shows one match passed in the launching intent and walks the user through three picks
 * (commentator, then channel, then server quality) before starting playback. Each card tap opens a
 * picker activity with a request code; onActivityResult stores the pick and, when an earlier pick
 * changes, clears the later ones here and in the pickers' static fields. The play card chooses a
 * web player, the media player, or a background task that first resolves a redirect, based on the
 * stored url_type. The static lists and the pickers' static state are shared across screens and
 * reset in onDestroy. A bubble popup calls back into this activity for favorite, share and
 * reminder actions, and an EventBus subscriber, registered only between onStart and onStop, shows
 * a notification badge.
 */
package info.garnolio.liveOptions;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.animation.BounceEnter.BounceRightEnter;
import com.flyco.animation.SlideExit.SlideLeftExit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.messaging.FirebaseMessaging;

import info.garnolio.R;
import info.garnolio.adapter.DialogChannelsCustomAdapter;
import info.garnolio.adapter.DialogCommentCustomAdapter;
import info.garnolio.adapter.DialogServersCustomAdapter;
import info.garnolio.events.NetworkEvent;
import info.garnolio.events.NotificationEvent;
import info.garnolio.model.Channel;
import info.garnolio.model.Commentator;
import info.garnolio.model.Match;
import info.garnolio.model.Server;
import info.garnolio.notificationJob.ShowNotificationJob;
import info.garnolio.player.PlayerActivity;
import info.garnolio.player.WebPlayerActivity;
import info.garnolio.store.FavoriteStore;
import info.garnolio.store.NotificationStore;
import info.garnolio.utility.Constants;
import info.garnolio.utility.CustomBubblePopup;
import info.garnolio.utility.FeedItemAnimator;
import info.garnolio.utility.Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the cards and toolbar, as the popup's icon callback target, and
 * as the toolbar navigation handler.
 */
public class LiveOptionsActivity extends AppCompatActivity implements View.OnClickListener, CustomBubblePopup.IconAction, Util.NavigationOnClickListener {
    private ProgressDialog progressDialog;
    /**
     * Static, so these lists outlive any one instance; onDestroy nulls channels and servers so
     * that the null checks in onClick see "nothing picked yet" on the next match screen.
     * commentators is rebuilt in every onCreate.
     */
    public static ArrayList<Commentator> commentators;
    public static ArrayList<Channel> channels;
    public static ArrayList<Server> servers;
    /**
     * The current picks from the three picker screens; url_type holds "0", "1" or "2" and selects
     * the playback path in onClick. notificationMessage is what a tap on the toolbar notification
     * icon shows.
     */
    private String comment_name, channel_name, server_name, url_type, notificationMessage;
    private String server_url;
    /**
     * Only used when url_type is "2"; GetUrlContentTask may overwrite it with the resolved
     * redirect target.
     */
    private String secure_url;
    private Match match;
    private CustomBubblePopup customBubblePopup;
    private NotificationStore notificationStore;
    private FavoriteStore favoriteStore;
    private InterstitialAd mInterstitialAd;
    private PublisherAdView mPublisherAdView;
    // layouts
    @BindView(R.id.scroll_container)
    NestedScrollView scrollContainer;
    @BindView(R.id.teams_score)
    LinearLayout teamsScore;
    @BindView(R.id.teams_time)
    LinearLayout teamsTime;
    @BindView(R.id.team2View)
    LinearLayout team2View;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
    @BindView(R.id.card3)
    CardView card3;
    @BindView(R.id.card4)
    CardView card4;

    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.close_ad)
    ImageButton closeAd;
    @BindView(R.id.publisherAdView)
    PublisherAdView publisherAdView;

    @BindView(R.id.topView)
    FrameLayout topView;
    @BindView(R.id.bottomView)
    FrameLayout bottomView;
    @BindView(R.id.notification_action)
    FrameLayout notificationAction;
    // texts
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.team1_name)
    TextView team1_name;
    @BindView(R.id.team1_score)
    TextView team1_score;
    @BindView(R.id.team2_name)
    TextView team2_name;
    @BindView(R.id.team2_score)
    TextView team2_score;
    @BindView(R.id.card1Text)
    TextView card1Text;
    @BindView(R.id.card2Text)
    TextView card2Text;
    @BindView(R.id.card3Text)
    TextView card3Text;
    @BindView(R.id.card4Text)
    TextView card4Text;
    @BindView(R.id.messageCount)
    TextView messageCount;
    @BindView(R.id.notificationCountView)
    LinearLayout notificationCountView;
    // images
    @BindView(R.id.club_logo1)
    ImageView clubLogo1;
    @BindView(R.id.club_logo2)
    ImageView clubLogo2;
    @BindView(R.id.openPopUp)
    ImageView openPopUp;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.home)
    ImageView home;
    @BindView(R.id.notifications)
    ImageView notifications;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up every @BindView
        // field in it; the toolbar helper runs after binding because it needs the bound toolbar
        // field.
        setContentView(R.layout.activity_live_options);
        ButterKnife.bind(this);
        Util.manipulateToolbar(this, toolbar, R.drawable.ic_stat_arrow_back, this, true);
        // These two views are found inside the toolbar directly; the local refresh hides the bound
        // field of the same name.
        FrameLayout notification = toolbar.findViewById(R.id.notification_action);
        ImageView refresh = toolbar.findViewById(R.id.refresh);

        notification.setOnClickListener(this);
        refresh.setOnClickListener(this);
        favoriteStore = new FavoriteStore(this);
        notificationStore = new NotificationStore(this);
        // Default text for the notification icon until a NotificationEvent replaces it.
        notificationMessage = "there is no notifications.";
        Util.changeViewTypeFace(this, Constants.FONT_REGULAR, text1, text2, time, team1_name, team2_name, card1Text, card2Text, card3Text, card4Text);
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, team1_score, team2_score);
        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        openPopUp.setOnClickListener(this);
        // The match arrives as a parcelable under "item". Without it finish() is called, but the
        // rest of onCreate still runs; nothing below it reads match.
        match = getIntent().getParcelableExtra("item");
        if (match != null) {
            bindData();
            // A copy of the match's commentators is kept so card2 can hand it to
            // SelectVoiceDialog.
            commentators = new ArrayList<>();
            commentators.addAll(match.getCommentators());
        } else {
            finish();
        }

        // Not cancelable, so the user waits while GetUrlContentTask resolves a redirect; the task
        // both shows and dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Checking Server..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);

        // google ads
        this.mPublisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // The banner ad loads as soon as the screen is created.
        mPublisherAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // The interstitial and the close button for the ad container are set up only when the ad
        // unit constant is non-null; otherwise the interstitial never loads and showAd only logs.
        if (Constants.INTERSTITIAL_ADS2 != null) {
            mInterstitialAd.setAdUnitId(Constants.INTERSTITIAL_ADS2);

            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loading a fresh interstitial after each close lets a later card tap show
                    // another one.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Called first on every card tap; if no interstitial is ready it just logs, and the tap
     * carries on as normal.
     */
    private void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Fills the header from match and, when there is only one option, makes the picks in advance.
     * When is_live is 0, close_match "1" means the score row is shown; any other value sets the
     * text to "Soon" and hides the score. A live match leaves text1 as the layout sets it.
     */
    private void bindData() {
        if (match.getIs_live() == 0) {
            if (!match.getClose_match().equalsIgnoreCase("1")) {
                text1.setText("Soon");
                teamsScore.setVisibility(View.GONE);
            } else {
                text1.setText("أنتهت");
                teamsScore.setVisibility(View.VISIBLE);
            }
        }
        text2.setText(match.getChampionship().getText());
        // Both formatters use the same day/month/year, 12-hour-with-AM/PM pattern, so the match
        // time and Util.returnTime() must both be written in that pattern for parsing to succeed.
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        SimpleDateFormat time2 = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

        Date d1 = null;
        Date d2 = null;
        try {
            d1 = dfDate.parse(match.getMatch_date_time());
            d2 = time2.parse(Util.returnTime());
            // After kick-off an open match shows the elapsed time and a closed one shows nothing;
            // before kick-off the formatted start time is shown. A ParseException only prints, so
            // the team names, scores and logos below are still set.
            if (d2.after(d1)) {
                if (!match.getClose_match().equalsIgnoreCase("1")) {
                    time.setText(Util.printDifference(d1, d2));
                } else {
                    time.setText("");
                }
            } else {
                time.setText(Util.manipulateDateFormat(match.getMatch_date_time(), this));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        team1_name.setText(match.getTeam());
        team2_name.setText(match.getTeam2());
        team1_score.setText(match.getTeam_result());
        team2_score.setText(match.getTeam_2_result());
        Glide.with(this).load(match.getTeam_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((clubLogo1));
        Glide.with(this).load(match.getTeam2_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((clubLogo2));
        // With exactly one commentator its channels are loaded now, so card1 works without
        // visiting the voice picker; with exactly one channel its servers are loaded too, so card3
        // works at once. With several options these lists stay as they were.
        if (match.getCommentators().size() == 1) {
            Commentator comment = match.getCommentators().get(0);
            comment_name = comment.getTitle();
            channels = new ArrayList<>(comment.getChannel());
            card2Text.setText(comment_name);
            if (channels.size() == 1) {
                Channel channel = channels.get(0);
                channel_name = channel.getName();
                servers = new ArrayList<>(channel.getServers());
                card1Text.setText(channel_name);
            }
        }
        // A type of "1" hides the score row, the time row and the second team, leaving a
        // single-sided card.
        if (match.getType().equalsIgnoreCase("1")) {
            teamsScore.setVisibility(View.GONE);
            teamsTime.setVisibility(View.GONE);
            team2View.setVisibility(View.GONE);
        }
    }

    /**
     * The cards form a chain: card1 needs channels, card3 needs servers, and card4 needs
     * server_url and url_type, each filled by an earlier pick. Request codes 1, 2 and 3 match the
     * branches in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card1:
                showAd();
                if ((channels == null)) {
                    Toast.makeText(this, "أختار معلق!", Toast.LENGTH_SHORT).show();
                } else {
                    Util.openSound(R.raw.pop, this);
                    Intent channelIntent = new Intent(this, SelectChannelDialog.class);
                    channelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    channelIntent.putParcelableArrayListExtra("channels", channels);
                    startActivityForResult(channelIntent, 2);
                    overridePendingTransition(R.anim.push_up_enter, R.anim.push_up_exit);
                }

                break;
            case R.id.card2:
                showAd();
                Util.openSound(R.raw.pop, this);
                Intent intent = new Intent(this, SelectVoiceDialog.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putParcelableArrayListExtra("comments", commentators);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_up_enter, R.anim.push_up_exit);

                break;
            case R.id.card3:
                showAd();
                if ((servers == null)) {
                    Toast.makeText(this, "أختار قناة!", Toast.LENGTH_SHORT).show();
                } else {
                    Util.openSound(R.raw.pop, this);
                    intent = new Intent(this, SelectResolutionDialog.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putParcelableArrayListExtra("servers", servers);
                    startActivityForResult(intent, 3);
                    overridePendingTransition(R.anim.push_up_enter, R.anim.push_up_exit);
                }

                break;
            case R.id.card4:
                showAd();
                // url_type "0" opens the web player with the URL as an extra; "1" opens the media
                // player; "2" with a secure_url first resolves a redirect in the background. Any
                // other value, or "2" without secure_url, does nothing after the ad.
                if ((server_url != null && url_type != null)) {
                    if (url_type.equalsIgnoreCase("0")) {
                        Intent webIntent = new Intent(this, WebPlayerActivity.class);
                        webIntent.putExtra(Constants.PLAYER_PATH, server_url);
                        startActivity(webIntent);
                    } else if (url_type.equalsIgnoreCase("1")) {
                        // PlayerActivity reads these static fields, so they must be set before
                        // startActivity; the URL is also passed as the intent's data URI.
                        PlayerActivity.SHARED_URL = server_url;
                        PlayerActivity.SHARED_CHANNEL_LOGO = match.getChampionship().getImage();
                        PlayerActivity.SHARED_CHANNEL_NAME = match.getChampionship().getText();
                        Intent playerIntent = new Intent(this, PlayerActivity.class);
                        playerIntent.putExtra("prefer_extension_decoders", false);
                        playerIntent.setData(Uri.parse(server_url));
                        playerIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        startActivity(playerIntent);
                    } else if ((secure_url != null && url_type.equalsIgnoreCase("2"))) {
                        new GetUrlContentTask().execute(secure_url);
                    }

                } else
                    Toast.makeText(this, "الرجاء اختيار جودة!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.notification_action:
                Toast.makeText(this, notificationMessage, Toast.LENGTH_SHORT).show();
                break;
            case R.id.openPopUp:
                // A new popup is built on every tap, with this activity as its callback, so its
                // icons call favAction, shareAction and notificationAction below.
                customBubblePopup = new CustomBubblePopup(this, this, match, favoriteStore, notificationStore);
                customBubblePopup.setCanceledOnTouchOutside(true);
                customBubblePopup.anchorView(openPopUp)
                        .bubbleColor(Color.parseColor("#DCDCDC"))
                        .showAnim(new BounceRightEnter())
                        .dismissAnim(new SlideLeftExit())
                        .show();
                break;
            // Refresh only shows a toast; no data is reloaded.
            case R.id.refresh:
                Toast.makeText(this, "Refreshing...", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // Resolves the redirect target of the secure URL and opens it in the player.
    private class GetUrlContentTask extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Redirects are turned off so that the 302 response itself comes back and its Location
         * header can be read; getHeaderFields sends the request. Only HTTP_MOVED_TEMP (302)
         * returns the Location value; 301, 200 or any other code returns null, and so does any
         * exception.
         */
        protected String doInBackground(String... urls) {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
                con.setInstanceFollowRedirects(false);
                Map<String, List<String>> map = con.getHeaderFields();

                // The full header map is printed to standard output for logging only.
                System.out.println("Printing Response Header...\n");

                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    System.out.println("Key : " + entry.getKey()
                            + " ,Value : " + entry.getValue());
                }

                System.out.println("\nGet Response Header By Key ...\n");
                String server = con.getHeaderField("Location");
                int responseCode = con.getResponseCode();
                // Disconnects once the response code and Location header have both been read.
                con.disconnect();
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
                    return server;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Runs on the UI thread. When a redirect target was found, the "_definst_/" segment is
         * removed and the result is stored in secure_url; for example, a target ending in
         * app/_definst_/stream becomes app/stream. When nothing was found, the player still starts
         * with the secure_url it already had.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result == null) {
                System.out.println("Key 'Server' is not found!");
            } else {
                System.out.println("Server - " + result);
            }

            System.out.println("\n Done");
            if (result != null)
                secure_url = result.replace("_definst_/", "");

            PlayerActivity.SHARED_URL = secure_url;
            PlayerActivity.SHARED_CHANNEL_LOGO = match.getChampionship().getImage();
            PlayerActivity.SHARED_CHANNEL_NAME = match.getChampionship().getText();
            Intent playerIntent = new Intent(LiveOptionsActivity.this, PlayerActivity.class);
            playerIntent.putExtra("prefer_extension_decoders", false);
            playerIntent.setData(Uri.parse(secure_url));
            playerIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            startActivity(playerIntent);
        }
    }

    @Override
    public void favAction(Match item, final FavoriteStore favoriteStore, ImageView favorite_option) {
        // Team ids come from the activity's match field. If either team is already a favorite, one
        // tap removes each favorite team and unsubscribes from its "team_<id>" topic; otherwise
        // the heart animates and a chooser opens.
        if ((favoriteStore.findItem(match.getTeam_id(), match.getTeam_id()) || favoriteStore.findItem(match.getTeam_id_2(), match.getTeam_id_2()))) {
            favorite_option.setImageResource(R.drawable.no);
            if (favoriteStore.findItem(match.getTeam_id(), match.getTeam_id())) {
                favoriteStore.remove(match.getTeam_id());
                FirebaseMessaging.getInstance().unsubscribeFromTopic("team_" + match.getTeam_id());
            }

            if (favoriteStore.findItem(match.getTeam_id_2(), match.getTeam_id_2())) {
                favoriteStore.remove(match.getTeam_id_2());
                FirebaseMessaging.getInstance().unsubscribeFromTopic("team_" + match.getTeam_id_2());
            }
        } else {
            final FeedItemAnimator feedItemAnimator = new FeedItemAnimator();

            feedItemAnimator.animateHeartButton(favorite_option, new FeedItemAnimator.DoAction() {
                @Override
                public void doSomeWork() {
                    // The list is built in the same order as the names array, so index j in the
                    // dialog refers to the same team in ItemsIntoList.
                    ItemsIntoList = new ArrayList<>();
                    ItemsIntoList.add(new FavoriteTeam(match.getTeam_id(), match.getTeam()));
                    ItemsIntoList.add(new FavoriteTeam(match.getTeam_id_2(), match.getTeam2()));
                    showSingleChoiceListTeamAlertDialog(new String[]{match.getTeam(), match.getTeam2()}, new boolean[]{false, false}, ItemsIntoList, LiveOptionsActivity.this);
                }
            }, R.drawable.yes);
        }
    }

    /**
     * The share text has the form "TeamA 2, TeamB 1", made from the names and results. Unlike the
     * other actions, the animation is given -1 instead of a drawable.
     */
    @Override
    public void shareAction(final Match item, ImageView share_option) {
        final FeedItemAnimator feedItemAnimator = new FeedItemAnimator();

        feedItemAnimator.animateHeartButton(share_option, new FeedItemAnimator.DoAction() {
            @Override
            public void doSomeWork() {
                Util.shareText(LiveOptionsActivity.this, item.getTeam() +
                        " " + item.getTeam_result() + ", " + item.getTeam2() + " " + item.getTeam_2_result());
            }
        }, -1);

    }

    /**
     * The reminder key is the two team ids joined together; for example, ids "12" and "7" give
     * "127". If no key is stored, the animation runs and a job is scheduled; if a key is stored,
     * the tap removes it, turns the icon off and posts a NetworkEvent.
     */
    @Override
    public void notificationAction(final Match item, final NotificationStore notificationStore, final ImageView notification_option) {
        if (!notificationStore.findItem((item.getTeam_id() + item.getTeam_id_2()), (item.getTeam_id() + item.getTeam_id_2()))) {
            final FeedItemAnimator feedItemAnimator = new FeedItemAnimator();
            feedItemAnimator.animateHeartButton(notification_option, new FeedItemAnimator.DoAction() {
                @Override
                public void doSomeWork() {
                    SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                    SimpleDateFormat time2 = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

                    Date d1 = null;
                    Date d2 = null;
                    try {
                        d1 = dfDate.parse(item.getMatch_date_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        d2 = time2.parse(Util.returnTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // getMS is given now and kick-off. A positive value means the match is still
                    // ahead, so a job is scheduled for that delay and the key is saved; zero or
                    // less undoes the icon and the key, because the match has already started.
                    Long milli = Util.getMS(d2, d1);
                    if (milli > 0) {
                        ShowNotificationJob.schedulePeriodic(milli, item.getTeam() + " ," + item.getTeam2() + " سيبدأ الان");
                        notificationStore.update((item.getTeam_id() + item.getTeam_id_2()));
                        Toast.makeText(LiveOptionsActivity.this, "سيتم إشعارك بالمباراة!", Toast.LENGTH_SHORT).show();
                    } else {
                        notification_option.setImageResource(R.drawable.notification_off);
                        notificationStore.remove((item.getTeam_id() + item.getTeam_id_2()));
                        Toast.makeText(LiveOptionsActivity.this, "المباراة بدأة بالفعل!", Toast.LENGTH_SHORT).show();
                    }
                }
            }, R.drawable.notification_on);

        } else {
            notification_option.setImageResource(R.drawable.notification_off);
            notificationStore.remove((item.getTeam_id() + item.getTeam_id_2()));
            EventBus.getDefault().post(new NetworkEvent("message"));
        }
    }

    /**
     * Pairs a team id with its display name so the chooser's checked rows can be mapped back to
     * ids.
     */
    class FavoriteTeam {
        private String id;
        private String name;

        public FavoriteTeam(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Kept as fields; ItemsIntoList is filled in favAction's callback and passed back into the
     * dialog method, whose parameter of the same name hides it.
     */
    AlertDialog.Builder alertdialogbuilder;
    List<FavoriteTeam> ItemsIntoList;

    /**
     * Shows a multi-choice list. The framework writes each toggle into the Selectedtruefalse
     * array, which is why the item listener can stay empty. On confirm, each checked index is
     * saved as a favorite and subscribed to its "team_<id>" topic. The dialog cannot be cancelled,
     * so one of its two buttons must be pressed, and the neutral button saves nothing.
     */
    public void showSingleChoiceListTeamAlertDialog(String[] modeArray, final boolean[] Selectedtruefalse, final List<FavoriteTeam> ItemsIntoList, final Context mContext) {
        alertdialogbuilder = new AlertDialog.Builder(mContext);

        alertdialogbuilder.setMultiChoiceItems(modeArray, Selectedtruefalse, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean b) {

            }
        });

        alertdialogbuilder.setCancelable(false);
        alertdialogbuilder.setTitle("أختار فريقك المفضل!");
        alertdialogbuilder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                for (int j = 0; j < Selectedtruefalse.length; j++) {

                    boolean value = Selectedtruefalse[j];

                    if (value) {
                        new FavoriteStore(mContext).update(ItemsIntoList.get(j).getId());
                        FirebaseMessaging.getInstance().subscribeToTopic("team_" + ItemsIntoList.get(j).getId());
                    }
                }
            }
        });

        alertdialogbuilder.setNeutralButton("إلغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        AlertDialog alertDialog = alertdialogbuilder.create();

        alertDialog.show();

    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling a picker keeps the earlier picks.
     * Clearing only happens when a previous pick exists and the new name differs from it, compared
     * without case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (comment_name != null) {
                if (!comment_name.equalsIgnoreCase(data.getStringExtra("comment_name"))) {
                    // A new commentator makes every later pick invalid. The local fields, the
                    // pickers' static fields and the adapters' sSelected (set to -1) are all
                    // cleared, so the pickers do not reopen with an old row highlighted, and the
                    // card labels go back to their prompts.
                    channels = null;
                    servers = null;
                    channel_name = null;
                    server_name = null;
                    server_url = null;
                    url_type = null;
                    secure_url = null;
                    SelectChannelDialog.channel_name = null;
                    SelectChannelDialog.servers = null;
                    DialogChannelsCustomAdapter.sSelected = -1;
                    SelectResolutionDialog.server_name = null;
                    SelectResolutionDialog.server_url = null;
                    SelectResolutionDialog.url_type = null;
                    SelectResolutionDialog.secure_url = null;
                    DialogServersCustomAdapter.sSelected = -1;
                    card1Text.setText(getString(R.string.select_cjannel));
                    card3Text.setText(getString(R.string.select_resolution));

                }
            }
            comment_name = data.getStringExtra("comment_name");
            channels = data.getParcelableArrayListExtra("channels");
            card2Text.setText(data.getStringExtra("comment_name"));
            // The new commentator's first channel and its servers are picked automatically, which
            // needs a non-empty channel list; the user can still change the channel with card1.
            Channel channel = channels.get(0);
            channel_name = channel.getName();
            servers = new ArrayList<>(channel.getServers());
            card1Text.setText(channel_name);

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A different channel resets only the server pick and its picker state; the
            // commentator stays as it is.
            if (channel_name != null) {
                if (!channel_name.equalsIgnoreCase(data.getStringExtra("channel_name"))) {
                    server_name = null;
                    servers = null;
                    server_url = null;
                    url_type = null;
                    secure_url = null;
                    SelectResolutionDialog.server_name = null;
                    SelectResolutionDialog.server_url = null;
                    SelectResolutionDialog.url_type = null;
                    SelectResolutionDialog.secure_url = null;
                    DialogServersCustomAdapter.sSelected = -1;
                    card3Text.setText(getString(R.string.select_resolution));
                }
            }
            channel_name = data.getStringExtra("channel_name");
            servers = data.getParcelableArrayListExtra("servers");
            card1Text.setText(data.getStringExtra("channel_name"));

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The server pick fills everything card4 needs: server_url, url_type and, for type
            // "2", secure_url.
            server_name = data.getStringExtra("server_name");
            server_url = data.getStringExtra("server_url");
            url_type = data.getStringExtra("url_type");
            secure_url = data.getStringExtra("secure_url");
            card3Text.setText(server_name);
        }
    }

    /**
     * The toolbar's back arrow closes the screen.
     */
    @Override
    public void setNavigationOnClickListener() {
        finish();
    }


    /**
     * Delivered on the main thread, so the badge can be changed directly; events arrive only while
     * this activity is registered between onStart and onStop. The message is kept for the next tap
     * on the notification icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationEvent event) {
        notificationCountView.setVisibility(View.VISIBLE);
        notificationMessage = event.getMessage();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The badge is hidden each time the screen comes back, until a new event arrives.
        notificationCountView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        // Unregistering here matches the registration in onStart, so no events reach a stopped
        // screen.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These static and instance picks are cleared so the next match screen's null checks in
        // onClick start from nothing picked.
        channels = null;
        servers = null;
        url_type = null;
        server_url = null;
        // The dialogs' picks belong to this match: the next match screen starts with none.
        SelectVoiceDialog.comment_name = null;
        SelectVoiceDialog.channels = null;
        SelectChannelDialog.channel_name = null;
        SelectChannelDialog.servers = null;
        SelectResolutionDialog.server_name = null;
        SelectResolutionDialog.server_url = null;
        SelectResolutionDialog.url_type = null;
        SelectResolutionDialog.secure_url = null;
        DialogCommentCustomAdapter.sSelected = -1;
        DialogChannelsCustomAdapter.sSelected = -1;
        DialogServersCustomAdapter.sSelected = -1;
    }
}

/*
 * Drives the app's home screen. Numbered loaders fetch today's or tomorrow's matches and live
 * channels, which fill a horizontal snapping channel strip and an expandable sectioned match list,
 * and each home response is cached as JSON in LivePlusPrefStore. Loader 0 (today) also starts
 * loader 3, which stores ad unit codes; loader 1 fills the top promo card and loader 2 fetches
 * tomorrow's matches. Banner and interstitial ads are set up in onCreate only when both unit
 * constants are set, and the interstitial runs before opening a match or switching days, with the
 * real action taken from its close listener. After storage permission is granted, the installed
 * version name goes to the API, and a newer build is downloaded and handed to the installer only
 * when its package name and signatures match the installed app.
 */
package info.garnolio.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import info.garnolio.R;
import info.garnolio.adapter.SnappyLiveChannelAdapter;
import info.garnolio.allChannel.AllChannelActivity;
import info.garnolio.app.DemoApplication;
import info.garnolio.appExplanations.ExplanationsActivity;
import info.garnolio.events.NetworkEvent;
import info.garnolio.events.NotificationEvent;
import info.garnolio.liveOptions.LiveOptionsActivity;
import info.garnolio.loaders.GetAdsUnitsAsyncTaskLoader;
import info.garnolio.loaders.GetHomeAdDataAsyncTaskLoader;
import info.garnolio.loaders.GetHomeDataAsyncTaskLoader;
import info.garnolio.loaders.GetHomeTomorrowDataAsyncTaskLoader;
import info.garnolio.matchesSammary.MatchesSammaries;
import info.garnolio.model.AdUnitItem;
import info.garnolio.model.AdsUnitsResponse;
import info.garnolio.model.All;
import info.garnolio.model.Championship;
import info.garnolio.model.Channel;
import info.garnolio.model.HomeAdResponse;
import info.garnolio.model.HomeResponse;
import info.garnolio.model.Match;
import info.garnolio.model.NewApkResponse;
import info.garnolio.rest.ApiClient;
import info.garnolio.rest.ApiInterface;
import info.garnolio.sectionedAddapters.ItemClickListener;
import info.garnolio.sectionedAddapters.Section;
import info.garnolio.sectionedAddapters.SectionedExpandableLayoutHelper;
import info.garnolio.settings.SettingsActivity;
import info.garnolio.store.ChannelsStore;
import info.garnolio.store.FavoriteStore;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.utility.Constants;
import info.garnolio.utility.CustomTypefaceSpan;
import info.garnolio.utility.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen showing live channels, match sections and ads.
 */
@RuntimePermissions
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ItemClickListener {
    private static final String TAG = "HomeActivity";

    /**
     * Created in onCreate and used by every loader callback and click handler that shows or hides
     * the loading state; being static, it holds the dialog made by the most recent onCreate.
     */
    private static ProgressDialog progressDoalog;
    /**
     * Built from ApiClient in onCreate before the permission dispatcher runs, because checkNewApk
     * calls it as soon as permission is granted.
     */
    private static ApiInterface apiService;
    /**
     * Holds the version-check subscription so onStop can unsubscribe it; it stays null until
     * checkNewApk runs.
     */
    private static Subscription subscription1;


    /**
     * Views below are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.noData)
    LinearLayout noDataView;
    @BindView(R.id.tv_live_chanel)
    TextView tvLiveChanel;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;


    /**
     * Horizontal strip of live channels, set up in setListOfLiveChannels with a LinearSnapHelper.
     */
    @BindView(R.id.centerSnapRecyclerView)
    RecyclerView centerSnapRecyclerView;


    /**
     * Day selector cards; onClick recolours them so the chosen day is white and restarts the
     * matching loader.
     */
    @BindView(R.id.showTomorrowMatches)
    CardView showTomorrowMatches;
    @BindView(R.id.showTodayMatched)
    CardView showTodayMatched;
    @BindView(R.id.scroll_container)
    NestedScrollView scrollContainer;
    /**
     * Receives the banner AdView created in onCreate when ad unit constants are set.
     */
    @BindView(R.id.ad_holder)
    RelativeLayout adHolder;
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * Promo card filled by loader 1 and hidden when that response's status is false.
     */
    @BindView(R.id.topAdView)
    CardView topAdView;
    @BindView(R.id.topAdButton)
    Button topAdButton;
    @BindView(R.id.topAdImage)
    ImageView topAdImage;
    @BindView(R.id.topAdTitle)
    TextView topAdTitle;
    @BindView(R.id.topAdDescription)
    TextView topAdDescription;
    /**
     * Shown only after the banner has loaded; a click hides the whole adContainer.
     */
    @BindView(R.id.close_ad)
    ImageButton closeAd;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    /**
     * Toolbar badge, hidden in each onStart and shown when a NotificationEvent arrives.
     */
    private LinearLayout notificationCountView;
    /**
     * Text of the toast shown when the notification icon is tapped; each NotificationEvent
     * replaces it.
     */
    private String notificationMessage;

    /**
     * The same list instance is given to the adapter, so addDataToLiveChannel clears and refills
     * it instead of assigning a new list.
     */
    private List<Channel> listOfLiveChannels;
    private SnappyLiveChannelAdapter snappyLiveChannelAdapter;
    /**
     * Latest response from either home loader; the today and tomorrow callbacks both overwrite it.
     */
    private HomeResponse homeResponse;
    /**
     * Only onCreate gives it a unit ID and a request, and only when the ad constants are set;
     * otherwise it never loads, isLoaded stays false and every gated action runs at once.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Holds the tab selected in onResume.
     */
    private TabLayout.Tab tab;

    private SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper;
    /**
     * After setDataInsideSectionedList this holds only the rows of the last section added, not all
     * rows.
     */
    private ArrayList<Match> sectionsList;
    private Tracker mTracker;
    /**
     * Download progress dialog, created anew in DownloadNewVersion.onPreExecute for each download.
     */
    ProgressDialog bar;

    /**
     * Loader for getting home data.
     */
    private LoaderManager.LoaderCallbacks<List<HomeResponse>>
            getHomeDataLoader = new LoaderManager.LoaderCallbacks<List<HomeResponse>>() {

        // Favourites and channels are read from the local stores when the loader is created, so a
        // restartLoader picks up changes made since the previous load.
        @Override
        public Loader<List<HomeResponse>> onCreateLoader(int id, Bundle args) {
            // init loader with channels
            return new GetHomeDataAsyncTaskLoader(HomeActivity.this,
                    (new FavoriteStore(HomeActivity.this).findAll()),
                    (new ChannelsStore(HomeActivity.this)).findAll());
        }

        @Override
        public void onLoadFinished(Loader<List<HomeResponse>> loader,
                                   List<HomeResponse> data) {
            if (data != null) {
                // The response comes wrapped in a list and only its first element is used.
                homeResponse = data.get(0);
                // The whole response is stored as JSON under HOME_DATA before the views are
                // updated.
                String datEncoded = new Gson().toJson(homeResponse);
                LivePlusPrefStore livePlusPrefStore = new LivePlusPrefStore(HomeActivity.this);
                livePlusPrefStore.addPreference(Constants.HOME_DATA, datEncoded);
                // Channels are refreshed before the sections; both read the same response.
                addDataToLiveChannel(homeResponse);
                setDataInsideSectionedList(homeResponse);
                progressDoalog.dismiss();
                // The adapter count inside setDataInsideSectionedList already set the placeholder;
                // this check only hides it again when the last section added had rows.
                if (sectionsList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                }

                // initLoader reuses loader 3 when it already exists, so ad unit codes are fetched
                // once per loader lifetime and not on every refresh; only today's data starts it,
                // never tomorrow's.
                getSupportLoaderManager().initLoader(3,
                        null, getAdsUnitsIds);
            } else {
                // On failure the placeholder is shown, but rows and channels from an earlier
                // successful load stay on screen, and the checks below keep their label visible
                // and the placeholder hidden.
                noDataView.setVisibility(View.VISIBLE);
                tvLiveChanel.setVisibility(View.GONE);
                if (listOfLiveChannels.size() > 0) {
                    tvLiveChanel.setVisibility(View.VISIBLE);
                }
                if (sectionsList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                }

            }
            // Dismissed on both paths so the dialog shown before the fetch does not stay up after
            // a failure.
            progressDoalog.dismiss();

        }

        @Override
        public void onLoaderReset(Loader<List<HomeResponse>> loader) {
        }
    };
    private LoaderManager.LoaderCallbacks<List<HomeResponse>>
            getHomeTomorrowDataLoader = new LoaderManager.LoaderCallbacks<List<HomeResponse>>() {

        // Like the today loader, favourites and channels are read when the loader is created.
        @Override
        public Loader<List<HomeResponse>> onCreateLoader(int id, Bundle args) {
            // init loader with channels
            return new GetHomeTomorrowDataAsyncTaskLoader(HomeActivity.this,
                    (new FavoriteStore(HomeActivity.this).findAll()),
                    (new ChannelsStore(HomeActivity.this)).findAll());
        }

        @Override
        public void onLoadFinished(Loader<List<HomeResponse>> loader,
                                   List<HomeResponse> data) {
            // Handled the same way as today's data, including the HOME_DATA cache, except that the
            // ad unit loader is not started here.
            if (data != null) {
                homeResponse = data.get(0);
                String datEncoded = new Gson().toJson(homeResponse);
                LivePlusPrefStore livePlusPrefStore = new LivePlusPrefStore(HomeActivity.this);
                livePlusPrefStore.addPreference(Constants.HOME_DATA, datEncoded);
                addDataToLiveChannel(homeResponse);
                setDataInsideSectionedList(homeResponse);
                progressDoalog.dismiss();
                if (sectionsList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                }
            } else {
                noDataView.setVisibility(View.VISIBLE);
                tvLiveChanel.setVisibility(View.GONE);
                if (listOfLiveChannels.size() > 0) {
                    tvLiveChanel.setVisibility(View.VISIBLE);
                }
                if (sectionsList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                }

            }
            progressDoalog.dismiss();

        }

        @Override
        public void onLoaderReset(Loader<List<HomeResponse>> loader) {
        }
    };

    /**
     * Loader for getting home ad data.
     */
    private LoaderManager.LoaderCallbacks<List<HomeAdResponse>>
            getHomeAdDataLoader = new LoaderManager.LoaderCallbacks<List<HomeAdResponse>>() {

        @Override
        public Loader<List<HomeAdResponse>> onCreateLoader(int id, Bundle args) {
            return new GetHomeAdDataAsyncTaskLoader(HomeActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<List<HomeAdResponse>> loader,
                                   List<HomeAdResponse> data) {
            // A null result leaves the promo card in whatever visibility it already had.
            if (data != null) {
                final HomeAdResponse homeAdResponse = data.get(0);
                if (homeAdResponse.getStatus()) {
                    topAdView.setVisibility(View.VISIBLE);
                    // DiskCacheStrategy.SOURCE keeps the downloaded image itself in Glide's disk
                    // cache rather than resized copies.
                    Glide.with(HomeActivity.this)
                            .load(homeAdResponse.getMessage().getImage())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(topAdImage);
                    topAdTitle.setText(homeAdResponse.getMessage().getTitle());
                    topAdDescription.setText(homeAdResponse.getMessage().getDesc());

                    // A blank button name hides the button; otherwise the button opens the promo
                    // link with ACTION_VIEW in whichever app handles that URI.
                    if (!homeAdResponse.getMessage().getBtn_name().trim().isEmpty()) {
                        topAdButton.setText(homeAdResponse.getMessage().getBtn_name());
                        topAdButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The link is read at click time from the response captured when
                                // the card was filled.
                                String url = homeAdResponse.getMessage().getLink();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });
                    } else {
                        topAdButton.setVisibility(View.GONE);
                    }
                } else {
                    topAdView.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onLoaderReset(Loader<List<HomeAdResponse>> loader) {
        }
    };
    /**
     * Loader for getting ads units IDs.
     */
    private LoaderManager.LoaderCallbacks<List<AdsUnitsResponse>>
            getAdsUnitsIds = new LoaderManager.LoaderCallbacks<List<AdsUnitsResponse>>() {

        @Override
        public Loader<List<AdsUnitsResponse>> onCreateLoader(int id, Bundle args) {
            return new GetAdsUnitsAsyncTaskLoader(HomeActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<List<AdsUnitsResponse>> loader,
                                   List<AdsUnitsResponse> data) {
            if (data != null) {
                AdsUnitsResponse adsUnitsResponse = data.get(0);
                LivePlusPrefStore livePlusPrefStore =
                        new LivePlusPrefStore(HomeActivity.this);
                // Each position tag maps to one preference key and unknown positions fall through
                // the switch unsaved; for example an item whose position is " banner_1 " is
                // trimmed to banner_1 and its code is stored under BANNER_AD1_KEY.
                for (AdUnitItem adUnitItem : adsUnitsResponse.getMessage()) {
                    switch (adUnitItem.getPosition().trim()) {
                        case "banner_1":
                            livePlusPrefStore.addPreference(
                                    Constants.BANNER_AD1_KEY, adUnitItem.getCode());
                            break;
                        // banner_2 codes are stored under the rewarded video key, not under a
                        // second banner key.
                        case "banner_2":
                            livePlusPrefStore.addPreference(
                                    Constants.REWARDED_VIDEO_ADS1_KEY, adUnitItem.getCode());
                            break;
                        case "between_1":
                            livePlusPrefStore.addPreference(
                                    Constants.INTERSTITIAL_ADS1_KEY, adUnitItem.getCode());
                            break;
                        case "between_2":
                            livePlusPrefStore.addPreference(
                                    Constants.INTERSTITIAL_ADS2_KEY, adUnitItem.getCode());
                            break;
                    }
                }
                // Called after the loop, once every code in this response has been stored.
                Util.updateAdsUnitsIds(livePlusPrefStore);
            }

        }

        @Override
        public void onLoaderReset(Loader<List<AdsUnitsResponse>> loader) {
        }
    };
    /**
     * Walks the TabLayout's view tree: its first child holds one view group per tab, and every
     * TextView inside a tab gets the bold asset font. It must run after the tabs are added, or
     * there are no tab views to restyle.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // A new Typeface is created from the asset for each TextView found.
                    Typeface font = Typeface.createFromAsset(getAssets(), Constants.FONT_BOLD);
                    ((TextView) tabViewChild).setTypeface(font);

                }
            }
        }
    }

    /**
     * If the interstitial is ready it is shown and opening the match waits for the close listener
     * set in itemClicked; otherwise LiveOptionsActivity opens at once with the match as the item
     * extra.
     */
    private void showAd(final Match item) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            Intent intent = new Intent(HomeActivity.this,
                    LiveOptionsActivity.class);
            // The cast needs Match to implement Parcelable at runtime, or it throws
            // ClassCastException.
            intent.putExtra("item", (Parcelable) item);
            startActivity(intent);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        progressDoalog.show();

        getSupportLoaderManager().initLoader(0, null, getHomeDataLoader);
        getSupportLoaderManager().initLoader(1, null, getHomeAdDataLoader);
    }

    @Override
    public void itemClicked(final Match item) {
        showAd(item);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new request is made on close because a shown interstitial cannot be shown a
                // second time.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(HomeActivity.this,
                        LiveOptionsActivity.class);
                intent.putExtra("item", (Parcelable) item);
                startActivity(intent);
            }
        });
    }

    @Override
    public void itemClicked(Section section) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);
        Util.manipulateToolbar(this, toolbar, 0, null, true);
        // The notification and refresh views are inside the toolbar layout, so they are looked up
        // there rather than bound by ButterKnife; both route their clicks to onClick.
        notificationCountView = toolbar.findViewById(R.id.notificationCountView);
        FrameLayout notificationLayout = toolbar.findViewById(R.id.notification_action);
        ImageView refresh = toolbar.findViewById(R.id.refresh);
        notificationLayout.setOnClickListener(this);
        refresh.setOnClickListener(this);
        notificationMessage = "there is no notifications.";
        // Show Dialogue
        progressDoalog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDoalog.setMessage("يتم تحميل البيانات...");
        // Not cancelable, so only a loader callback dismisses it.
        progressDoalog.setCancelable(false);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        changeFontOfNavigation();
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, tvLiveChanel);
        Util.changeViewTypeFace(this, Constants.FONT_REGULAR, text5, text6);

        // Both list views get their adapters before any loader can deliver data into them.
        setListOfLiveChannels();
        initSectionList();
        // Subscribes this device to the liveplus Firebase messaging topic on every create.
        FirebaseMessaging.getInstance().subscribeToTopic("liveplus");

        apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The PermissionsDispatcher helper calls checkNewApk at once if the storage permissions
        // are already granted; otherwise it requests them and continues from
        // onRequestPermissionsResult.
        HomeActivityPermissionsDispatcher.checkNewApkWithCheck(this);


        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);

        // Ads are set up only when both unit IDs are known; otherwise no banner is added and the
        // interstitial has no unit, so match clicks and day switches go straight to their action.
        if (Constants.BANNER_AD1 != null && Constants.INTERSTITIAL_ADS1 != null) {

            MobileAds.initialize(getApplicationContext(), Constants.BANNER_AD1);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constants.BANNER_AD1);

            adHolder.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The close button stays hidden until a banner has actually loaded, so there is
            // nothing to close before then.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    closeAd.setVisibility(View.VISIBLE);
                }
            });
            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer.setVisibility(View.GONE);
                }
            });
            // The first interstitial is requested here; later ones are requested from each close
            // listener after an ad is shown.
            mInterstitialAd.setAdUnitId(Constants.INTERSTITIAL_ADS1);

            // Create ad request.
            AdRequest adRequest2 = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            mInterstitialAd.loadAd(adRequest2);
        }
        // Records a screen view and a Page Opened event on every create through the application's
        // tracker.
        mTracker = ((DemoApplication) getApplication()).getDefaultTracker();

        // Where path is a String representing the screen name.
        mTracker.setScreenName("Image~Matches Screen");

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Page Opened")
                .build());



        // Tab positions are fixed: 0 opens AllChannelActivity, 1 opens MatchesSammaries and 2
        // stands for this screen.
        tabs.addTab(tabs.newTab().setText("قنوات"));
        tabs.addTab(tabs.newTab().setText("ملخصات"));
        tabs.addTab(tabs.newTab().setText("مباريات"));
        // Runs after the three tabs exist so their TextViews can be restyled.
        changeTabsFont();
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The screen opened by tab 0 or 1 leaves that tab selected; onResume moves the
                // selection back to tab 2, so tapping the same tab later fires onTabSelected again
                // instead of onTabReselected.
                switch (tab.getPosition()) {
                    case 0:
                        startActivity(new Intent(HomeActivity.this, AllChannelActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(HomeActivity.this, MatchesSammaries.class));
                        break;
                    case 2:
                        break;
                    default:

                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both day cards share onClick, which tells them apart by view ID.
        showTodayMatched.setOnClickListener(this);
        showTomorrowMatches.setOnClickListener(this);
    }

    private void initSectionList() {
        // The helper owns the adapter of mRecyclerView and this activity receives its item and
        // section clicks.
        sectionedExpandableLayoutHelper =
                new SectionedExpandableLayoutHelper(this, mRecyclerView, this, 1);

        // Nested scrolling is turned off so the list scrolls together with the outer
        // NestedScrollView.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts empty so the size checks in the loader callbacks work before any data arrives.
        sectionsList = new ArrayList<>();

    }

    /**
     * Rebuilds every section from scratch: favourites, then live matches, then one section per
     * championship. sectionsList is replaced for each section, so the final empty check looks at
     * the rows that the list now shows.
     */
    private void setDataInsideSectionedList(HomeResponse homeResponse) {
        // Clearing first makes today's and tomorrow's results replace each other instead of
        // stacking.
        sectionedExpandableLayoutHelper.removeAllSection();
        if (homeResponse.getItems().getFavorite().size() > 0) {
            sectionsList = new ArrayList<>();
            sectionsList.addAll(homeResponse.getItems().getFavorite());
            sectionedExpandableLayoutHelper.addSection("المفضلة", R.drawable.no, null, sectionsList);
        }

        if (homeResponse.getItems().getLive().size() > 0) {
            sectionsList = new ArrayList<>();
            sectionsList.addAll(homeResponse.getItems().getLive());
            sectionedExpandableLayoutHelper.addSection("مباريات مباشرة",
                    R.drawable.ic_action_live_news_report, null, sectionsList);

        }

        if (homeResponse.getItems().getAll().size() > 0) {
            // Every match is tagged with a Championship that carries only its group's text, before
            // any section is added; for example three matches under one group all get that group's
            // text with id 0.
            for (All champ : homeResponse.getItems().getAll()) {
                for (Match match : champ.getMatch()) {
                    match.setChampionship(new Championship(0, champ.getText(), null, null, null));
                }
            }

            // One section per championship, titled with its text, with -1 in the drawable slot and
            // the championship image passed instead.
            for (All champ : homeResponse.getItems().getAll()) {
                sectionsList = new ArrayList<>();
                sectionsList.addAll(champ.getMatch());
                sectionedExpandableLayoutHelper.addSection(champ.getText(), -1, champ.getImage(), sectionsList);
            }
        }

        //since we have created a SectionedRecyclerViewAdapter object
        //notifyDataSetChanged is to be called to reflect the data changes on screen
        sectionedExpandableLayoutHelper.notifyDataSetChanged();

        // The adapter count covers every section added above, so an empty response shows the
        // placeholder.
        if (mRecyclerView.getAdapter().getItemCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The adapter is created once over listOfLiveChannels; later loads only change that list's
     * contents and notify the adapter.
     */
    private void setListOfLiveChannels() {
        listOfLiveChannels = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        centerSnapRecyclerView.setLayoutManager(layoutManager);
        snappyLiveChannelAdapter =
                new SnappyLiveChannelAdapter(this, listOfLiveChannels);
        centerSnapRecyclerView.setAdapter(snappyLiveChannelAdapter);

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper settles each scroll so one channel card comes to rest centred.
        snapHelper.attachToRecyclerView(centerSnapRecyclerView);
    }

    /**
     * Clearing and refilling keeps the adapter's list reference valid; the live channels label is
     * shown only when at least one channel came back.
     */
    private void addDataToLiveChannel(HomeResponse homeResponse) {
        listOfLiveChannels.clear();
        listOfLiveChannels.addAll(homeResponse.getItems().getChannels());
        snappyLiveChannelAdapter.notifyDataSetChanged();

        if (listOfLiveChannels.size() > 0) {
            tvLiveChanel.setVisibility(View.VISIBLE);
        } else {
            tvLiveChanel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only with the drawer closed does back leave the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch opens one destination; afterwards the drawer is closed in every case and
        // true marks the item as handled.
        if (id == R.id.facebook) {

            Util.openUrl(HomeActivity.this, "https://social.example/page");
        } else if (id == R.id.youtube) {
            Util.openUrl(HomeActivity.this, "https://video.example/channel/sample");
        } else if (id == R.id.twitter) {

            Util.openUrl(HomeActivity.this, "https://twitter.com/");
        } else if (id == R.id.nav_share) {
            Util.shareText(HomeActivity.this, "");
        } else if (id == R.id.nav_send) {
            Util.sendFeedback(this);

        } else if (id == R.id.settings) {

            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SettingsActivity in the task and clears
            // the activities above it.
            startActivity(new Intent(HomeActivity.this, SettingsActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.explanations) {

            startActivity(new Intent(HomeActivity.this, ExplanationsActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Restyles every top-level menu item and each item of its submenu with the bold font; submenu
     * items are done before their parent item.
     */
    public void changeFontOfNavigation() {

        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }

            //the method we have create in activity
            applyFontToMenuItem(mi);
        }

    }

    /**
     * Wraps the whole title in a CustomTypefaceSpan; SPAN_EXCLUSIVE_INCLUSIVE also applies the
     * font to text later appended at the end of the title.
     */
    public void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), Constants.FONT_BOLD);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card2Text:
                startActivity(new Intent(HomeActivity.this, MatchesSammaries.class));
                break;
            case R.id.notification_action:
                Toast.makeText(HomeActivity.this, notificationMessage, Toast.LENGTH_SHORT).show();
                break;
            // Refresh always reloads today's data and resets the day cards to the today state,
            // even when tomorrow was selected.
            case R.id.refresh:
                progressDoalog.show();
                // restartLoader, unlike initLoader, drops the old loader so a new request is made.
                getSupportLoaderManager().restartLoader(0,
                        null, getHomeDataLoader);
                // The today card turns white and the tomorrow card dark grey, and text5 and text6
                // swap between white and black to match.
                showTomorrowMatches.setCardBackgroundColor(Color.parseColor("#FF424242"));
                showTodayMatched.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                text6.setTextColor(Color.parseColor("#ff000000"));
                text5.setTextColor(Color.parseColor("#FFFFFFFF"));
                break;
            case R.id.showTodayMatched:
                showTomorrowMatches.setCardBackgroundColor(Color.parseColor("#FF424242"));
                showTodayMatched.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                text6.setTextColor(Color.parseColor("#ff000000"));
                text5.setTextColor(Color.parseColor("#FFFFFFFF"));

                // With a ready interstitial, today's data is fetched only after the ad closes;
                // without one it is fetched at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // A new interstitial is requested before the fetch so one can be ready
                            // for the next gated action.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            progressDoalog.show();
                            getSupportLoaderManager().restartLoader(0,
                                    null, getHomeDataLoader);
                        }
                    });
                } else {
                    progressDoalog.show();
                    getSupportLoaderManager().restartLoader(0,
                            null, getHomeDataLoader);
                }

                break;
            // Tomorrow's data is refetched with restartLoader in both paths. When an ad is shown,
            // the fetch waits until the ad is closed.
            case R.id.showTomorrowMatches:
                showTodayMatched.setCardBackgroundColor(Color.parseColor("#FF424242"));
                showTomorrowMatches.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                text5.setTextColor(Color.parseColor("#ff000000"));
                text6.setTextColor(Color.parseColor("#FFFFFFFF"));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            progressDoalog.show();
                            getSupportLoaderManager().restartLoader(2,
                                    null, getHomeTomorrowDataLoader);
                        }
                    });
                } else {
                    progressDoalog.show();
                    getSupportLoaderManager().restartLoader(2,
                            null, getHomeTomorrowDataLoader);
                }
                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NotificationEvent notificationEvent) {
        notificationCountView.setVisibility(View.VISIBLE);
        notificationMessage = notificationEvent.getMessage();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NetworkEvent event) {
        progressDoalog.show();
        getSupportLoaderManager().restartLoader(0, null, getHomeDataLoader);

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        notificationCountView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The TabLayout's child is its tab strip, so this is true once the layout is built;
        // onCreate has added three tabs, so index 2 exists.
        if (tabs.getChildCount() >= 1) {
            this.tab = tabs.getTabAt(2);
            this.tab.select();
        }
    }

    @Override
    public void onStop() {
        // The version-check subscription is cancelled so its callbacks no longer reach this
        // activity after it stops.
        EventBus.getDefault().unregister(this);
        super.onStop();

        if (subscription1 != null) {
            subscription1.unsubscribe();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to the generated dispatcher lets it call checkNewApk when the storage
        // permissions are granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // this check the external apk to download new one and show AlertDailog to update new file
    @NeedsPermission({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})

    void checkNewApk() {

        // Sends the installed versionName with the stored token as a bearer header; the call runs
        // on a new thread and its result arrives on the main thread so the dialog can be built
        // there.
        try {
            PackageManager manager = this.getPackageManager();


            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            String version = info.versionName;

            subscription1 =
                    apiService.getApkVersion("Bearer " + new LivePlusPrefStore(HomeActivity.this)
                                    .getPreferenceValue(Constants.TOKEN), "application/json",
                            version)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<NewApkResponse>() {
                                @Override
                                public void onCompleted() {
                                }

                                // Any error calls Util.getToken; the version check itself is not
                                // retried here.
                                @Override
                                public void onError(Throwable e) {
                                    Util.getToken(HomeActivity.this);
                                }

                                @Override
                                public void onNext(final NewApkResponse newApkResponse) {
                                    // Only a true has_new flag shows the dialog, whose single
                                    // button starts the download from the URL in the response.
                                    if (newApkResponse.getHas_new()) {
                                        new AlertDialog.Builder(HomeActivity.this)
                                                .setMessage(newApkResponse.getMessage())
                                                .setNeutralButton("موافق", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        new DownloadNewVersion(newApkResponse.getDownload_url()).execute();
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    }

                                }
                            });

        } catch (PackageManager.NameNotFoundException e) {
            // This is getPackageInfo for the app's own package; if it fails, the version check is
            // skipped and only the stack trace is printed.
            e.printStackTrace();
        }

    }

    /**
     * Downloads the update from the URL given to the constructor (execute arguments are not read),
     * reports percent progress through bar, and in the background step either opens the installer
     * or deletes the file.
     */
    class DownloadNewVersion extends AsyncTask<String, String, Boolean> {
        private String urlToDownloadFile;

        public DownloadNewVersion(String urlToDownloadFile) {
            this.urlToDownloadFile = urlToDownloadFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A determinate horizontal dialog with range 0 to 100, matching the percentages
            // published by doInBackground.
            bar = new ProgressDialog(HomeActivity.this);
            bar.setCancelable(false);
            bar.setMessage("Downloading new version...");
            bar.setMax(100);
            bar.setIndeterminate(false);
            bar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            bar.setCanceledOnTouchOutside(false);
            // Show ProgressBar
            bar.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // values[0] is the percent string published from doInBackground.
            super.onProgressUpdate(values);

            // Update ProgressBar
            bar.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // result is true only when the file was downloaded, passed the signature check and the
            // installer was started.
            super.onPostExecute(result);

            // Close ProgressBar
            bar.dismiss();

            // On complete show Toast
            if (result) {
                Toast.makeText(getApplicationContext(), "Update Done", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Error: Try Again",
                        Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            Boolean flag = false;

            try {
                URL url = new URL(urlToDownloadFile);
                URLConnection connection = url.openConnection();
                connection.connect();

                // The server's content length is the denominator for every progress value.
                int lenghtOfFile = connection.getContentLength();

                InputStream is = new BufferedInputStream(connection.getInputStream(), 8192);

                // The file goes to a fixed folder on external storage; mkdirs creates it when
                // missing, and an old update.apk is deleted before writing.
                String path = Environment.getExternalStorageDirectory() + "/LIVE PLUS/";
                File folder = new File(path);
                folder.mkdirs();
                File outputFile = new File(folder, "update.apk");

                if (outputFile.exists()) {
                    outputFile.delete();
                }

                OutputStream output = new FileOutputStream(outputFile);

                // Streams in 1024-byte chunks; progress is total bytes times 100 over the content
                // length, so 512 of 2048 bytes publishes 25.
                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = is.read(data)) != -1) {
                    // writing data to file
                    total += count;

                    // Publishing the progress
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);

                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                is.close();
                // The file is fully written and both streams closed before PackageManager parses
                // it; a mismatching file is deleted and flag stays false.
                if (hasMatchingSignature(outputFile)) {
                    OpenNewVersion(path, outputFile);

                    flag = true;
                } else {
                    outputFile.delete();
                }
            } catch (Exception e) {
                // Any failure logs its message and leaves flag false, so onPostExecute shows the
                // error toast.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            return flag;
        }
    }

    /**
     * Parses the downloaded archive and accepts it only when it has signatures, declares this
     * app's package name, and its signature set equals the installed app's. Sets ignore order, so
     * signatures {A, B} match {B, A} while {A} does not match {A, B}.
     */
    private boolean hasMatchingSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, the downloaded file is rejected.
            return false;
        }
    }

    void OpenNewVersion(String location, File updatefile) {
        // From Android N a file URI cannot be handed to another app, so the file is shared through
        // a FileProvider content URI with a read grant; older versions use a plain file URI with
        // the package archive MIME type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(HomeActivity.this, "info.liveplus17.hindi.provider", updatefile);
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(apkUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // location ends with a slash, so location plus update.apk names the same file as
            // updatefile.
            intent.setDataAndType(Uri.fromFile(new File(location + "update.apk")), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }
    }
}

/*
 * Shows a list of match summaries fetched by a loader, and opens the tapped summary's content
 * screen, sometimes after an interstitial ad. onAttachedToWindow turns the spinner on and starts
 * loader 0. A swipe or the toolbar refresh button restarts that loader. onLoadFinished copies the
 * items of the first response into modelList, reversing them while reverseFlag is set, and then
 * refreshes the adapter. When both ad unit ids are non-null, onCreate adds a banner and preloads
 * an interstitial that showAd reuses. A three-tab bar sends positions 0 and 2 to other activities,
 * and onResume reselects position 1 for this screen. Notification events arrive over EventBus only
 * between onStart and onStop.
 */
package info.garnolio.matchesSammary;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import info.garnolio.R;
import info.garnolio.adapter.ExplanationsAdapter;
import info.garnolio.allChannel.AllChannelActivity;
import info.garnolio.events.NotificationEvent;
import info.garnolio.home.HomeActivity;
import info.garnolio.loaders.GetSammariesAsyncTaskLoader;
import info.garnolio.model.MatchesSammariesResponse;
import info.garnolio.model.SammaryModel;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the toolbar's notification and refresh views, and as the
 * navigation listener that Util.manipulateToolbar calls for the back icon.
 */
public class MatchesSammaries extends AppCompatActivity implements View.OnClickListener, Util.NavigationOnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh_recycler_list)
    SwipeRefreshLayout swipeRefreshRecyclerList;
    @BindView(R.id.home)
    ImageView home;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.notifications)
    ImageView notifications;
    @BindView(R.id.messageCount)
    TextView messageCount;
    @BindView(R.id.notificationCountView)
    LinearLayout notificationCountView;
    @BindView(R.id.notification_action)
    FrameLayout notificationAction;
    @BindView(R.id.close_ad)
    ImageButton closeAd;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.tabs)
    TabLayout tabs;
    private ExplanationsAdapter mAdapter;
    /**
     * Passed to the adapter in setAdapter and refilled in place by addDataToList before each
     * notifyDataSetChanged.
     */
    private ArrayList<SammaryModel> modelList = new ArrayList<>();
    /**
     * Text of the toast shown by the notification action. onCreate sets the default, and each
     * NotificationEvent replaces it.
     */
    private String notificationMessage;
    /**
     * Created in every onCreate, but it gets an ad unit id and a load request only when both ad
     * constants are non-null. Otherwise isLoaded stays false and showAd opens the content screen
     * directly.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Holds the first element of the most recent non-null loader result.
     */
    private MatchesSammariesResponse matchesSammariesResponse;
    @BindView(R.id.ad_holder)
    RelativeLayout adHolder;
    private TabLayout.Tab tab;
    /**
     * Callbacks for loader id 0. initLoader in onAttachedToWindow and restartLoader in the refresh
     * paths both use this id.
     */
    private LoaderManager.LoaderCallbacks<List<MatchesSammariesResponse>> getSammaryDataLoader = new LoaderManager.LoaderCallbacks<List<MatchesSammariesResponse>>() {
        @Override
        public Loader<List<MatchesSammariesResponse>> onCreateLoader(int id, Bundle bundle) {
            return new GetSammariesAsyncTaskLoader(MatchesSammaries.this);
        }

        @Override
        public void onLoadFinished(Loader<List<MatchesSammariesResponse>> loader, List<MatchesSammariesResponse> data) {
            // A null result only stops the spinner, so the rows from the previous load stay on
            // screen.
            if (data != null) {
                // Only the first response in the list is used.
                matchesSammariesResponse = data.get(0);
                addDataToList(matchesSammariesResponse);
                // Stops the spinner that onAttachedToWindow, a swipe or the refresh button turned
                // on.
                if (swipeRefreshRecyclerList.isRefreshing()) {
                    swipeRefreshRecyclerList.setRefreshing(false);
                }
            } else {
                if (swipeRefreshRecyclerList.isRefreshing()) {
                    swipeRefreshRecyclerList.setRefreshing(false);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<MatchesSammariesResponse>> loader) {

        }
    };
    /**
     * While true, addDataToList reverses the server order, so items [a, b, c] show as [c, b, a].
     * onResume sets it back to true.
     */
    private boolean reverseFlag = true;


    /**
     * The layout must be set and bound before initToolbar, setAdapter and the listeners below,
     * because they all use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches_sammaries);
        ButterKnife.bind(this);
        findViews();
        initToolbar();
        setAdapter();
        swipeRefreshRecyclerList.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorAccent);

        swipeRefreshRecyclerList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe turns the spinner on by itself, so this only discards the current loader
                // and loads again. onLoadFinished turns the spinner off.
                getSupportLoaderManager().restartLoader(0, null, getSammaryDataLoader);
            }
        });

        notificationMessage = "there is no notifications.";
        mInterstitialAd = new InterstitialAd(this);
        // Without both ids, no banner is added and the interstitial stays unloaded, so item taps
        // go straight to the content screen.
        if (Constants.BANNER_AD1 != null && Constants.INTERSTITIAL_ADS1 != null) {
            MobileAds.initialize(getApplicationContext(), Constants.BANNER_AD1);

            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constants.BANNER_AD1);
            adHolder.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The close button appears only once a banner has loaded.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    closeAd.setVisibility(View.VISIBLE);
                }
            });

            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the whole ad container. The banner stays attached, but it is no longer
                    // visible.
                    adContainer.setVisibility(View.GONE);
                }
            });
            // Loaded here ahead of time so that showAd can display it at once on the first item
            // tap.
            mInterstitialAd.setAdUnitId(Constants.INTERSTITIAL_ADS1);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest2);
        }
        // Adds tabs at positions 0, 1 and 2. Position 1 stands for this screen, which is why
        // onTabSelected does nothing for it.
        tabs.addTab(tabs.newTab().setText("قنوات"));
        tabs.addTab(tabs.newTab().setText("ملخصات"));
        tabs.addTab(tabs.newTab().setText("مباريات"));
        // Must run after the tabs are added, because it restyles the tab views that already exist.
        changeTabsFont();
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 opens AllChannelActivity and position 2 opens HomeActivity. This
                // activity stays below them, and when the user comes back, onResume selects
                // position 1 again.
                switch (tab.getPosition()) {
                    case 0:
                        startActivity(new Intent(MatchesSammaries.this, AllChannelActivity.class));
                        break;
                    case 1:
                        break;
                    case 2:
                        startActivity(new Intent(MatchesSammaries.this, HomeActivity.class));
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
    }

    /**
     * Walks the first child of the TabLayout, which is the strip that holds the tab views, and
     * then each tab's children. Every TextView it finds gets the bold asset font. This depends on
     * TabLayout's internal view layout.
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
                    //Put your font in assests folder
                    //assign name of the font here (Must be case sensitive)
                    Typeface font = Typeface.createFromAsset(getAssets(), Constants.FONT_BOLD);
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    /**
     * initLoader reuses an existing loader with id 0 and its data when there is one, and otherwise
     * creates one through onCreateLoader. The spinner is shown until onLoadFinished arrives.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!swipeRefreshRecyclerList.isRefreshing()) {
            swipeRefreshRecyclerList.setRefreshing(true);
        }
        getSupportLoaderManager().initLoader(0, null, getSammaryDataLoader);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores reverse ordering before the next load.
        reverseFlag = true;
        if (tabs.getChildCount() >= 1) {
            // Selects this screen's tab again after returning from a screen that another tab
            // opened. Since onTabSelected ignores position 1, this starts no activity.
            this.tab = this.tabs.getTabAt(1);
            this.tab.select();
        }
    }

    /**
     * Replaces the whole list each time, rather than appending. For example, a response with 5
     * items after an earlier one with 8 leaves exactly 5 rows.
     */
    private void addDataToList(MatchesSammariesResponse data) {
        modelList.clear();
        modelList.addAll(data.getData());
        if (reverseFlag)
            Collections.reverse(modelList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the listener on each call so that closing the ad opens the item that was just tapped,
     * and then requests the next interstitial. If no ad is ready, the item opens at once. Either
     * way, the item travels as the Parcelable extra "item", which SammariesContentActivity reads
     * in onCreate.
     */
    private void showAd(final SammaryModel item) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent sIntent = new Intent(MatchesSammaries.this, SammariesContentActivity.class);
                sIntent.putExtra("item", (Parcelable) item);
                startActivity(sIntent);
            }
        });
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            Intent sIntent = new Intent(this, SammariesContentActivity.class);
            sIntent.putExtra("item", (Parcelable) item);
            startActivity(sIntent);
        }

    }


    /**
     * Bind Views
     */
    private void findViews() {
        ButterKnife.bind(this);
    }

    /**
     * Init Toolbar
     */
    public void initToolbar() {
        // Passes this activity as the navigation listener, so the back icon ends up in
        // setNavigationOnClickListener. The next lines look up the toolbar's badge, notification
        // and refresh views and route their clicks to onClick.
        Util.manipulateToolbar(this, toolbar, R.drawable.ic_stat_arrow_back, this, true);
        notificationCountView = toolbar.findViewById(R.id.notificationCountView);
        FrameLayout frameLayout = toolbar.findViewById(R.id.notification_action);
        ImageView refresh = toolbar.findViewById(R.id.refresh);
        frameLayout.setOnClickListener(this);
        refresh.setOnClickListener(this);
    }

    /**
     * init adapter and Recycler View
     */
    private void setAdapter() {
        // Each row tap goes to showAd with that row's model.
        mAdapter = new ExplanationsAdapter(this, modelList);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(new ExplanationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SammaryModel model) {
                showAd(model);
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id. The notification view shows the stored message, and the refresh
        // view reloads the list.
        switch (view.getId()) {
            case R.id.notification_action:
                Toast.makeText(this, notificationMessage, Toast.LENGTH_SHORT).show();
                break;
            case R.id.refresh:
                Toast.makeText(this, "Refreshing...", Toast.LENGTH_SHORT).show();
                // Unlike a swipe, a button click does not start the spinner, so it is turned on
                // here before reloading.
                if (!swipeRefreshRecyclerList.isRefreshing()) {
                    swipeRefreshRecyclerList.setRefreshing(true);
                }
                getSupportLoaderManager().restartLoader(0, null, getSammaryDataLoader);
                break;
        }
    }

    @Override
    public void setNavigationOnClickListener() {
        // Called for the toolbar's back icon, and closes this screen.
        finish();
    }

    /**
     * Runs on the main thread because it changes view visibility. It shows the badge and keeps the
     * message for the next notification toast.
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
        // Hides the badge on every start, so only events that arrive while the screen is
        // registered show it.
        notificationCountView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, which matches the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}

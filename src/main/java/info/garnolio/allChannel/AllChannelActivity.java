/*
 * Shows a searchable list of channel groups under a horizontally snapping strip of live channels,
 * with an optional banner ad and interstitial ad. The live strip is filled once in onCreate from
 * JSON cached in preferences under HOME_DATA. The group list comes from loader 0, which starts
 * when the window attaches and restarts on the refresh button or on any NetworkEvent from the
 * event bus. Each load result is cached as JSON under CHANNELS_DATA, copied into mDataset for
 * display, and copied into mDataOrigin as the unfiltered source that search filters against. A
 * progress dialog is shown before each loader start and dismissed when a result arrives, and
 * tapping any group tries to show the interstitial.
 */
package info.garnolio.allChannel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.google.gson.Gson;

import info.garnolio.R;
import info.garnolio.adapter.ChannelGroupListAdapter;
import info.garnolio.adapter.SnappyLiveChannelAdapter;
import info.garnolio.events.NetworkEvent;
import info.garnolio.events.NotificationEvent;
import info.garnolio.loaders.GetChannelsDataAsyncTaskLoader;
import info.garnolio.model.Channel;
import info.garnolio.model.ChannelGroup;
import info.garnolio.model.ChannelsResponse;
import info.garnolio.model.HomeResponse;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for the toolbar's back, notification and refresh buttons, which onCreate wires to
 * this activity; the search button has its own listener.
 */
public class AllChannelActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Layout manager currently applied to mRecyclerView; setRecyclerViewLayoutManager replaces it
     * whenever the layout type is set.
     */
    protected RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /*live channels data*/
    @BindView(R.id.centerSnapRecyclerView)
    RecyclerView centerSnapRecyclerView;
    @BindView(R.id.text0)
    TextView textView0;
    @BindView(R.id.text1)
    TextView textView1;
    @BindView(R.id.text3)
    TextView textView3;
    /*nestedScroll Container*/
    @BindView(R.id.scroll_container)
    NestedScrollView scrollContainer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noData)
    LinearLayout noDataView;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.search_action)
    ImageView searchAction;
    @BindView(R.id.close_ad)
    ImageButton closeAd;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.ad_holder)
    RelativeLayout adHolder;
    private SnappyLiveChannelAdapter snappyLiveChannelAdapter;
    private List<Channel> listOfLiveChannels;
    private HomeResponse homeResponse;
    /**
     * Built once over mDataset; every later change mutates that same list in place and then calls
     * notifyDataSetChanged.
     */
    protected ChannelGroupListAdapter mAdapter;
    /*
        Channel groups data setup
    */
    protected List<ChannelGroup> mDataset;
    /**
     * Copy of the full result of the last load; filterRecyclerView rebuilds mDataset from it, so
     * clearing mDataset during a search loses no groups.
     */
    protected List<ChannelGroup> mDataOrigin;


    //Google Banner Ads
    private AdView mAdView;

    //Google InterstitialAd Ads
    private InterstitialAd mInterstitialAd;

    /**
     * Layout for the group list; a fresh start uses GRID_LAYOUT_MANAGER, and the current value is
     * saved under KEY_LAYOUT_MANAGER and restored when the activity is recreated.
     */
    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

    private static final String TAG = "FriendRequests";
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    /**
     * Number of columns in the grid layout.
     */
    private static final int SPAN_COUNT = 3;
    protected LayoutManagerType mCurrentLayoutManagerType;
    /**
     * Modal dialog shown around each loader run; it is not cancelable, so it stays up until a load
     * result or onDestroy dismisses it.
     */
    private ProgressDialog progressDoalog;
    private LinearLayout notificationCountView;
    /**
     * Text shown by the notification button's toast; each NotificationEvent replaces it.
     */
    private String notificationMessage;
    private ChannelsResponse channelsResponse;
    /**
     * Handed to the loader as its page argument and read when the loader is created.
     */
    private String page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_channel);
        ButterKnife.bind(this);

        Util.manipulateToolbar(this, toolbar, 0, null, true);
        notificationCountView = toolbar.findViewById(R.id.notificationCountView);
        FrameLayout notificationAction = toolbar.findViewById(R.id.notification_action);
        ImageView refreshAction = toolbar.findViewById(R.id.refresh);
        ImageView backAction = toolbar.findViewById(R.id.back);

        // The search button and the keyboard's search action below do the same two steps: filter
        // on the trimmed input, then hide the keyboard.
        searchAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterRecyclerView(searchInput.getText().toString().trim());
                Util.hideKeyboard(searchInput, AllChannelActivity.this);
            }
        });

        notificationAction.setOnClickListener(this);
        refreshAction.setOnClickListener(this);
        backAction.setOnClickListener(this);

        Util.changeViewTypeFace(this, Constants.FONT_REGULAR, searchInput);
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, textView0, textView1, textView3);
        /*Set Imeoption Search Event*/
        Util.setImeActionButton(AllChannelActivity.this, searchInput, EditorInfo.IME_ACTION_SEARCH, new Util.DoAction() {
            @Override
            public void doSomeWork() {
                filterRecyclerView(searchInput.getText().toString().trim());
                Util.hideKeyboard(searchInput, AllChannelActivity.this);
            }
        });

        // Placeholder message used until the first NotificationEvent arrives.
        notificationMessage = "there is no notifications.";

        progressDoalog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDoalog.setMessage("يتم تحميل البيانات...");
        progressDoalog.setCancelable(false);


        setListOfLiveChannels();
        setmRecyclerView(savedInstanceState);

        /* Browse for data  in Live Channels store first */
        if (!new LivePlusPrefStore(this).getPreferenceValue(Constants.HOME_DATA).isEmpty()){
            String json = new LivePlusPrefStore(this).getPreferenceValue(Constants.HOME_DATA);
            addDataToLiveChannel(new Gson().fromJson(json, HomeResponse.class));
        }
        //configure Ad
        mInterstitialAd = new InterstitialAd(this);

        // Ads are set up only when both unit ids are non-null; otherwise no banner is added and
        // the close button keeps its layout visibility.
        if (Constants.BANNER_AD1 != null && Constants.INTERSTITIAL_ADS1 != null) {
            MobileAds.initialize(getApplicationContext(), Constants.BANNER_AD1);

            // Create an ad.
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constants.BANNER_AD1);

            // Load Ad
            adHolder.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The close button appears only once a banner has actually loaded; tapping it
                    // hides the whole ad container for the rest of this activity's life.
                    closeAd.setVisibility(View.VISIBLE);
                }
            });
            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adContainer.setVisibility(View.GONE);
                }
            });

            mInterstitialAd.setAdUnitId(Constants.INTERSTITIAL_ADS1);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Set the AdListener.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reloads after each close so that a fresh interstitial can be ready for the
                    // next group tap.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }

    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise the tap only logs a
     * message, and no ad appears for that tap.
     */
    private void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /*All channels loader*/
    private LoaderManager.LoaderCallbacks<List<ChannelsResponse>> getChannelsDataLoader
            = new  LoaderManager.LoaderCallbacks<List<ChannelsResponse>>() {
        // Runs for id 0 on the first initLoader and on every restartLoader, so page is read at
        // that moment and must be set before a restart to affect it.
        @Override
        public Loader<List<ChannelsResponse>> onCreateLoader(int id, Bundle args) {
            return new GetChannelsDataAsyncTaskLoader(AllChannelActivity.this,"100000", page);
        }

        @Override
        public void onLoadFinished(Loader<List<ChannelsResponse>> loader, List<ChannelsResponse> data) {
            // A non-null result takes its first response, caches it as JSON under CHANNELS_DATA,
            // and replaces the shown groups. A null result keeps the current groups and only
            // updates the empty view. Both paths dismiss the dialog.
            if (data!=null){
                channelsResponse = data.get(0);
                String json = new Gson().toJson(channelsResponse);
                Log.d(TAG, json);
                //Save channels data to pref.
                LivePlusPrefStore store = new LivePlusPrefStore(AllChannelActivity.this);
                store.addPreference(Constants.CHANNELS_DATA,json);

                loadAllChannelsData(channelsResponse);
                progressDoalog.dismiss();
            }else{
                loadingComplete();
                progressDoalog.dismiss();
            }

            // Dismisses the dialog again when offline; Dialog.dismiss has no effect on a dialog
            // that is already hidden.
            if (!Util.isOnline(AllChannelActivity.this)){
                progressDoalog.dismiss();
            }

        }

        @Override
        public void onLoaderReset(Loader<List<ChannelsResponse>> loader) {

        }
    };

    /**
     * Shows the dialog each time the window attaches. initLoader reuses an existing loader 0
     * rather than starting a new one, and it delivers that loader's last result again if it
     * already has one.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        progressDoalog.show();
        getSupportLoaderManager().initLoader(0,  null, getChannelsDataLoader);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.notification_action:
                Toast.makeText(this, notificationMessage, Toast.LENGTH_SHORT).show();
                break;
            // restartLoader drops any load of id 0 that is still running and starts a new one, so
            // the next result reflects this request.
            case R.id.refresh:
                progressDoalog.show();
                getSupportLoaderManager().restartLoader(0, null, getChannelsDataLoader);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the horizontal live strip; LinearSnapHelper settles each fling with the nearest item
     * centred. The adapter wraps listOfLiveChannels, which addDataToLiveChannel later appends to.
     */
    private void setListOfLiveChannels(){
        listOfLiveChannels = new ArrayList<>();

        LinearLayoutManager centerLayourManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        centerSnapRecyclerView.setLayoutManager(centerLayourManager);
        snappyLiveChannelAdapter = new SnappyLiveChannelAdapter(this, listOfLiveChannels);
        centerSnapRecyclerView.setAdapter(snappyLiveChannelAdapter);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(centerSnapRecyclerView);
    }

    /**
     * Appends rather than replaces; onCreate calls it once with the cached home data.
     */
    private void addDataToLiveChannel(HomeResponse response){
        listOfLiveChannels.addAll(response.getItems().getChannels());
        snappyLiveChannelAdapter.notifyDataSetChanged();
    }

    //Notifications Event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationEvent event) {
        notificationCountView.setVisibility(View.VISIBLE);
        notificationMessage = event.getMessage();
    }

    //Networks Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkEvent event) {
        progressDoalog.show();
        getSupportLoaderManager().restartLoader(0, null, getChannelsDataLoader);
    }

    /**
     * Registering here and unregistering in onStop means events arrive only between start and
     * stop, and the badge is reset on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        notificationCountView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Dismisses the dialog before teardown so it does not outlive the window; the banner exists
     * only when ads were configured, hence the null check.
     */
    @Override
    protected void onDestroy() {
        progressDoalog.dismiss();
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates both lists before building the adapter over mDataset, and lets a saved layout type
     * override the grid default. Any tap on a group calls showAd.
     */
    private void setmRecyclerView(Bundle savedInstanceState) {
        //Setup list
        mDataset = new ArrayList<>();
        mDataOrigin = new ArrayList<>();

        //layout Manager
        mLayoutManager = new LinearLayoutManager(this);
        mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;


        if (savedInstanceState != null) {
            // Restore saved layout manager type.
            mCurrentLayoutManagerType = (LayoutManagerType) savedInstanceState
                    .getSerializable(KEY_LAYOUT_MANAGER);
        }
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);


        mAdapter = new ChannelGroupListAdapter(this, mDataset);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter.SetOnItemClickListener(new ChannelGroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showAd();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Keeps the first fully visible position across a layout swap; the cast holds for both types
     * because GridLayoutManager extends LinearLayoutManager. On the first call no manager is set
     * yet, so the list starts at position 0.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (mRecyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {

            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;


            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(this);
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;

            default:
                mLayoutManager = new LinearLayoutManager(this);
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Shows the no-data view only when mDataset is empty, for example after a load that returned
     * zero groups.
     */
    private void loadingComplete(){

        if (mDataset.size() > 0){
            noDataView.setVisibility(View.GONE);
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guarded because mDataset exists only after setmRecyclerView has run.
     */
    private void clearDataSet(){
        if (mDataset != null) {
            mDataset.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the shown groups with response.getAll() and updates the empty view. It then copies
     * the same groups into mDataOrigin, so later searches filter this load.
     */
    private void loadAllChannelsData(ChannelsResponse response){
        clearDataSet();

        mDataset.addAll(response.getAll());
        mAdapter.notifyDataSetChanged();

        loadingComplete();

        mDataOrigin.clear();
        mDataOrigin.addAll(mDataset);
    }

    /**
     * Matches the lowercased query as a substring of each group's lowercased text, scanning
     * mDataOrigin and keeping its order; an empty query restores every group. For example, "News"
     * becomes "news", which keeps a group titled "World NEWS" but drops one titled "Sports".
     */
    private void filterRecyclerView(String searchValue) {
        String lowerCaseSearchValue = searchValue.toLowerCase();
        clearDataSet();

        if (lowerCaseSearchValue.length() == 0) {
            mDataset.addAll(mDataOrigin);
        }else {
            for (ChannelGroup channels : mDataOrigin) {
                if (channels.getText().toLowerCase().contains(lowerCaseSearchValue)) {
                    mDataset.add(channels);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows the playable links of one summary received as the "item" extra. When a link is tapped, it
 * resolves that link's redirect and then opens PlayerActivity. setAdapter makes a row for each of
 * the summary's two URLs that contains "http", so a summary gives zero, one or two rows. A tap
 * runs GetUrlContentTask, which shows a blocking progress dialog and requests the URL without
 * following redirects. The task returns the Location header only on a 302, and onPostExecute hands
 * either the trimmed redirect target or the original URL to PlayerActivity. A swipe reloads
 * nothing here; it only hides the spinner after five seconds.
 */
package info.garnolio.matchesSammary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.google.android.gms.ads.MobileAds;

import info.garnolio.R;
import info.garnolio.adapter.SammariesContentAdapter;
import info.garnolio.events.NotificationEvent;
import info.garnolio.model.SammaryContentItemModel;
import info.garnolio.model.SammaryModel;
import info.garnolio.player.PlayerActivity;
import info.garnolio.utility.Constants;
import info.garnolio.utility.GridMarginDecoration;
import info.garnolio.utility.Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SammariesContentActivity extends AppCompatActivity implements View.OnClickListener, Util.NavigationOnClickListener {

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
    private SammariesContentAdapter mAdapter;
    private ArrayList<SammaryContentItemModel> modelList = new ArrayList<>();
    private String notificationMessage;
    private AdView mAdView;
    @BindView(R.id.ad_holder)
    RelativeLayout adHolder;
    /**
     * Read from the intent in onCreate before setAdapter, which builds the rows from it.
     * onPostExecute also reads its image.
     */
    private SammaryModel sammaryModel;
    /**
     * Built once in onCreate and reused by every GetUrlContentTask, which shows it before the
     * request and dismisses it afterwards.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sammaries_content);
        ButterKnife.bind(this);
        // Must run before setAdapter, which calls getters on this model.
        sammaryModel = getIntent().getParcelableExtra("item");
        findViews();
        initToolbar();
        setAdapter();
        swipeRefreshRecyclerList.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorAccent);

        swipeRefreshRecyclerList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded on a swipe. After 5000 ms the spinner is switched off if it
                // is still showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshRecyclerList.isRefreshing()) {
                            swipeRefreshRecyclerList.setRefreshing(false);
                        }
                    }
                }, 5000);
            }
        });

        notificationMessage = "there is no notifications.";
        // Only the banner id is checked, because this screen has no interstitial.
        if (Constants.BANNER_AD1 != null) {
            MobileAds.initialize(getApplicationContext(), Constants.BANNER_AD1);

            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constants.BANNER_AD1);
            adHolder.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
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
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user waits on it until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Checking Server..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
    }


    private void findViews() {
        ButterKnife.bind(this);
    }

    /**
     * Init Toolbar
     */
    public void initToolbar() {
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
        // Each URL gets its own row. A row built from the first URL leaves the second empty, and
        // the reverse holds for the next row. A summary where both URLs contain "http" yields two
        // rows with the same image.
        if (sammaryModel.getSecure_url().contains("http")) {
            modelList.add(new SammaryContentItemModel(sammaryModel.getImage(), sammaryModel.getSecure_url(), null));
        }
        if (sammaryModel.getSecure_url2().contains("http")) {
            modelList.add(new SammaryContentItemModel(sammaryModel.getImage(), null, sammaryModel.getSecure_url2()));
        }
        mAdapter = new SammariesContentAdapter(this, modelList);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new GridMarginDecoration(this, 2, 2, 2, 2));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(new SammariesContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SammaryContentItemModel model) {
                // Rows built from the second URL have a null first URL, so they take this branch.
                // An empty value or the literal text "null" in the first URL also falls back to
                // the second.
                if (model.getSecure_url() == null || model.getSecure_url().isEmpty() || model.getSecure_url().equalsIgnoreCase("null")) {
                    // The same URL goes to the constructor as a fallback, in case no redirect is
                    // found.
                    new GetUrlContentTask(model.getSecure_url2()).execute(model.getSecure_url2());
                } else {
                    new GetUrlContentTask(model.getSecure_url()).execute(model.getSecure_url());
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notification_action:
                Toast.makeText(this, notificationMessage, Toast.LENGTH_SHORT).show();
                break;
            // On this screen the refresh button only shows a toast and loads nothing.
            case R.id.refresh:
                Toast.makeText(this, "Refreshing...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void setNavigationOnClickListener() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationEvent event) {
        notificationCountView.setVisibility(View.VISIBLE);
        notificationMessage = event.getMessage();
    }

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
     * Takes the URL to probe as its parameter and returns the redirect target, or null. Both
     * onPreExecute and onPostExecute run on the main thread and use the activity's dialog and
     * model.
     */
    private class GetUrlContentTask extends AsyncTask<String, Integer, String> {

        private String secureUrl;

        public GetUrlContentTask(String secure_url) {
            // This is the URL that gets played when the probe yields no redirect.
            this.secureUrl = secure_url;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String gotoUrl = null;
            try {
                URL obj = new URL(args[0]);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                // Redirects are not followed, so a 302 response keeps its Location header readable
                // here instead of being replaced by the target's response.
                conn.setInstanceFollowRedirects(false);

                // Reading the header fields performs the request. The loop below only logs them.
                Map<String, List<String>> map = conn.getHeaderFields();

                System.out.println("Printing Response Header...\n");

                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    System.out.println("Key : " + entry.getKey()
                            + " ,Value : " + entry.getValue());
                }

                System.out.println("\nGet Response Header By Key ...\n");
                // The Location header is kept only when the status is 302. For example, a 301 or a
                // 200 falls through and the task returns null.
                gotoUrl = conn.getHeaderField("Location");
                int status = conn.getResponseCode();
                conn.disconnect();
                if (status == HttpURLConnection.HTTP_MOVED_TEMP) {
                    return gotoUrl;
                }

            } catch (Exception e) {
                // Any failure, such as a malformed URL or a network error, ends with a null
                // result, so the original URL is used.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String location) {
            // Runs on the main thread after doInBackground, so the dialog is closed before the
            // player starts.
            progressDialog.dismiss();
            if (location != null) {
                System.out.println("Server - " + location);
            } else {
                System.out.println("Key 'Server' is not found!");
            }
            System.out.println("\n Done");
            if (location != null) {
                // Removes the "_definst_/" segment from the redirect target, so "a/_definst_/b"
                // becomes "a/b".
                secureUrl = location.replace("_definst_/", "");
            }
            // These static fields are set before the player activity starts. The channel name is
            // left empty for summaries.
            PlayerActivity.SHARED_URL = secureUrl;
            PlayerActivity.SHARED_CHANNEL_LOGO = sammaryModel.getImage();
            PlayerActivity.SHARED_CHANNEL_NAME = "";
            Intent intent = new Intent(SammariesContentActivity.this, PlayerActivity.class);
            intent.putExtra("prefer_extension_decoders", false);
            // The same resolved URL is also passed as the intent's data.
            intent.setData(Uri.parse(secureUrl));
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            SammariesContentActivity.this.startActivity(intent);
        }

    }
}

/*
 * Loads the explanation entries with GetExplanationsAsyncTaskLoader into modelList, which
 * ExplanationsAdapter shows as a vertical list. The first load starts in onCreate with the refresh
 * spinner already on. A pull to refresh restarts the same loader, and each finished load turns the
 * spinner off. A row tap sends the chosen SammaryModel to SammariesContentActivity as the extra
 * "item". The toolbar's back arrow ends the activity through setNavigationOnClickListener.
 */
package info.garnolio.appExplanations;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import info.garnolio.R;
import info.garnolio.adapter.ExplanationsAdapter;
import info.garnolio.loaders.GetExplanationsAsyncTaskLoader;
import info.garnolio.matchesSammary.SammariesContentActivity;
import info.garnolio.model.MatchesSammariesResponse;
import info.garnolio.model.SammaryModel;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's explanation videos (api/videos/2); a row opens its links as a summary does.
 */
public class ExplanationsActivity extends AppCompatActivity implements Util.NavigationOnClickListener {

    private SwipeRefreshLayout swipeRefreshRecyclerList;
    private ExplanationsAdapter mAdapter;
    /**
     * Shared with the adapter, so loads change it in place and never replace it. Assigning a new
     * list here would leave the adapter showing the old one.
     */
    private ArrayList<SammaryModel> modelList = new ArrayList<>();

    /**
     * Both initLoader and restartLoader use loader id 0 with these callbacks, so a refresh
     * replaces the load in progress instead of adding another.
     */
    private LoaderManager.LoaderCallbacks<List<MatchesSammariesResponse>> getExplanationsLoader = new LoaderManager.LoaderCallbacks<List<MatchesSammariesResponse>>() {
        @Override
        public Loader<List<MatchesSammariesResponse>> onCreateLoader(int id, Bundle bundle) {
            return new GetExplanationsAsyncTaskLoader(ExplanationsActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<List<MatchesSammariesResponse>> loader, List<MatchesSammariesResponse> data) {
            // Only the first response's data is shown. A null result keeps the current rows on
            // screen and only stops the spinner.
            if (data != null) {
                modelList.clear();
                modelList.addAll(data.get(0).getData());
                mAdapter.notifyDataSetChanged();
            }
            swipeRefreshRecyclerList.setRefreshing(false);
        }

        @Override
        public void onLoaderReset(Loader<List<MatchesSammariesResponse>> loader) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanations);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Util.manipulateToolbar(this, toolbar, R.drawable.ic_stat_arrow_back, this, true);
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, (TextView) findViewById(R.id.toolbar_title));

        swipeRefreshRecyclerList = findViewById(R.id.swipe_refresh_recycler_list);
        swipeRefreshRecyclerList.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorAccent);
        swipeRefreshRecyclerList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // restartLoader drops any previous result and fetches again, whereas initLoader
                // would hand back data already loaded.
                getSupportLoaderManager().restartLoader(0, null, getExplanationsLoader);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExplanationsAdapter(this, modelList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(new ExplanationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SammaryModel model) {
                Intent intent = new Intent(ExplanationsActivity.this, SammariesContentActivity.class);
                // The cast makes the Parcelable form of putExtra the one used.
                intent.putExtra("item", (Parcelable) model);
                startActivity(intent);
            }
        });

        // The spinner is switched on by hand because SwipeRefreshLayout shows it by itself only
        // for a user pull. initLoader reuses an existing loader's data, for example after a
        // rotation, instead of fetching again.
        swipeRefreshRecyclerList.setRefreshing(true);
        getSupportLoaderManager().initLoader(0, null, getExplanationsLoader);
    }

    @Override
    public void setNavigationOnClickListener() {
        // Closes the screen when the toolbar's navigation icon is tapped.
        finish();
    }
}

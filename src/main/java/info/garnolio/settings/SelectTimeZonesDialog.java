/*
 * Floating, dialog-style screen that lists time zones read from the bundled timezones.json asset
 * and returns the chosen one to its caller. When the window attaches, the file is read, each array
 * element is turned into a TimeZoneItem with Gson, and the items go into mDataset, which the
 * adapter shares. OK returns the static time_zone under the "time_zone" extra, or shows a toast if
 * it is still null. Cancel and drag-dismiss finish without setting a result.
 */
package info.garnolio.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissLinearLayout;
import com.commit451.elasticdragdismisslayout.ElasticDragDismissListener;
import com.google.gson.Gson;

import info.garnolio.R;
import info.garnolio.adapter.DialogTimeZonesCustomAdapter;
import info.garnolio.model.TimeZoneItem;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectTimeZonesDialog extends AppCompatActivity
        implements View.OnClickListener,DialogTimeZonesCustomAdapter.SingleClickListener {

    // Views
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.noData)
    LinearLayout noDataView;
    @BindView(R.id.draggable_frame)
    ElasticDragDismissLinearLayout draggableFrame;
    @BindView(R.id.cancel_action)
    Button cancelAction;
    @BindView(R.id.ok_action)
    Button okAction;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Log tag, used only by the refresh listener.
     */
    private static final String TAG = "FriendRequests";
    // Variables
    protected RecyclerView.LayoutManager mLayoutManager;
    protected DialogTimeZonesCustomAdapter mAdapter;
    protected List<TimeZoneItem> mDataset;
    /**
     * Number of columns, used only when the grid layout type is chosen.
     */
    private static final int SPAN_COUNT = 2;
    /**
     * Bundle key under which onSaveInstanceState stores the current layout type.
     */
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    protected LayoutManagerType mCurrentLayoutManagerType;
    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
    /**
     * Static, so its value outlives any single instance of this activity; OK returns a result only
     * when it is non-null.
     */
    public static String time_zone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_zone_dialog);
        // Bind views:
        ButterKnife.bind(this);
        // Set views:
        setmRecyclerView(savedInstanceState);
        // Custom fonts.
        Util.changeViewTypeFace(this,Constants.FONT_BOLD,toolbarTitle,cancelAction,okAction);

        // Dragging the frame away finishes the activity just as cancel does, so the caller gets no
        // RESULT_OK.
        draggableFrame.addListener(new ElasticDragDismissListener() {
            @Override
            public void onDragDismissed() {
                finish();
            }

            @Override
            public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {}
        });

        // Set click listeners:
        cancelAction.setOnClickListener(this);
        okAction.setOnClickListener(this);
    }

    // Make activity floating:
    @Override
    protected void onStart() {
        super.onStart();
        // A WRAP_CONTENT window on a transparent background is what makes the activity look like a
        // floating panel.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onItemClickListener(int position, View view) {
        // Position and view are ignored; the adapter is only told that an item was selected.
        mAdapter.selectedItem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                if (time_zone != null) {
                    Intent intent = new Intent();
                    intent.putExtra(Constants.TIME_ZONE, time_zone);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Asks the user to pick a time zone first, and keeps the dialog open.
                    Toast.makeText(this, "من فضلك اختار منطقة زمنية!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Recycler view methods:
    // @targets: Set the default layout manager and Swipe refresh.
    private void setmRecyclerView(Bundle savedInstanceState) {
        // The list is created here and handed to the adapter, and later loads fill it in place so
        // the adapter keeps seeing the same object.
        mDataset = new ArrayList<>();
        // Set default LayoutManager
        mLayoutManager = new LinearLayoutManager(this);
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        // Restore previously saved layout manager type
        if (savedInstanceState != null) {
            mCurrentLayoutManagerType = (LayoutManagerType) savedInstanceState.getSerializable(KEY_LAYOUT_MANAGER);
        }
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);
        // Set adapter
        mAdapter = new DialogTimeZonesCustomAdapter(this, mDataset);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Set swipe refresh:
        mSwipeRefresh.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        // Pushes the progress spinner 24dp down from the top.
        mSwipeRefresh.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh called from SwipeRefreshLayout");
                // The listener only shows the spinner and starts no load; it stays unused anyway,
                // because refresh is disabled right below.
                if (!mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(true);
                }
            }
        });
        mSwipeRefresh.setEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save currently selected layout manager.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Keeps the user's place when the layout manager is swapped. The cast works for both types
     * because GridLayoutManager extends LinearLayoutManager. For example, if item 5 is the first
     * fully visible row, the new manager scrolls to 5; on the first call no manager exists yet, so
     * it scrolls to 0.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;
        // If a layout manager has already been set, get current scroll position.
        if (mRecyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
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

    // Loading data.
    private void loadingComplete() {
        // Stops any spinner, then shows the empty view only when the dataset has no items.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }

        if (mDataset.size()>0)
            noDataView.setVisibility(View.GONE);
        else
            noDataView.setVisibility(View.VISIBLE);
    }

    private void clearDataSet() {
        // The null guard covers a call that comes before setmRecyclerView has created the list.
        if (mDataset !=null) {
            mDataset.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once the window is attached, after onCreate has set up the adapter. Clearing first
     * keeps a repeated attach from adding every time zone twice.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clear time zones list
        clearDataSet();
        // Start loading data (from assets):
        try {
            InputStream is = getAssets().open("timezones.json");
            // Lines are joined without separators, which does not change how the JSON parses,
            // because line breaks between tokens are just whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder loadedTextBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                loadedTextBuilder.append(line);
            }
            reader.close();
            // Any exception while reading or parsing jumps to the catch, which skips the notify
            // and loadingComplete calls below.
            JSONArray all_results = new JSONArray(loadedTextBuilder.toString());
            for (int i = 0; i < all_results.length(); i++) {
                JSONObject single_match = all_results.optJSONObject(i);
                TimeZoneItem item = new Gson().fromJson(single_match.toString(), TimeZoneItem.class);
                mDataset.add(item);
            }
            mAdapter.notifyDataSetChanged();
            loadingComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check network access:
        if (!Util.isOnline(SelectTimeZonesDialog.this)) {
            loadingComplete();
        }
    }
}

/*
 * Lets the user pick one server from a list handed over in the launching intent, shown as a
 * floating panel that a drag can dismiss, and returns the pick as an activity result.
 * setmRecyclerView, called from onCreate, builds an empty list, the adapter and the swipe layout.
 * onAttachedToWindow then loads the intent's "servers" extra and updates the empty view through
 * loadingComplete. The OK button sends the four static server fields back. server_name, server_url
 * and url_type must be non-null, while secure_url is passed as it stands.
 */
package info.garnolio.liveOptions;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissLinearLayout;
import com.commit451.elasticdragdismisslayout.ElasticDragDismissListener;

import info.garnolio.R;
import info.garnolio.adapter.DialogServersCustomAdapter;
import info.garnolio.model.Server;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class SelectResolutionDialog extends AppCompatActivity implements View.OnClickListener, DialogServersCustomAdapter.SingleClickListener {

    private static final String TAG = "FriendRequests";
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
    protected DialogServersCustomAdapter mAdapter;
    protected List<Server> mDataset;
    protected LayoutManagerType mCurrentLayoutManagerType;
    protected RecyclerView.LayoutManager mLayoutManager;
    private static final int SPAN_COUNT = 2;
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
    /**
     * Static fields shared by all instances of the class; onClick reads them as the current
     * choice.
     */
    public static String server_name;
    public static String server_url;
    public static String url_type;
    /**
     * Not part of the null check in onClick, so it can go into the result as null.
     */
    public static String secure_url;


    @Override
    public void onItemClickListener(int position, View view) {
        // Position and view are not used; the adapter's selectedItem is the only call.
        mAdapter.selectedItem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_action:
                // Finishing with no setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            case R.id.ok_action:
                // For example, server_name and server_url set but url_type null shows the toast
                // and leaves the dialog open.
                if (server_name != null && server_url != null && url_type != null){
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("server_name", server_name);
                    returnIntent.putExtra("server_url", server_url);
                    returnIntent.putExtra("url_type", url_type);
                    returnIntent.putExtra("secure_url", secure_url);
                    // RESULT_OK with four string extras keyed by the same names as the fields.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }else {
                    Toast.makeText(this, "اختار جودة!", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_resolution_dialog);
        // Placed after setContentView and before setmRecyclerView, which uses mRecyclerView and
        // mSwipeRefresh straight away.
        ButterKnife.bind(this);

        setmRecyclerView(savedInstanceState);
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, toolbarTitle, cancelAction, okAction);

        // A completed drag-dismiss finishes with no result, like Cancel; onDrag leaves the
        // intermediate offsets unused.
        draggableFrame.addListener(new ElasticDragDismissListener() {
            @Override
            public void onDragDismissed() {
                finish();
            }

            @Override
            public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {

            }

        });

        cancelAction.setOnClickListener(this);
        okAction.setOnClickListener(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Sizing the window to its content with a transparent background makes the activity appear
        // as a floating dialog. This runs on every start.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * mDataset must exist before the adapter is built around it. The layout manager is chosen
     * first, then the adapter is attached.
     */
    private void setmRecyclerView(Bundle savedInstanceState) {
        mDataset = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(this);

        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        // Only a recreated activity has a saved type; otherwise the list stays linear.
        if (savedInstanceState != null) {
            // Restore saved layout manager type.
            mCurrentLayoutManagerType = (LayoutManagerType) savedInstanceState
                    .getSerializable(KEY_LAYOUT_MANAGER);
        }
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);

        mAdapter = new DialogServersCustomAdapter(this, mDataset);
        mAdapter.setOnItemClickListener(this);
        // Set DialogServersCustomAdapter as the adapter for RecyclerView.
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefresh.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
        // The end offset is 24dp in pixels, truncated to int; for example, a density of 2.0 gives
        // 48 px.
        mSwipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh called from SwipeRefreshLayout");
                // Only switches the spinner on; loadingComplete is the sole place that switches it
                // off.
                if (!mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(true);
            }
        });
        // Disabled, so the user cannot start a refresh by swiping.
        mSwipeRefresh.setEnabled(false);
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved before super so that setmRecyclerView finds it after recreation.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }


    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        if (mRecyclerView.getLayoutManager() != null) {
            // GridLayoutManager is a LinearLayoutManager subclass, so this cast holds for either
            // type. On the first call there is no manager yet and the position stays 0.
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        // Sets the manager and the stored type together, keeping onSaveInstanceState consistent
        // with the display.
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
        // Scrolls back to the previously first fully visible item after the manager is swapped.
        mRecyclerView.scrollToPosition(scrollPosition);
    }
    private void loadingComplete() {
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
        // The empty view is shown only when no servers are loaded; for example, 2 servers hide it.
        if (mDataset.size()>0) noDataView.setVisibility(View.GONE);
        else noDataView.setVisibility(View.VISIBLE);
    }
    private void clearDataSet() {
        if (mDataset != null) {
            // Guarded so nothing happens before setmRecyclerView has created the list; it notifies
            // right after clearing.
            mDataset.clear();
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the list the launching intent put under "servers", on every attach to the window.
        ArrayList<Server> datasets = getIntent().getParcelableArrayListExtra("servers");

        // Replaces rather than appends, so attaching again does not duplicate entries.
        if (datasets != null){
            clearDataSet();
            mDataset.addAll(datasets);
            mAdapter.notifyDataSetChanged();
            loadingComplete();
        }
        // Offline with no extra, this still stops any spinner and shows the empty view for the
        // empty list.
        if (!Util.isOnline(this)){
            loadingComplete();
        }
    }
}

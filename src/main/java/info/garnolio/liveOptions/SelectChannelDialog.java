/*
 * Shows a floating list of channels that a drag can dismiss, taken from the launching intent, and
 * returns the chosen channel to the caller as an activity result. onCreate inflates the layout,
 * binds the views, builds the list through setmRecyclerView and wires the two buttons.
 * onAttachedToWindow later fills the list from the intent's "channels" extra and switches the
 * empty view through loadingComplete. On OK, the static channel_name and servers are packed into
 * the result only if both are non-null; otherwise a toast keeps the dialog open.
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
import info.garnolio.adapter.DialogChannelsCustomAdapter;
import info.garnolio.model.Channel;
import info.garnolio.model.Server;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelDialog extends AppCompatActivity implements View.OnClickListener, DialogChannelsCustomAdapter.SingleClickListener {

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
    protected DialogChannelsCustomAdapter mAdapter;
    protected List<Channel> mDataset;
    protected LayoutManagerType mCurrentLayoutManagerType;
    protected RecyclerView.LayoutManager mLayoutManager;
    private static final int SPAN_COUNT = 2;
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
    /**
     * Static, so these are shared by every instance of the class rather than held per dialog.
     * onClick requires both to be non-null before it returns a result.
     */
    public static String channel_name;
    public static ArrayList<Server> servers;


    /**
     * The clicked position and view are not used; only the adapter's selectedItem is called.
     */
    @Override
    public void onItemClickListener(int position, View view) {
        mAdapter.selectedItem();
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        switch (v.getId()){
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                // Both values must be set. For example, a channel name with servers still null
                // falls to the toast branch, and the dialog stays open.
                if (channel_name != null && servers != null){
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("channel_name", channel_name);
                    // The result carries the name under "channel_name" and the server list as a
                    // parcelable list under "servers".
                    returnIntent.putParcelableArrayListExtra("servers", servers);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }else {
                    Toast.makeText(this, "من فضلك اختار قناة!", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_channel_dialog);
        // Runs after setContentView. setmRecyclerView below dereferences mRecyclerView and
        // mSwipeRefresh, so they must be assigned by this point.
        ButterKnife.bind(this);

        setmRecyclerView(savedInstanceState);
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, toolbarTitle, cancelAction, okAction);

        // Only onDragDismissed acts, finishing with no result, just like Cancel. The drag offsets
        // passed to onDrag are ignored.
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
        // A wrap-content size and a transparent window background let the layout's own shape show
        // as a floating panel. This is applied again on every start.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Order matters here: mDataset is created before the adapter that wraps it, and the layout
     * manager is set before the adapter is attached.
     */
    private void setmRecyclerView(Bundle savedInstanceState) {
        mDataset = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(this);

        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        // A saved type exists only if onSaveInstanceState ran earlier, as on recreation after
        // rotation. A first launch keeps LINEAR_LAYOUT_MANAGER.
        if (savedInstanceState != null) {
            // Restore saved layout manager type.
            mCurrentLayoutManagerType = (LayoutManagerType) savedInstanceState
                    .getSerializable(KEY_LAYOUT_MANAGER);
        }
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);

        mAdapter = new DialogChannelsCustomAdapter(this, mDataset);
        mAdapter.setOnItemClickListener(this);
        // Set DialogChannelsCustomAdapter as the adapter for RecyclerView.
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefresh.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
        // The spinner's end offset is 24dp converted to pixels and then truncated; at a display
        // density of 3.0 that is 72 px.
        mSwipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        // The listener only forces the spinner on. Nothing is loaded here, and loadingComplete is
        // what turns the spinner off.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh called from SwipeRefreshLayout");
                if (!mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(true);
            }
        });
        // Pull-to-refresh is disabled, so user swipes do not trigger the listener above.
        mSwipeRefresh.setEnabled(false);
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The type is written before super, so it is in the bundle that setmRecyclerView reads
        // back on recreation.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }


    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        // The cast works for both manager types because GridLayoutManager extends
        // LinearLayoutManager. With no manager set yet, as on the first call from
        // setmRecyclerView, the position stays 0.
        if (mRecyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        // The manager and mCurrentLayoutManagerType are replaced together, so the type saved in
        // onSaveInstanceState matches what is displayed.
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
        // Returns to the first fully visible item, so switching managers keeps the list near where
        // it was.
        mRecyclerView.scrollToPosition(scrollPosition);
    }
    private void loadingComplete() {
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
        // With 3 channels the empty view is hidden; with 0 channels it is shown.
        if (mDataset.size()>0) noDataView.setVisibility(View.GONE);
        else noDataView.setVisibility(View.VISIBLE);
    }
    private void clearDataSet() {
        if (mDataset != null) {
            mDataset.clear();
            // Notifies straight after clearing so the adapter never refers to removed items before
            // the caller adds new ones. Guarded so that a call made before setmRecyclerView does
            // nothing.
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The launching intent must carry the list under "channels". It is read each time the
        // window attaches.
        ArrayList<Channel> datasets = getIntent().getParcelableArrayListExtra("channels");

        // A missing extra leaves both the list and the empty view as they were.
        if (datasets != null){
            clearDataSet();
            mDataset.addAll(datasets);
            mAdapter.notifyDataSetChanged();
            loadingComplete();
        }
        // When offline, loadingComplete still runs, so the spinner stops and, with nothing loaded,
        // the empty view appears.
        if (!Util.isOnline(this)){
            loadingComplete();
        }
    }
}

/*
 * Runs as an activity shown as a floating dialog. It lists the commentators passed in the
 * launching intent's "comments" extra and returns a commentator name and a channel list to its
 * caller. onCreate binds the views and builds the list, and onAttachedToWindow then fills the
 * shared dataset. OK returns the static comment_name and channels only when both are set. Cancel
 * and a drag-dismiss close the dialog without setting a result.
 */
package info.garnolio.liveOptions;

import android.app.ActionBar;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissLinearLayout;
import com.commit451.elasticdragdismisslayout.ElasticDragDismissListener;

import info.garnolio.R;
import info.garnolio.adapter.DialogCommentCustomAdapter;
import info.garnolio.model.Channel;
import info.garnolio.model.Commentator;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Select voice dialog.
 */
public class SelectVoiceDialog extends AppCompatActivity implements View.OnClickListener, DialogCommentCustomAdapter.SingleClickListener {
    /**
     * Column count, used only when the grid layout type is chosen.
     */
    private static final int SPAN_COUNT = 2;
    private static final String TAG = "FriendRequests";
    /**
     * Kept across recreation: onSaveInstanceState stores it under KEY_LAYOUT_MANAGER and
     * setmRecyclerView reads it back.
     */
    protected LayoutManagerType mCurrentLayoutManagerType;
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
    protected DialogCommentCustomAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter is given this same list, so clearing or adding items and then calling
     * notifyDataSetChanged updates the list on screen.
     */
    protected List<Commentator> mDataset;
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    /**
     * Static, so these values are shared by all instances and stay set after the activity
     * finishes. OK sends a result only when both are non-null.
     */
    public static ArrayList<Channel> channels;
    public static String comment_name;


    //custom Adapter interface
    @Override
    public void onItemClickListener(int position, View v) {
        mAdapter.selectedItem();
    }


    @Override
    public void onClick(View v) {
        // Only the cancel and OK buttons register this listener.
        switch (v.getId()) {
            case R.id.cancel_action:
                // Finishing without calling setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;

            case R.id.ok_action:
                // If either value is missing, a short toast asks the user to choose, and the
                // dialog stays open.
                if (comment_name != null && channels != null) {
                    Intent intent = new Intent();
                    intent.putExtra("comment_name", comment_name);
                    intent.putParcelableArrayListExtra("channels", channels);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "من فضلك اختار معلق!", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_voice_dialog);
        // This must follow setContentView, because the views are looked up in the inflated layout.
        // It must also precede setmRecyclerView, which uses mRecyclerView and mSwipeRefresh.
        ButterKnife.bind(this);
        setmRecyclerView(savedInstanceState);
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, toolbarTitle, cancelAction, okAction);


        // Dragging the frame far enough to dismiss it closes the dialog, just as cancel does.
        draggableFrame.addListener(new ElasticDragDismissListener() {
            @Override
            public void onDragDismissed() {
                SelectVoiceDialog.this.finish();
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
        // Done on every start: the wrap-content size and the transparent background make the
        // activity look like a floating dialog rather than a full screen.
        getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Set recycler view
     *
     * @param savedInstanceState the saved instance state
     */
    private void setmRecyclerView(Bundle savedInstanceState) {
        // The linear layout is the default; a saved state replaces it just below.
        mDataset = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        if (savedInstanceState != null) {
            mCurrentLayoutManagerType = (LayoutManagerType) savedInstanceState.getSerializable(KEY_LAYOUT_MANAGER);
        }
        // On the first call the RecyclerView has no layout manager yet, so the scroll position
        // stays 0.
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);

        mAdapter = new DialogCommentCustomAdapter(this, mDataset);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        // The spinner's end offset is 24dp converted to pixels; on a screen with density 2.0 that
        // is 48 px.
        mSwipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        // The listener only shows the spinner and loads nothing. loadingComplete hides the spinner
        // again.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh called from SwipeRefreshLayout");

                if (!mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(true);
            }
        });
        // The pull gesture is switched off, so a user can't start the refresh listener above.
        mSwipeRefresh.setEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The type is stored before calling super, so it is in the bundle when the state is saved.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Set recycler view layout manager to the one given.
     *
     * @param layoutManagerType Type of layout manager to switch to.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (mRecyclerView.getLayoutManager() != null) {
            // The cast also holds for the grid layout, because GridLayoutManager extends
            // LinearLayoutManager.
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
            // Any value not matched above falls back to the linear layout.
            default:
                mLayoutManager = new LinearLayoutManager(this);
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The item that was first fully visible under the old layout manager stays in view under
        // the new one.
        mRecyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Statement if there is data or not
     */
    private void loadingComplete() {
        // Stops the spinner in case onRefresh turned it on.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // The empty-state view is shown only when the list has no commentators.
        if (mDataset.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clear the data set of commentators
     */
    private void clearDataSet() {
        // The list is non-null once onCreate has run; this check guards any call made before that.
        if (mDataset != null) {
            mDataset.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Commentator must be Parcelable to travel in this extra. If the extra is absent, the list
        // stays empty.
        ArrayList<Commentator> commentators = getIntent().getParcelableArrayListExtra("comments");
        if (commentators != null) {
            // The list is cleared before adding, so attaching to a window again does not duplicate
            // items.
            clearDataSet();
            mDataset.addAll(commentators);
            mAdapter.notifyDataSetChanged();
            loadingComplete();

        }

        // When Util.isOnline returns false, the spinner is stopped and the empty-state view is
        // updated even if no extra arrived.
        if (!Util.isOnline(this)) {
            loadingComplete();
        }
    }

    /**
     * The enum Layout manager type.
     */
    private enum LayoutManagerType {
        /**
         * Grid layout manager layout manager type.
         */
        GRID_LAYOUT_MANAGER,
        /**
         * Linear layout manager layout manager type.
         */
        LINEAR_LAYOUT_MANAGER
    }
}

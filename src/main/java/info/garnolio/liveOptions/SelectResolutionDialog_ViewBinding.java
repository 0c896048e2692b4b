/*
 * Connects a SelectResolutionDialog to its layout by finding seven views by resource id and
 * storing them in the dialog's fields, then sets those fields back to null in unbind. The
 * one-argument constructor searches from the window's decor view, so it can only be used once the
 * dialog's content view is in place. A missing view, or one of the wrong type, makes construction
 * fail.
 */
package info.garnolio.liveOptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissLinearLayout;

import info.garnolio.R;

/**
 * The type Select resolution dialog view binding.
 */
public class SelectResolutionDialog_ViewBinding implements Unbinder {
    private SelectResolutionDialog target;

    @UiThread
    public SelectResolutionDialog_ViewBinding(SelectResolutionDialog target) {
        // Uses the decor view as the search root, so every id in the window's hierarchy can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectResolutionDialog_ViewBinding(SelectResolutionDialog target, View source) {
        // The target is kept only so that unbind can clear the same fields later.
        this.target = target;

        // The description string names the field in the error raised when this id is absent or has
        // an unexpected view type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noDataView'", LinearLayout.class);
        target.draggableFrame = Utils.findRequiredViewAsType(source, R.id.draggable_frame, "field 'draggableFrame'", ElasticDragDismissLinearLayout.class);
        target.cancelAction = Utils.findRequiredViewAsType(source, R.id.cancel_action, "field 'cancelAction'", Button.class);
        target.okAction = Utils.findRequiredViewAsType(source, R.id.ok_action, "field 'okAction'", Button.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectResolutionDialog target = this.target;
        // A second call to unbind finds target already null and throws, so bindings are cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeat call hits the guard
        // above.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
        target.noDataView = null;
        target.draggableFrame = null;
        target.cancelAction = null;
        target.okAction = null;
        target.toolbarTitle = null;
    }
}

/*
 * Fills SelectTimeZonesDialog's view fields from a source view and clears them again on unbind. It
 * makes one call per field, passing the view id, a label naming the field, and the expected class.
 * unbind can run only once; after it, every bound field is null.
 */
package info.garnolio.settings;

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

public class SelectTimeZonesDialog_ViewBinding implements Unbinder {
  private SelectTimeZonesDialog target;

  @UiThread
  public SelectTimeZonesDialog_ViewBinding(SelectTimeZonesDialog target) {
    // Uses the activity window's decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTimeZonesDialog_ViewBinding(SelectTimeZonesDialog target, View source) {
    this.target = target;

    // Each field gets the result for its id from the layout that the activity set in onCreate.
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
    SelectTimeZonesDialog target = this.target;
    // A second unbind throws, because the target was already dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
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

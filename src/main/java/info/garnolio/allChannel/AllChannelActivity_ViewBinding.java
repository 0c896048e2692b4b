/*
 * Binds AllChannelActivity's view fields to views found under a root view and clears them again.
 * The constructor looks up each id and requires a view of the expected type. unbind nulls every
 * field and may be called only once.
 */
package info.garnolio.allChannel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.garnolio.R;

public class AllChannelActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private AllChannelActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as onCreate does before binding.
   */
  @UiThread
  public AllChannelActivity_ViewBinding(AllChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error naming the field if the id is absent under source or the view
   * is not of the expected type.
   */
  @UiThread
  public AllChannelActivity_ViewBinding(AllChannelActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.centerSnapRecyclerView = Utils.findRequiredViewAsType(source, R.id.centerSnapRecyclerView, "field 'centerSnapRecyclerView'", RecyclerView.class);
    target.textView0 = Utils.findRequiredViewAsType(source, R.id.text0, "field 'textView0'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'textView3'", TextView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noDataView'", LinearLayout.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.searchAction = Utils.findRequiredViewAsType(source, R.id.search_action, "field 'searchAction'", ImageView.class);
    target.closeAd = Utils.findRequiredViewAsType(source, R.id.close_ad, "field 'closeAd'", ImageButton.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.adHolder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'adHolder'", RelativeLayout.class);
  }

  /**
   * Clears target before nulling the fields, so a second call finds it null and throws
   * IllegalStateException instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.centerSnapRecyclerView = null;
    target.textView0 = null;
    target.textView1 = null;
    target.textView3 = null;
    target.scrollContainer = null;
    target.mRecyclerView = null;
    target.noDataView = null;
    target.searchInput = null;
    target.searchAction = null;
    target.closeAd = null;
    target.adContainer = null;
    target.adHolder = null;
  }
}

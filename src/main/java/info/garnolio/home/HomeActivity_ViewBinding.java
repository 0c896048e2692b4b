/*
 * Binds views from HomeActivity's layout to its fields and clears them again, following Butter
 * Knife's Unbinder contract. The constructor looks up each field's view by resource id under a
 * root view, which by default is the window's decor view, and assigns it. unbind nulls every field
 * and detaches from the activity. The activity reference is the only state, so unbind succeeds
 * once and a second call throws.
 */
package info.garnolio.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.garnolio.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Using the decor view as the root lets any id anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller search a different root view. Every lookup is required, so an id missing under
   * source, or a view of the wrong class, makes construction fail with an exception instead of
   * leaving a field null.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message when this lookup fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.centerSnapRecyclerView = Utils.findRequiredViewAsType(source, R.id.centerSnapRecyclerView, "field 'centerSnapRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.tvLiveChanel = Utils.findRequiredViewAsType(source, R.id.tv_live_chanel, "field 'tvLiveChanel'", TextView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noDataView'", LinearLayout.class);
    target.closeAd = Utils.findRequiredViewAsType(source, R.id.close_ad, "field 'closeAd'", ImageButton.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.topAdImage = Utils.findRequiredViewAsType(source, R.id.topAdImage, "field 'topAdImage'", ImageView.class);
    target.topAdTitle = Utils.findRequiredViewAsType(source, R.id.topAdTitle, "field 'topAdTitle'", TextView.class);
    target.topAdDescription = Utils.findRequiredViewAsType(source, R.id.topAdDescription, "field 'topAdDescription'", TextView.class);
    target.topAdButton = Utils.findRequiredViewAsType(source, R.id.topAdButton, "field 'topAdButton'", Button.class);
    target.topAdView = Utils.findRequiredViewAsType(source, R.id.topAdView, "field 'topAdView'", CardView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.showTomorrowMatches = Utils.findRequiredViewAsType(source, R.id.showTomorrowMatches, "field 'showTomorrowMatches'", CardView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    target.showTodayMatched = Utils.findRequiredViewAsType(source, R.id.showTodayMatched, "field 'showTodayMatched'", CardView.class);
    target.adHolder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'adHolder'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // After the first unbind, target is null, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding keeps no reference to the activity.
    this.target = null;

    // After this block, the activity holds no references to the bound views, and any use of these
    // fields sees null.
    target.toolbar = null;
    target.navigationView = null;
    target.drawer = null;
    target.centerSnapRecyclerView = null;
    target.mRecyclerView = null;
    target.scrollContainer = null;
    target.tvLiveChanel = null;
    target.noDataView = null;
    target.closeAd = null;
    target.adContainer = null;
    target.topAdImage = null;
    target.topAdTitle = null;
    target.topAdDescription = null;
    target.topAdButton = null;
    target.topAdView = null;
    target.tabs = null;
    target.text5 = null;
    target.showTomorrowMatches = null;
    target.text6 = null;
    target.showTodayMatched = null;
    target.adHolder = null;
  }
}

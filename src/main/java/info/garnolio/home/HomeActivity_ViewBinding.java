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
import butterknife.a.a_2;

import info.garnolio.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.toolbar = a_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = a_2.a(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = a_2.a(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.centerSnapRecyclerView = a_2.a(source, R.id.centerSnapRecyclerView, "field 'centerSnapRecyclerView'", RecyclerView.class);
    target.mRecyclerView = a_2.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollContainer = a_2.a(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.tvLiveChanel = a_2.a(source, R.id.tv_live_chanel, "field 'tvLiveChanel'", TextView.class);
    target.noDataView = a_2.a(source, R.id.noData, "field 'noDataView'", LinearLayout.class);
    target.closeAd = a_2.a(source, R.id.close_ad, "field 'closeAd'", ImageButton.class);
    target.adContainer = a_2.a(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.topAdImage = a_2.a(source, R.id.topAdImage, "field 'topAdImage'", ImageView.class);
    target.topAdTitle = a_2.a(source, R.id.topAdTitle, "field 'topAdTitle'", TextView.class);
    target.topAdDescription = a_2.a(source, R.id.topAdDescription, "field 'topAdDescription'", TextView.class);
    target.topAdButton = a_2.a(source, R.id.topAdButton, "field 'topAdButton'", Button.class);
    target.topAdView = a_2.a(source, R.id.topAdView, "field 'topAdView'", CardView.class);
    target.tabs = a_2.a(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.text5 = a_2.a(source, R.id.text5, "field 'text5'", TextView.class);
    target.showTomorrowMatches = a_2.a(source, R.id.showTomorrowMatches, "field 'showTomorrowMatches'", CardView.class);
    target.text6 = a_2.a(source, R.id.text6, "field 'text6'", TextView.class);
    target.showTodayMatched = a_2.a(source, R.id.showTodayMatched, "field 'showTodayMatched'", CardView.class);
    target.adHolder = a_2.a(source, R.id.ad_holder, "field 'adHolder'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

package info.garnolio.matchesSammary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import info.garnolio.R;

public class SammariesContentActivity_ViewBinding implements Unbinder {
    private SammariesContentActivity target;

    @UiThread
    public SammariesContentActivity_ViewBinding(SammariesContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SammariesContentActivity_ViewBinding(SammariesContentActivity target, View source) {
        this.target = target;

        target.recyclerView = a_2.a(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = a_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshRecyclerList = a_2.a(source, R.id.swipe_refresh_recycler_list, "field 'swipeRefreshRecyclerList'", SwipeRefreshLayout.class);
        target.home = a_2.a(source, R.id.home, "field 'home'", ImageView.class);
        target.refresh = a_2.a(source, R.id.refresh, "field 'refresh'", ImageView.class);
        target.notifications = a_2.a(source, R.id.notifications, "field 'notifications'", ImageView.class);
        target.messageCount = a_2.a(source, R.id.messageCount, "field 'messageCount'", TextView.class);
        target.notificationCountView = a_2.a(source, R.id.notificationCountView, "field 'notificationCountView'", LinearLayout.class);
        target.notificationAction = a_2.a(source, R.id.notification_action, "field 'notificationAction'", FrameLayout.class);
        target.closeAd = a_2.a(source, R.id.close_ad, "field 'closeAd'", ImageButton.class);
        target.adContainer = a_2.a(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
        target.adHolder = a_2.a(source, R.id.ad_holder, "field 'adHolder'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SammariesContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
        target.swipeRefreshRecyclerList = null;
        target.home = null;
        target.refresh = null;
        target.notifications = null;
        target.messageCount = null;
        target.notificationCountView = null;
        target.notificationAction = null;
        target.closeAd = null;
        target.adContainer = null;
        target.adHolder = null;
    }
}

/*
 * Finds twelve views in a SammariesContentActivity's layout by resource id, casts each to its
 * expected widget class and assigns it straight onto a field of that activity, and unbind later
 * sets those fields back to null. The stored target links the two steps and also guards unbind, so
 * unbind works only once. Binding must come after the activity's layout exists, and unbind must
 * run before the binding is dropped if the activity is to let go of its views.
 */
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
import butterknife.internal.Utils;

import info.garnolio.R;

public class SammariesContentActivity_ViewBinding implements Unbinder {
    private SammariesContentActivity target;

    @UiThread
    public SammariesContentActivity_ViewBinding(SammariesContentActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the window can be
        // found by id; if this runs before the content view is set, the required lookups below
        // find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SammariesContentActivity_ViewBinding(SammariesContentActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field in its message, when
        // the id is missing from source or the view is not of the given class; the fields are
        // assigned directly on target, so they must be visible from this package.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshRecyclerList = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_recycler_list, "field 'swipeRefreshRecyclerList'", SwipeRefreshLayout.class);
        target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", ImageView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
        target.notifications = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notifications'", ImageView.class);
        target.messageCount = Utils.findRequiredViewAsType(source, R.id.messageCount, "field 'messageCount'", TextView.class);
        target.notificationCountView = Utils.findRequiredViewAsType(source, R.id.notificationCountView, "field 'notificationCountView'", LinearLayout.class);
        target.notificationAction = Utils.findRequiredViewAsType(source, R.id.notification_action, "field 'notificationAction'", FrameLayout.class);
        target.closeAd = Utils.findRequiredViewAsType(source, R.id.close_ad, "field 'closeAd'", ImageButton.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
        target.adHolder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'adHolder'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SammariesContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields means a second unbind call hits the null
        // check above and throws, rather than clearing the fields twice.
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

/*
 * Connects the views of LiveOptionsActivity's layout to the activity's fields, and later lets them
 * go. Building a LiveOptionsActivity_ViewBinding fills thirty-five fields of the target in one
 * pass. Each field takes the result of Utils.findRequiredViewAsType, given a root view, an id from R.id, a text naming
 * the field and the field's view class. unbind then nulls the same fields. The binding keeps the
 * target in its own field between these two steps, and unbind can succeed only once per binding.
 */
package info.garnolio.liveOptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import info.garnolio.R;

public class LiveOptionsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and its
   * null value is how unbind detects a second call.
   */
  private LiveOptionsActivity target;

  /**
   * Passes the window's decor view as the source for every field, so each lookup is given the
   * activity's whole window tree rather than one child view.
   */
  @UiThread
  public LiveOptionsActivity_ViewBinding(LiveOptionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveOptionsActivity_ViewBinding(LiveOptionsActivity target, View source) {
    // Stored first so that unbind, which takes no arguments, can reach the same activity later.
    this.target = target;

    // Each assignment passes the source root, the layout id, a text naming the destination field
    // and the class the field is declared as. Adding a view means adding one line of this form
    // here and one matching null line in unbind.
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
    target.notifications = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notifications'", ImageView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.messageCount, "field 'messageCount'", TextView.class);
    target.notificationCountView = Utils.findRequiredViewAsType(source, R.id.notificationCountView, "field 'notificationCountView'", LinearLayout.class);
    target.notificationAction = Utils.findRequiredViewAsType(source, R.id.notification_action, "field 'notificationAction'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", FrameLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", FrameLayout.class);
    target.clubLogo1 = Utils.findRequiredViewAsType(source, R.id.club_logo1, "field 'clubLogo1'", ImageView.class);
    target.team1_name = Utils.findRequiredViewAsType(source, R.id.team1_name, "field 'team1_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.team1_score = Utils.findRequiredViewAsType(source, R.id.team1_score, "field 'team1_score'", TextView.class);
    target.team2_score = Utils.findRequiredViewAsType(source, R.id.team2_score, "field 'team2_score'", TextView.class);
    target.teamsScore = Utils.findRequiredViewAsType(source, R.id.teams_score, "field 'teamsScore'", LinearLayout.class);
    target.clubLogo2 = Utils.findRequiredViewAsType(source, R.id.club_logo2, "field 'clubLogo2'", ImageView.class);
    target.team2_name = Utils.findRequiredViewAsType(source, R.id.team2_name, "field 'team2_name'", TextView.class);
    target.card2Text = Utils.findRequiredViewAsType(source, R.id.card2Text, "field 'card2Text'", TextView.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'card2'", CardView.class);
    target.card1Text = Utils.findRequiredViewAsType(source, R.id.card1Text, "field 'card1Text'", TextView.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", CardView.class);
    target.card3Text = Utils.findRequiredViewAsType(source, R.id.card3Text, "field 'card3Text'", TextView.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", CardView.class);
    target.card4Text = Utils.findRequiredViewAsType(source, R.id.card4Text, "field 'card4Text'", TextView.class);
    target.card4 = Utils.findRequiredViewAsType(source, R.id.card4, "field 'card4'", CardView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.publisherAdView = Utils.findRequiredViewAsType(source, R.id.publisherAdView, "field 'publisherAdView'", PublisherAdView.class);
    target.teamsTime = Utils.findRequiredViewAsType(source, R.id.teams_time, "field 'teamsTime'", LinearLayout.class);
    target.team2View = Utils.findRequiredViewAsType(source, R.id.team2View, "field 'team2View'", LinearLayout.class);
    target.openPopUp = Utils.findRequiredViewAsType(source, R.id.openPopUp, "field 'openPopUp'", ImageView.class);
    target.closeAd = Utils.findRequiredViewAsType(source, R.id.close_ad, "field 'closeAd'", ImageButton.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, which is the one
   * that clears the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before checking it. A second unbind finds null and throws
    // IllegalStateException instead of touching the activity again.
    LiveOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binding drops its own reference to the activity while
    // the local still serves the lines below.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the activity holds no bound
    // views once unbound. A field bound above but missing here would keep its view referenced.
    target.home = null;
    target.refresh = null;
    target.notifications = null;
    target.messageCount = null;
    target.notificationCountView = null;
    target.notificationAction = null;
    target.toolbar = null;
    target.cardView = null;
    target.text2 = null;
    target.bottomView = null;
    target.text1 = null;
    target.topView = null;
    target.clubLogo1 = null;
    target.team1_name = null;
    target.time = null;
    target.team1_score = null;
    target.team2_score = null;
    target.teamsScore = null;
    target.clubLogo2 = null;
    target.team2_name = null;
    target.card2Text = null;
    target.card2 = null;
    target.card1Text = null;
    target.card1 = null;
    target.card3Text = null;
    target.card3 = null;
    target.card4Text = null;
    target.card4 = null;
    target.scrollContainer = null;
    target.publisherAdView = null;
    target.teamsTime = null;
    target.team2View = null;
    target.openPopUp = null;
    target.closeAd = null;
    target.adContainer = null;
  }
}

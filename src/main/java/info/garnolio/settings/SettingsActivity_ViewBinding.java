/*
 * Fills SettingsActivity's view fields from a source view and clears them again on unbind. It
 * makes one call per field, passing the view id, a label and the expected class. unbind is allowed
 * once; a second call throws IllegalStateException.
 */
package info.garnolio.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.garnolio.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the activity window's decor view as the source, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.settingsTxt = Utils.findRequiredViewAsType(source, R.id.settings_txt, "field 'settingsTxt'", TextView.class);
    target.card2Text = Utils.findRequiredViewAsType(source, R.id.card2Text, "field 'card2Text'", TextView.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", CardView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the fields below are nulled through a local reference.
    this.target = null;

    target.home = null;
    target.toolbar = null;
    target.settingsTxt = null;
    target.card2Text = null;
    target.card1 = null;
    target.scrollContainer = null;
  }
}

/*
 * Fills the three view fields of a DialogChannelsCustomAdapter.DataObjectHolder from its row view,
 * and clears them again on unbind; ButterKnife.bind in the holder's constructor uses this class.
 */
package info.garnolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.garnolio.R;

public class DialogChannelsCustomAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private DialogChannelsCustomAdapter.DataObjectHolder target;

  @UiThread
  public DialogChannelsCustomAdapter$DataObjectHolder_ViewBinding(DialogChannelsCustomAdapter.DataObjectHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the quoted field in the message, so a layout mismatch fails at bind time.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.singleListItemCheckButton = Utils.findRequiredViewAsType(source, R.id.single_list_item_check_button, "field 'singleListItemCheckButton'", RadioButton.class);
    target.dialogRootLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'dialogRootLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DialogChannelsCustomAdapter.DataObjectHolder target = this.target;
    // A second unbind throws. target is nulled first to mark the binding spent, then the holder's
    // fields are cleared so it keeps no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.singleListItemCheckButton = null;
    target.dialogRootLayout = null;
  }
}

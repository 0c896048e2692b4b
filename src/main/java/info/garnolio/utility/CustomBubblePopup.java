/*
 * Bubble popup that offers favorite, notification and share icons for one Match.
 * onCreateBubbleView inflates the layout and keeps the three icon views; setUiBeforShow then uses
 * them, so the views must exist before it runs. The favorite icon shows whether either team id is
 * in FavoriteStore, and the notification icon shows whether the joined team-id pair is in
 * NotificationStore. Each click is passed to the IconAction callback, together with the item, the
 * matching store and the tapped ImageView, so the callback can change stored state and redraw the
 * icon.
 */
package info.garnolio.utility;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.flyco.dialog.widget.popup.base.BaseBubblePopup;

import info.garnolio.R;
import info.garnolio.model.Match;
import info.garnolio.store.FavoriteStore;
import info.garnolio.store.NotificationStore;

public class CustomBubblePopup extends BaseBubblePopup<CustomBubblePopup> {

    private ImageView fav_option, notification_option, share_option;

    private Match item;
    private FavoriteStore favoriteStore;
    private NotificationStore notificationStore;
    private IconAction mAction;

    /**
     * Callback that receives the three icon clicks; the popup itself never writes to either store.
     */
    public interface IconAction {
        void favAction(Match item, FavoriteStore favoriteStore, ImageView image);

        void notificationAction(Match item, NotificationStore favoriteStore, ImageView image);

        void shareAction(Match item, ImageView image);
    }

    public CustomBubblePopup(Context context, IconAction action, Match item, FavoriteStore favoriteStore, NotificationStore notificationStore) {
        super(context);
        this.mAction = action;
        this.item = item;
        this.favoriteStore = favoriteStore;
        this.notificationStore = notificationStore;
    }


    @Override
    public View onCreateBubbleView() {
        View inflate = View.inflate(mContext, R.layout.popup_bubble_image, null);
        fav_option = inflate.findViewById(R.id.fav_option);
        notification_option = inflate.findViewById(R.id.notification_option);
        share_option = inflate.findViewById(R.id.share_option);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        // The icon shows as favorited when either of the two teams is found in the favorites
        // store.
        if (favoriteStore.findItem(item.getTeam_id(), item.getTeam_id()) || favoriteStore.findItem(item.getTeam_id_2(), item.getTeam_id_2())) {
            fav_option.setImageResource(R.drawable.yes);
        } else {
            fav_option.setImageResource(R.drawable.no);
        }

        // The key is the two team ids joined with no separator, for example "12" + "345" giving
        // "12345"; the pair "123" + "45" produces the same key.
        if (notificationStore.findItem(item.getTeam_id() + item.getTeam_id_2(), item.getTeam_id() + item.getTeam_id_2())) {
            notification_option.setImageResource(R.drawable.notification_on);
        } else {
            notification_option.setImageResource(R.drawable.notification_off);
        }

        // The listeners read the fields when clicked, so each callback gets the item, store and
        // view this popup was built with.
        fav_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAction.favAction(item, favoriteStore, fav_option);
            }
        });
        notification_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAction.notificationAction(item, notificationStore, notification_option);
            }
        });
        share_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAction.shareAction(item, share_option);
            }
        });
    }
}

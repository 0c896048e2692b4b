/*
 * Lists TimeZoneItem texts as single-choice radio rows and saves the chosen one. A click records
 * the position in the static sSelected and calls the static listener. selectedItem rebinds all
 * rows; binding the selected row stores its text in SelectTimeZonesDialog.time_zone and writes two
 * preferences through LivePlusPrefStore. The constructor does not reset sSelected, so a position
 * chosen with an earlier adapter stays checked in a new one.
 */
package info.garnolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import info.garnolio.R;
import info.garnolio.model.TimeZoneItem;
import info.garnolio.settings.SelectTimeZonesDialog;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.utility.Constants;
import info.garnolio.utility.InputTrackingRecyclerViewAdapter;

import java.util.List;

public class DialogTimeZonesCustomAdapter extends InputTrackingRecyclerViewAdapter<DialogTimeZonesCustomAdapter.DataObjectHolder> {
    private List<TimeZoneItem> mData;
    private Context mContext;
    private static int sSelected = -1 ;
    private static SingleClickListener sClickListener;


    public DialogTimeZonesCustomAdapter(Context context, List<TimeZoneItem> holderData) {
        super(context);
        this.mContext = context;
        this.mData = holderData;
    }

    public void selectedItem() {
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(SingleClickListener listener) {
        DialogTimeZonesCustomAdapter.sClickListener = listener;
    }


    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_group_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        holder.getName().setText(mData.get(position).getText());
        // No typeface call is made here, so the name keeps whatever font the row layout gives it.
        holder.getSingleListItemCheckButton().setChecked(sSelected == position);
        // Every time the selected row is bound, including when it scrolls back into view, the
        // preferences are written again with the same values.
        if(sSelected == position) {
            holder.getDialogRootLayout().setBackgroundResource(R.color.gray_transparent);
            SelectTimeZonesDialog.time_zone = mData.get(position).getText();
            // Saves the first entry of getUtc() under Constants.TIME_ZONE; an empty utc list would
            // make get(0) throw IndexOutOfBoundsException.
            new LivePlusPrefStore(mContext).addPreference(Constants.TIME_ZONE , mData.get(position).getUtc().get(0));
            new LivePlusPrefStore(mContext).addPreference(Constants.TIME_ZONE_TEXT , mData.get(position).getText());

        }
        else
            holder.getDialogRootLayout().setBackgroundResource(R.color.transparent);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    //  ViewHolder Class
    static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.single_list_item_check_button)
        RadioButton singleListItemCheckButton;
        @BindView(R.id.root_view)
        RelativeLayout dialogRootLayout;

        public RelativeLayout getDialogRootLayout() { return dialogRootLayout;}
        public TextView getName() {
            return name;
        }
        public RadioButton getSingleListItemCheckButton() {
            return singleListItemCheckButton;
        }

        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The saved position shows only after the next rebind, for example through
            // selectedItem, since onClick itself redraws nothing.
            sSelected = getAdapterPosition();
            sClickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    public interface SingleClickListener {
       void onItemClickListener(int position, View v);
    }

}

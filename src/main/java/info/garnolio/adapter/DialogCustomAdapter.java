/*
 * Shows a list of DialogItem names as single-choice radio rows in a RecyclerView. A row click
 * stores its adapter position in the static sSelected and passes that position to the static click
 * listener. A later call to selectedItem redraws every row, so only the row at sSelected is
 * checked and tinted. Because both fields are static, every instance of this adapter class shares
 * them, and creating a new adapter resets the selection to none.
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
import info.garnolio.model.DialogItem;
import info.garnolio.utility.Constants;
import info.garnolio.utility.InputTrackingRecyclerViewAdapter;
import info.garnolio.utility.Util;

import java.util.List;

public class DialogCustomAdapter extends InputTrackingRecyclerViewAdapter<DialogCustomAdapter.DataObjectHolder> {
    private List<DialogItem> mData;
    private Context mContext;
    /**
     * Adapter position of the chosen row, or -1 when nothing is chosen; -1 never equals a bound
     * position, so no row starts checked.
     */
    private static int sSelected = -1 ;
    private static SingleClickListener sClickListener;


    public DialogCustomAdapter(Context context, List<DialogItem> holderData) {
        super(context);
        this.mContext = context;
        this.mData = holderData;
        sSelected = -1;
    }

    /**
     * Rebinds all rows, which is how a new sSelected value reaches the screen; onClick itself only
     * records the position.
     */
    public void selectedItem() {
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(SingleClickListener listener) {
        DialogCustomAdapter.sClickListener = listener;
    }


    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_group_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        holder.getName().setText(mData.get(position).getName());
        Util.changeViewTypeFace(mContext , Constants.FONT_REGULAR , holder.getName());
        // Example: with sSelected at 2, only the row at position 2 is checked and gets the gray
        // background; the else branch resets recycled views that were tinted before.
        holder.getSingleListItemCheckButton().setChecked(sSelected == position);
        if(sSelected == position)
            holder.getDialogRootLayout().setBackgroundResource(R.color.gray_transparent);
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
            sSelected = getAdapterPosition();
            sClickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    public interface SingleClickListener {
       void onItemClickListener(int position, View v);
    }

}

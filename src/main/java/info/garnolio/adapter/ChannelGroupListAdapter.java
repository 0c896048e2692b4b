/*
 * Shows channel groups in a RecyclerView, each row with the group's text in the regular font and
 * its image loaded through Glide. A tap on a row starts SelectServerActivity with a copy of that
 * group's servers under the "servers" extra. It then reports the tap and the row's position to the
 * listener set through SetOnItemClickListener. The adapter keeps the caller's list by reference,
 * so whoever changes that list must also notify the adapter.
 */
package info.garnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import info.garnolio.R;
import info.garnolio.channelsServers.SelectServerActivity;
import info.garnolio.model.ChannelGroup;
import info.garnolio.utility.Constants;
import info.garnolio.utility.InputTrackingRecyclerViewAdapter;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroupListAdapter extends InputTrackingRecyclerViewAdapter<ChannelGroupListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's own list, not a copy; each position indexes straight into it.
     */
    private List<ChannelGroup> mData;
    private OnItemClickListener mItemClickListener;

    public ChannelGroupListAdapter(Context context, List<ChannelGroup> list) {
        super(context);
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs each time a row scrolls into view. DiskCacheStrategy.SOURCE keeps the original
        // downloaded image on disk, so rebinding a recycled row does not fetch it again.
        ChannelGroup group = mData.get(position);
        holder.name.setText(group.getText());
        Util.changeViewTypeFace(mContext, Constants.FONT_REGULAR, holder.name);
        Glide.with(mContext).load(group.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.group_name);
            image = itemView.findViewById(R.id.group_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the server picker with the tapped group's servers.
            Intent intent = new Intent(mContext, SelectServerActivity.class);
            // getAdapterPosition gives the row's current place in the data, which still holds
            // after inserts or removals. The servers are copied into an ArrayList because
            // putParcelableArrayListExtra takes that type.
            intent.putParcelableArrayListExtra("servers", new ArrayList<>(mData.get(getAdapterPosition()).getServers()));
            mContext.startActivity(intent);
            // The listener runs after startActivity, so both the screen change and the callback
            // happen on each tap.
            mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}

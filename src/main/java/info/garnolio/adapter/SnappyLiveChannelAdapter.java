/*
 * Binds each channel's name, in the regular font, and its logo, through Glide, into a row of
 * snappy_live_channel_item. Unlike the other adapters, the click handler is made at bind time
 * around the bound Channel object rather than looked up by position. The server list goes to
 * SelectServerActivity as a fresh ArrayList, which is empty when the channel has none.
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
import info.garnolio.model.Channel;
import info.garnolio.model.Server;
import info.garnolio.utility.Constants;
import info.garnolio.utility.InputTrackingRecyclerViewAdapter;
import info.garnolio.utility.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of live channels. A tap on a channel opens the server picker with that
 * channel's servers.
 */
public class SnappyLiveChannelAdapter extends InputTrackingRecyclerViewAdapter<SnappyLiveChannelAdapter.DataObjectHolder> {
    private List<Channel> mData;
    private Context mContext;

    public SnappyLiveChannelAdapter(Context context, List<Channel> holderData) {
        super(context);
        this.mContext = context;
        this.mData = holderData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.snappy_live_channel_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        // final so the anonymous listener below can capture this exact channel.
        final Channel channel = mData.get(position);
        holder.getName().setText(channel.getName());
        Util.changeViewTypeFace(mContext, Constants.FONT_REGULAR, holder.getName());
        Glide.with(mContext).load(channel.getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.getImage());

        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before, so a recycled row opens the channel it now displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A channel with null servers yields an empty list, so SelectServerActivity still
                // receives the extra and shows its no-data view.
                ArrayList<Server> servers = new ArrayList<>();
                if (channel.getServers() != null) {
                    servers.addAll(channel.getServers());
                }
                Intent intent = new Intent(mContext, SelectServerActivity.class);
                intent.putParcelableArrayListExtra("servers", servers);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //  ViewHolder Class
    static class DataObjectHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public ImageView getImage() {
            return image;
        }

        public TextView getName() {
            return name;
        }

        public DataObjectHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.channel_image);
            name = itemView.findViewById(R.id.channel_name);
        }
    }
}

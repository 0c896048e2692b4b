/*
 * Lists the image items of one summary. Each row's title is the string R.string.sammary_link
 * formatted with the row's one-based number, and its picture is loaded with Glide. A tap passes
 * the row view, its adapter position and the model at that position to the listener set through
 * SetOnItemClickListener.
 */
package info.garnolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import info.garnolio.R;
import info.garnolio.model.SammaryContentItemModel;
import info.garnolio.utility.Constants;
import info.garnolio.utility.InputTrackingRecyclerViewAdapter;
import info.garnolio.utility.Util;

import java.util.ArrayList;

public class SammariesContentAdapter extends InputTrackingRecyclerViewAdapter<SammariesContentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list held by reference; rows index into it directly.
     */
    private ArrayList<SammaryContentItemModel> modelList;
    private OnItemClickListener mItemClickListener;

    public SammariesContentAdapter(Context context, ArrayList<SammaryContentItemModel> list) {
        super(context);
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sammary_content_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SammaryContentItemModel model = modelList.get(position);
        // position is zero-based, so the first row formats with 1 and the second with 2.
        holder.title.setText(mContext.getString(R.string.sammary_link, position + 1));
        Util.changeViewTypeFace(mContext, Constants.FONT_BOLD, holder.title);
        // The SOURCE disk cache keeps the original download, so scrolling back to a row reuses it
        // instead of fetching again.
        Glide.with(mContext).load(model.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;

        public ViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content_title);
            image = itemView.findViewById(R.id.content_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is looked up at click time through getAdapterPosition, so it
                    // matches what the row shows now rather than what it held when the holder was
                    // made. This handler is attached once per holder, in the constructor, not at
                    // each bind.
                    mItemClickListener.onItemClick(itemView, getAdapterPosition(), modelList.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SammaryContentItemModel item);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}

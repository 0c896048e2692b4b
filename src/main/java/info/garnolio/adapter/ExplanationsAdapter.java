/*
 * Shows SammaryModel entries as rows with a bold title, a regular-font description and an image
 * loaded by Glide. updateList swaps in a new list and redraws every row. A click on the whole row
 * and a click on its play image both reach the same OnItemClickListener with the row view, its
 * position and its model. The arguments alone therefore cannot tell the listener which of the two
 * was tapped.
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
import info.garnolio.model.SammaryModel;
import info.garnolio.utility.Constants;
import info.garnolio.utility.InputTrackingRecyclerViewAdapter;
import info.garnolio.utility.Util;

import java.util.ArrayList;

public class ExplanationsAdapter extends InputTrackingRecyclerViewAdapter<ExplanationsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * updateList replaces this list as a whole; getItemCount and the click handlers read it at
     * call time, so they always use the current list.
     */
    private ArrayList<SammaryModel> modelList;
    private OnItemClickListener mItemClickListener;

    public void updateList(ArrayList<SammaryModel> list) {
        modelList = list;
        notifyDataSetChanged();
    }

    public ExplanationsAdapter(Context context, ArrayList<SammaryModel> list) {
        super(context);
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sammary_item_recycler_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            SammaryModel model = getItem(position);
            holder.itemTxtTitle.setText(model.getTitle());
            holder.itemTxtMessage.setText(model.getDesc());
            Util.changeViewTypeFace(mContext, Constants.FONT_REGULAR, holder.itemTxtMessage);
            Util.changeViewTypeFace(mContext, Constants.FONT_BOLD, holder.itemTxtTitle);
            // DiskCacheStrategy.SOURCE keeps the image's source data in Glide's disk cache rather
            // than resized results.
            Glide.with(mContext).load(model.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.imgUser);
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private SammaryModel getItem(int position) {
        return modelList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTxtTitle, itemTxtMessage;
        private ImageView imgUser, playImage;

        public ViewHolder(final View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.img_user);
            playImage = itemView.findViewById(R.id.play_image);
            itemTxtTitle = itemView.findViewById(R.id.item_txt_title);
            itemTxtMessage = itemView.findViewById(R.id.item_txt_message);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION when the row has been removed or the
                    // data changed and layout has not run yet; the check skips such clicks so
                    // modelList.get is never called with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        mItemClickListener.onItemClick(itemView, getAdapterPosition(), modelList.get(getAdapterPosition()));
                }
            });

            playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the row click; the listener receives itemView, not the tapped
                    // play image, as its view.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        mItemClickListener.onItemClick(itemView, getAdapterPosition(), modelList.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SammaryModel item);
    }

    /**
     * Must be called before the first click, since both click handlers call mItemClickListener
     * without a null check.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}

/*
 * Drives a RecyclerView grid in which Section headers and Match cells share one flat list, each
 * header spanning the full row and each match taking one column. Binding a header wires its click
 * and toggle to the two listeners, and binding a match fills in scores, live or kickoff state and
 * logos. A button on each match opens a bubble popup whose favorite, share and notify actions call
 * back into this adapter. Those callbacks update FavoriteStore and NotificationStore, subscribe to
 * or unsubscribe from Firebase topics, schedule a kickoff notification, and post a NetworkEvent
 * after removals. The adapter never changes mDataArrayList itself, so showing or hiding a
 * section's matches is up to the SectionStateChangeListener.
 */
package info.garnolio.sectionedAddapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.animation.BounceEnter.BounceRightEnter;
import com.flyco.animation.SlideExit.SlideLeftExit;
import com.google.firebase.messaging.FirebaseMessaging;

import info.garnolio.R;
import info.garnolio.events.NetworkEvent;
import info.garnolio.model.Match;
import info.garnolio.notificationJob.ShowNotificationJob;
import info.garnolio.store.FavoriteStore;
import info.garnolio.store.NotificationStore;
import info.garnolio.utility.Constants;
import info.garnolio.utility.CustomBubblePopup;
import info.garnolio.utility.FeedItemAnimator;
import info.garnolio.utility.InputTrackingRecyclerViewAdapter;
import info.garnolio.utility.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CustomBubblePopup.IconAction so that each popup built in onBindViewHolder reports its
 * button taps back to favAction, shareAction and notificationAction.
 */
public class SectionedExpandableGridAdapter extends InputTrackingRecyclerViewAdapter<SectionedExpandableGridAdapter.ViewHolder> implements CustomBubblePopup.IconAction
{

    //Views types
    private final static int VIEW_TYPE_SECTION = R.layout.layout_home_section;
    /**
     * Both view-type constants are layout resource ids, so the value from getItemViewType is
     * passed straight to inflate in onCreateViewHolder.
     */
    private final static int VIEW_TYPE_ITEM =R.layout.layout_section_item ;

    //**Listener for item click
    private final ItemClickListener mItemClickListener;
    //**Listener for Toggle button Click to shift the layout of views
    private final SectionStateChangeListener mSectionStateChangeListener;
    private final Context mContext;
    //**list of All the dataset (sections and their match items)
    private ArrayList<Object> mDataArrayList;

    /**
     * Holds only the most recently opened popup, because each tap on a match's popup button
     * replaces it.
     */
    private CustomBubblePopup customBubblePopup;
    /**
     * Teams offered by the latest favorite dialog, kept in the same order as the names shown in
     * it.
     */
    List<FavoriteTeam> ItemsIntoList;


    /**
     * Rebuilt on every call to showSingleChoiceListTeamAlertDialog.
     */
    AlertDialog.Builder alertdialogbuilder;


    /**
     * Initializes the adapter and lets sections span the full width of the grid
     */
    public SectionedExpandableGridAdapter(Context context, ArrayList<Object> dataArrayList, final GridLayoutManager gridLayoutManager, ItemClickListener itemClickListener, SectionStateChangeListener changeSectionListener)
    {
        super(context);
        mContext = context;
        mItemClickListener = itemClickListener;
        mSectionStateChangeListener = changeSectionListener;
        // The caller's list is kept rather than copied, so entries the caller adds or removes are
        // what getItemCount and binding see.
        mDataArrayList = dataArrayList;

        // Example with a span count of 3: a header at position 0 takes all three columns, and
        // matches at positions 1 to 3 share the next row, one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position)
            {
                return isSection(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    //**method to detect whether the data item at position in the data arraylist is a section heading or a match item of the grid
    private boolean isSection(int position)
    {
        // Anything that is not a Section is treated as a Match by getItemViewType and cast to
        // Match during binding.
        return mDataArrayList.get(position) instanceof Section;
    }

    /**
     * Creates holder instances according to the viewType of the layout so that the onBind can use those instances
     * view types are initialized in the top, section_item and section layout
     *
     * @param parent  Parent view
     * @param viewType Type of the View
     * @return ViewHolder instance
     */
    @Override
    public SectionedExpandableGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is a layout id, and the holder keeps it so it knows which set of child views to
        // look up.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), viewType);
    }

    /**
     * Binds holder according to the view types
     *
     * @param holder  Holder to be bind
     * @param position Position of the item
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Branches on the type stored in the holder at creation, which always matches the entry
        // because both come from getItemViewType.
        switch (holder.viewType)
        {
            case VIEW_TYPE_SECTION:

                final Section section = (Section) mDataArrayList.get(position);

                // set the section title
                holder.sectionTextView.setText(section.getTitle());
                //call Custom Method of Utillity for changing the FontName for text types
                Util.changeViewTypeFace(mContext,Constants.FONT_BOLD,holder.sectionTextView);
                // The listener is detached before the stored state is restored. Otherwise a
                // recycled holder's old listener, still tied to another section, would fire
                // onSectionStateChanged for the wrong section during setChecked.
                holder.sectionToggleButton.setOnCheckedChangeListener(null);
                holder.sectionToggleButton.setChecked(section.isExpanded);

                // A tap anywhere on the header goes through changeSectionState, which both reports
                // the section and flips the toggle.
                holder.sectionRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        changeSectionState(section,holder);
                    }
                });

                // Installed after setChecked, so only later changes reach the listener: a tap on
                // the button itself, or the flip done by changeSectionState.
                holder.sectionToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        mSectionStateChangeListener.onSectionStateChanged(section, isChecked);
                    }
                });
                /*--Analyze the value which is either drawable resource index or the Url for loading Image...*/
                if(section.isResImage()){
                    // Integer.valueOf makes Glide load the value as a drawable resource id rather
                    // than as a string path.
                    Glide.with(mContext).load(Integer.valueOf(section.getResNotExpandedImage())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.sectionAvatar);
                }else {
                    Glide.with(mContext).load(section.getUrlNotExpandedImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.sectionAvatar);
                }

                break;
            case VIEW_TYPE_ITEM:
                // Every non-section entry is cast to Match, so any other type in the list would
                // throw ClassCastException here.
                final Match item = (Match) mDataArrayList.get(position);

                // New store objects are created on each bind, and the popup click listener below
                // captures them for its callbacks.
                final FavoriteStore favoriteStore = new FavoriteStore(mContext);
                final NotificationStore notificationStore = new NotificationStore(mContext);


                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListener.itemClicked(item);
                    }
                });



                // Set before the branches. The closed and live branches leave this text as it is,
                // while the upcoming branch sets it again.
                holder.team2Score.setText(item.getTeam_2_result());
                // Type "1" hides team1View, and also hides the time-and-results row when the match
                // is closed or live. Any other type shows both. Every path sets both visibilities
                // because holders are reused across positions.
                if (item.getType().equalsIgnoreCase("1")) {

                    holder.team1View.setVisibility(View.GONE);
                    if (item.getClose_match().equalsIgnoreCase("1")) {

                        holder.matchTimeAndResultsView.setVisibility(View.GONE);

                    } else if (item.getIs_live() == 1) {
                        holder.matchTimeAndResultsView.setVisibility(View.GONE);
                    } else {
                        holder.matchTimeAndResultsView.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.team1View.setVisibility(View.VISIBLE);
                    holder.matchTimeAndResultsView.setVisibility(View.VISIBLE);
                }
                // The status label gives closed priority over live, and live over upcoming, so a
                // closed match with is_live 1 still shows the closed label.
                if (item.getClose_match().equalsIgnoreCase("1")) {
                    holder.liveSign.setText("انتهت");
                    holder.liveSign.setVisibility(View.VISIBLE);
                    holder.team1Score.setText(item.getTeam_result());
                    holder.team1Score.setVisibility(View.VISIBLE);
                    holder.team2Score.setVisibility(View.VISIBLE);
                    holder.separate.setVisibility(View.VISIBLE);
                } else if (item.getIs_live() == 1) {
                    holder.liveSign.setText("LIVE");
                    holder.liveSign.setVisibility(View.VISIBLE);
                    holder.team1Score.setText(item.getTeam_result());
                    holder.team2Score.setVisibility(View.VISIBLE);
                    holder.separate.setVisibility(View.VISIBLE);
                } else {
                    holder.liveSign.setVisibility(View.GONE);

                    // Both the kickoff string and Util.returnTime must follow this day/month/year,
                    // 12-hour, AM/PM pattern. Locale.ENGLISH keeps the AM/PM marker parseable
                    // whatever the device language.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

                    Date date1 = null;
                    try {
                        date1 = sdf.parse(item.getMatch_date_time());
                        Date date2 = sdf.parse(Util.returnTime());

                        // after becomes true only once the current time is past kickoff. At
                        // exactly kickoff it is false, so the start time still shows.
                        boolean after = date2.after(date1);
                        if (after) {
                            holder.team1Score.setText(item.getTeam_result());
                            holder.team2Score.setText(item.getTeam_2_result());
                            holder.team2Score.setVisibility(View.VISIBLE);
                            holder.separate.setVisibility(View.VISIBLE);
                        } else {
                            // Before kickoff the first score field shows the formatted start time
                            // instead of a score, and the second score and the separator are
                            // hidden.
                            holder.team1Score.setText(Util.manipulateDateFormat(item.getMatch_date_time(), mContext));
                            holder.team2Score.setVisibility(View.GONE);
                            holder.separate.setVisibility(View.GONE);
                        }


                    } catch (ParseException e) {
                        // If parsing fails, the score views keep whatever the recycled holder last
                        // showed.
                        e.printStackTrace();
                    }

                }

                holder.team1Name.setText(item.getTeam());
                holder.team2Name.setText(item.getTeam2());

                Util.changeViewTypeFace(mContext,Constants.FONT_REGULAR,holder.team1Name,holder.team2Name);

                Glide.with(mContext).load(item.getTeam_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.team1Logo);
                Glide.with(mContext).load(item.getTeam2_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.team2Logo);

                // Each tap builds a new popup bound to this match and its two stores, with this
                // adapter receiving the popup's button actions.
                holder.getOpenPopUp().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        customBubblePopup = new CustomBubblePopup(mContext, SectionedExpandableGridAdapter.this, item, favoriteStore, notificationStore);

                        customBubblePopup.setCanceledOnTouchOutside(true);
                        customBubblePopup.anchorView(v)
                                .bubbleColor(Color.parseColor("#DCDCDC"))
                                .showAnim(new BounceRightEnter()).dismissAnim(new SlideLeftExit())
                                .show();


                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * A team is added only when neither team is stored. If either is stored, the tap clears
     * instead. Example: team 12 stored and team 7 not: the icon is set to the no drawable, 12 is
     * removed and unsubscribed from topic team_12, 7 is left alone, and a NetworkEvent is posted.
     */
    @Override
    public void favAction(final Match item, final FavoriteStore favoriteStore, ImageView view) {





        if(!favoriteStore.findItem(item.getTeam_id(),item.getTeam_id())&&!favoriteStore.findItem(item.getTeam_id_2(),item.getTeam_id_2())){
            FeedItemAnimator feedItemAnimator = new FeedItemAnimator();
            // The team dialog opens from the DoAction callback handed to animateHeartButton, not
            // directly here.
            feedItemAnimator.animateHeartButton(view, new FeedItemAnimator.DoAction() {
                @Override
                public void doSomeWork() {

                    // The team order here matches the names array below, so dialog row i maps to
                    // ItemsIntoList entry i.
                    ItemsIntoList = new ArrayList<FavoriteTeam>();

                    ItemsIntoList.add(new FavoriteTeam(item.getTeam_id(),item.getTeam()));
                    ItemsIntoList.add(new FavoriteTeam(item.getTeam_id_2(),item.getTeam2()));

                    // Both rows start unticked.
                    showSingleChoiceListTeamAlertDialog(new String[]{item.getTeam(),item.getTeam2()}, new boolean[]{false, false}, ItemsIntoList, mContext);



                }
            }, R.drawable.yes);


        }else {
            view.setImageResource(R.drawable.no);
            if(favoriteStore.findItem(item.getTeam_id(),item.getTeam_id())){
                favoriteStore.remove(item.getTeam_id());
                // The topic name is "team_" plus the id, the same form the dialog uses when
                // subscribing.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("team_"+item.getTeam_id());
            }

            if(favoriteStore.findItem(item.getTeam_id_2(),item.getTeam_id_2())){
                favoriteStore.remove(item.getTeam_id_2());
                FirebaseMessaging.getInstance().unsubscribeFromTopic("team_"+item.getTeam_id_2());
            }

            EventBus.getDefault().post(new NetworkEvent("message"));

        }


    }

    @Override
    public void shareAction(final Match item, ImageView view) {

        // Shares text such as "Home 2, Away 1": the first team's name and result, a comma, then
        // the second team's name and result.
        FeedItemAnimator feedItemAnimator = new FeedItemAnimator();
        feedItemAnimator.animateHeartButton(view, new FeedItemAnimator.DoAction() {
            @Override
            public void doSomeWork() {
                Util.shareText(mContext, item.getTeam()+" "+item.getTeam_result()+", "+item.getTeam2()+" "+item.getTeam_2_result());



            }
        }, -1);
    }

    @Override
    public void notificationAction(final Match item, final NotificationStore notificationStore, final ImageView notification_option) {


        // Reminders are keyed by the two team ids joined as strings, so ids "12" and "7" give
        // "127". With no stored key, the animation callback tries to schedule a reminder. With a
        // stored key, the tap only removes the key, resets the icon and posts a NetworkEvent.
        if(!notificationStore.findItem(item.getTeam_id()+item.getTeam_id_2(),item.getTeam_id()+item.getTeam_id_2())){
            FeedItemAnimator feedItemAnimator = new FeedItemAnimator();
            feedItemAnimator.animateHeartButton(notification_option, new FeedItemAnimator.DoAction() {
                @Override
                public void doSomeWork() {

                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

                    Date date1 = null;
                    Date date2  = null;
                    try {
                        date1 = df.parse(item.getMatch_date_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        date2 = df.parse(Util.returnTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Util.getMS receives the current time first and kickoff second. Only a
                    // positive result is passed to ShowNotificationJob.schedulePeriodic and stores
                    // the key.
                    Long ms = Util.getMS(date2,date1);
                    if(ms>0){
                        ShowNotificationJob.schedulePeriodic(ms,item.getTeam()+" ,"+item.getTeam2()+" "+"سيبدأ الان");
                        notificationStore.update(item.getTeam_id()+item.getTeam_id_2());
                        Toast.makeText(mContext, "سيتم إشعارك بالمباراة!", Toast.LENGTH_SHORT).show();
                    }else {
                        // Otherwise the icon the animation switched on is turned back off and the
                        // key removed, so the match is not left marked.
                        notification_option.setImageResource(R.drawable.notification_off);
                        notificationStore.remove(item.getTeam_id()+item.getTeam_id_2());
                        Toast.makeText(mContext, "المباراة بدأة بالفعل!", Toast.LENGTH_SHORT).show();

                    }

                }
            }, R.drawable.notification_on);


        }else {
            notification_option.setImageResource(R.drawable.notification_off);
            notificationStore.remove(item.getTeam_id()+item.getTeam_id_2());
            EventBus.getDefault().post(new NetworkEvent("message"));

        }



    }



    /**
     * Shows the team names as a multi-choice list. The AlertDialog writes each tick into the
     * Selectedtruefalse array itself, so the empty item listener is enough and the positive button
     * reads that array. Because the dialog is not cancelable, only its two buttons close it.
     */
    public void showSingleChoiceListTeamAlertDialog(String[] TeamsNameArrayIntoAlert, boolean[] Selectedtruefalse, List<FavoriteTeam> ItemsIntoList, final Context mContext){

        alertdialogbuilder = new AlertDialog.Builder(mContext);



        alertdialogbuilder.setMultiChoiceItems(TeamsNameArrayIntoAlert, Selectedtruefalse, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            }
        });

        alertdialogbuilder.setCancelable(false);

        alertdialogbuilder.setTitle("أختار فريقك المفضل!");

        alertdialogbuilder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Each ticked row i stores and subscribes ItemsIntoList entry i. Ticking both rows
                // saves both teams, and ticking none saves nothing.
                for(int i = 0; i < Selectedtruefalse.length ; i++) {
                    if(Selectedtruefalse[i]) {
                        FavoriteStore favoriteStore = new FavoriteStore(mContext);

                        favoriteStore.update(ItemsIntoList.get(i).getId());
                        FirebaseMessaging.getInstance().subscribeToTopic("team_"+ItemsIntoList.get(i).getId());

                    }
                }

            }
        });

        // The neutral button closes the dialog without saving anything.
        alertdialogbuilder.setNeutralButton("إلغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = alertdialogbuilder.create();

        alertDialog.show();



    }

    /**
     * Id and display name of one team offered in the favorite dialog; only the id is read when
     * saving.
     */
    class FavoriteTeam{

        private String id ;
        private String name;

        public FavoriteTeam(String id , String name){

            this.id = id ;
            this.name = name ;

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Notifies the item click listener about the section and flips the section's toggle button.
     *
     * @param section Section that was clicked.
     * @param holder  Holder of the section, to change the toggle button state.
     */

    private void changeSectionState(Section section, ViewHolder holder)
    {
        // itemClicked(section) runs first. Flipping the toggle then fires the
        // OnCheckedChangeListener set in onBindViewHolder, so onSectionStateChanged receives the
        // new state. Example: clicking an expanded section gives itemClicked, then
        // onSectionStateChanged(section, false).
        mItemClickListener.itemClicked(section);

        holder.sectionToggleButton.setChecked(!holder.sectionToggleButton.isChecked());
        if(!holder.sectionToggleButton.isChecked())
        {
            holder.sectionToggleButton.isChecked();
        }
    }






    /**
     * returns item count of the Adapter
     */
    @Override
    public int getItemCount()
    {
        // Counts headers and matches together, one per list entry.
        return mDataArrayList.size();
    }


    /**
     * Returns the view type (item list/item heading) according to the data-set available.
     * @param position Position of view whose view type is required.
     * @return Type of the view defined at top.
     */
    @Override
    public int getItemViewType(int position) {
        // Returns a layout id, which onCreateViewHolder inflates directly.
        return isSection(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    /**
     * Each holder looks up only the views of its own layout, and the other group of fields stays
     * null. A holder must therefore be bound only to entries of its own viewType.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Set once at creation. It decides which view fields were looked up and which switch
         * branch binds the holder.
         */
        int viewType;

        // 1. Section Holder Variables
        RelativeLayout sectionRoot;
        ImageView sectionAvatar;
        TextView sectionTextView;
        ToggleButton sectionToggleButton;
        //--------------------------END------------------------//


        // 2. Item View Holder Variables
        View view;
        ImageView team1Logo;
        ImageView team2Logo;
        TextView team1Name;
        TextView team2Name;

        LinearLayout team1View;
        LinearLayout matchTimeAndResultsView;

        TextView team1Score;
        TextView team2Score;

        TextView liveSign;

        View separate;
        ImageView openPopUp;

        public ImageView getOpenPopUp() {
            return openPopUp;
        }

        //--------------------------END------------------------//

        /*Initialize all holder Variables*/
        public ViewHolder(View itemView,int type)
        {
            super(itemView);
            viewType = type;

            // Set for both types, because item clicks are attached to the whole cell view.
            view = itemView;

            if (type == VIEW_TYPE_ITEM) //**Initialize holder variables for itemview layout return from onCreate function
            {


                team1Logo = itemView.findViewById(R.id.club_logo1);
                team2Logo = itemView.findViewById(R.id.club_logo2);
                team1Name = itemView.findViewById(R.id.team1_name);
                team2Name = itemView.findViewById(R.id.team2_name);
                team1View = itemView.findViewById(R.id.team1_view);
                matchTimeAndResultsView = itemView.findViewById(R.id.matchTimeAndResultsView);
                team1Score = itemView.findViewById(R.id.team1_score);
                team2Score = itemView.findViewById(R.id.team2_score);
                liveSign = itemView.findViewById(R.id.live_sign);
                openPopUp = itemView.findViewById(R.id.openPopUp);

                separate = itemView.findViewById(R.id.separate);


            }
            else //**Initialize holder variables for section itemview layout return from onCreate function
            {
                sectionRoot = itemView.findViewById(R.id.root_view);
                sectionAvatar = itemView.findViewById(R.id.section_avatar);
                sectionTextView = itemView.findViewById(R.id.section_title);
                sectionToggleButton = itemView.findViewById(R.id.toggle_button_section);
            }
        }
    }
}

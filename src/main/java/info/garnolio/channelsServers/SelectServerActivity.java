/*
 * Copies the incoming servers into mDataset and shows them through
 * DialogCustomSelectServerAdapter, or a no-data view when there are none. The window is sized to
 * wrap its content on a transparent background. The choice lives in three static fields that
 * onCreate clears, and a row click only asks the adapter to redraw. Cancel, or dragging the frame
 * until it dismisses, closes the picker. For type 2, a background task looks up the redirect first
 * while a progress dialog blocks input.
 */
package info.garnolio.channelsServers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissLinearLayout;
import com.commit451.elasticdragdismisslayout.ElasticDragDismissListener;

import info.garnolio.R;
import info.garnolio.adapter.DialogCustomSelectServerAdapter;
import info.garnolio.model.Server;
import info.garnolio.player.PlayerActivity;
import info.garnolio.player.WebPlayerActivity;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Floating picker for the servers handed over under the "servers" extra (an ArrayList of Server).
 * The adapter sets the static url, type and secure_url on the picked row; OK plays that server the
 * way the match screen does: type 0 in the web player, 1 in the player, 2 the secure URL's
 * redirect target in the player.
 */
public class SelectServerActivity extends AppCompatActivity implements View.OnClickListener, DialogCustomSelectServerAdapter.SingleClickListener {

    /**
     * Public and static, so they can be set from outside this class without a reference to the
     * activity. Within this class they are only cleared and read.
     */
    public static String url;
    public static String type;
    public static String secure_url;

    private RecyclerView mRecyclerView;
    private LinearLayout noDataView;
    private DialogCustomSelectServerAdapter mAdapter;
    private List<Server> mDataset = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        // Cleared on every create so that a choice left from an earlier picker is never played; OK
        // needs a fresh pick.
        url = null;
        type = null;
        secure_url = null;

        mRecyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noData);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        Button cancelAction = findViewById(R.id.cancel_action);
        Button okAction = findViewById(R.id.ok_action);
        ElasticDragDismissLinearLayout draggableFrame = findViewById(R.id.draggable_frame);
        Util.changeViewTypeFace(this, Constants.FONT_BOLD, toolbarTitle, cancelAction, okAction);

        // A missing extra leaves mDataset empty, which makes the no-data view visible.
        ArrayList<Server> servers = getIntent().getParcelableArrayListExtra("servers");
        if (servers != null) mDataset.addAll(servers);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DialogCustomSelectServerAdapter(this, mDataset);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        noDataView.setVisibility(mDataset.size() > 0 ? View.GONE : View.VISIBLE);

        draggableFrame.addListener(new ElasticDragDismissListener() {
            @Override
            public void onDragDismissed() {
                finish();
            }

            @Override
            public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
            }
        });
        cancelAction.setOnClickListener(this);
        okAction.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Checking Server..");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, after the layout is in place, so the window takes the content's size
        // rather than the full screen and draws no default background behind it.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onItemClickListener(int position, View v) {
        // Redraws every row so the adapter can move the highlight; the clicked position itself is
        // not used here.
        mAdapter.selectedItem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                // Both url and type must be set, otherwise only a short toast appears. type is
                // compared as a string: "0" opens the web player, "1" plays url directly, and "2"
                // with a secure_url first resolves the redirect. Any other type, or "2" without
                // secure_url, does nothing.
                if (url != null && type != null) {
                    if (type.equalsIgnoreCase("0")) {
                        Intent webIntent = new Intent(this, WebPlayerActivity.class);
                        webIntent.putExtra(Constants.PLAYER_PATH, url);
                        startActivity(webIntent);
                    } else if (type.equalsIgnoreCase("1")) {
                        play(url);
                    } else if (secure_url != null && type.equalsIgnoreCase("2")) {
                        new GetUrlContentTask().execute(secure_url);
                    }
                } else {
                    Toast.makeText(this, "اختار جودة!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void play(String streamUrl) {
        // The static fields are set before the intent starts. Logo and name are emptied so values
        // from an earlier playback are not carried over.
        PlayerActivity.SHARED_URL = streamUrl;
        PlayerActivity.SHARED_CHANNEL_LOGO = "";
        PlayerActivity.SHARED_CHANNEL_NAME = "";
        Intent playerIntent = new Intent(this, PlayerActivity.class);
        playerIntent.putExtra("prefer_extension_decoders", false);
        playerIntent.setData(Uri.parse(streamUrl));
        playerIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(playerIntent);
    }

    // Resolves the redirect target of the secure URL and opens it in the player.
    private class GetUrlContentTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Redirects are not followed so that the 302 response itself can be read and its
                // Location header taken as the stream address.
                con.setInstanceFollowRedirects(false);
                // Only an HTTP 302 yields a result; any other status, or an exception, falls
                // through to null.
                if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP)
                    return con.getHeaderField("Location");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Example: a Location of .../live/_definst_/stream/playlist.m3u8 is played as
            // .../live/stream/playlist.m3u8. When no redirect was found, the secure URL itself is
            // played.
            play(result != null ? result.replace("_definst_/", "") : secure_url);
        }
    }
}

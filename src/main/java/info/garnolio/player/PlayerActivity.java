package info.garnolio.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import info.garnolio.R;

/**
 * Plays a stream (servers of type 1 and the target of a type 2 redirect) from the intent's data
 * URI in the framework's VideoView, under the channel logo and name the caller put in the statics.
 */
public class PlayerActivity extends AppCompatActivity {
    public static String SHARED_URL;
    public static String SHARED_CHANNEL_LOGO;
    public static String SHARED_CHANNEL_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ((TextView) findViewById(R.id.channel_name)).setText(SHARED_CHANNEL_NAME);
        Glide.with(this).load(SHARED_CHANNEL_LOGO).into((ImageView) findViewById(R.id.channel_logo));
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }
}

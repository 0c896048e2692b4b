package info.garnolio.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import info.garnolio.R;
import info.garnolio.utility.Constants;

/**
 * Plays a server of type 0: the page at the "player_path" extra, loaded in a WebView that keeps
 * its links inside the app.
 */
public class WebPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_player);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Constants.PLAYER_PATH));
    }
}

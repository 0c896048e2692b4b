/*
 * Settings screen that shows the stored time zone text and lets the user change it. onCreate binds
 * the views, sets up the toolbar and fonts, and shows the "time_zone_text" preference when it is
 * non-empty. Tapping the first card plays a sound and opens SelectTimeZonesDialog with request
 * code 1. A RESULT_OK reply updates the card text from the "time_zone" extra.
 */
package info.garnolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import info.garnolio.R;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

public class SettingsActivity extends AppCompatActivity
        implements View.OnClickListener,Util.NavigationOnClickListener {

    @BindView(R.id.home)
    ImageView home;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.settings_txt)
    TextView settingsTxt;
    @BindView(R.id.card2Text)
    TextView card2Text;
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.scroll_container)
    NestedScrollView scrollContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Bind views:
        ButterKnife.bind(this);
        // Manipulating Toolbar:
        Util.manipulateToolbar(this,toolbar,R.drawable.ic_stat_arrow_back,this,true);
        // Change Fonts:
        Util.changeViewTypeFace(this,Constants.FONT_REGULAR,card2Text);
        Util.changeViewTypeFace(this,Constants.FONT_BOLD,settingsTxt);
        // Set click listeners:
        card1.setOnClickListener(this);
        // Get local data:
        LivePlusPrefStore prefStore = new LivePlusPrefStore(SettingsActivity.this);
        String timeZoneText = prefStore.getPreferenceValue(Constants.TIME_ZONE_TEXT);
        // An empty stored value leaves the layout's default text in place.
        if (!timeZoneText.isEmpty()) {
            card2Text.setText(timeZoneText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card1:
                // Play click sound and open the time zone dialog:
                Util.openSound(R.raw.pop,SettingsActivity.this);
                Intent startTimezoneDialog = new Intent(SettingsActivity.this,SelectTimeZonesDialog.class);
                // CLEAR_TOP brings an existing dialog instance to the front instead of stacking a
                // second one above it.
                startTimezoneDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1 is the value that onActivityResult checks for.
                startActivityForResult(startTimezoneDialog,1);
                overridePendingTransition(R.anim.push_up_enter, R.anim.push_up_exit);
                break;
        }
    }

    // Setting a click listener for toolbar navigation icon:
    @Override
    public void setNavigationOnClickListener() {
        // The toolbar's back arrow simply closes this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK from the dialog changes the text; the chosen value is shown here, but nothing
        // in this class writes it to the preference store.
        if(requestCode==1) {
            if(resultCode==RESULT_OK){
                card2Text.setText(data.getStringExtra(Constants.TIME_ZONE));
            }
        }
    }
}

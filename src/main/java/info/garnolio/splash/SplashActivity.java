/*
 * Shows a brief splash step that refreshes the ad unit ids from a LivePlusPrefStore, then opens
 * HomeActivity, logs one analytics event and closes itself. The AsyncTask's background step does
 * nothing. Its onPostExecute is delivered to the main thread, so the hand-off to HomeActivity only
 * runs after onCreate has returned.
 */
package info.garnolio.splash;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.garnolio.home.HomeActivity;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.utility.Util;

public class SplashActivity extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // Runs first, before the analytics instance is fetched and before the hand-off to the
         // home screen is queued.
         Util.updateAdsUnitsIds(new LivePlusPrefStore(this));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                Bundle params = new Bundle();
                // The item id is the current time in milliseconds, so launches a millisecond or
                // more apart report different ids.
                params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(System.currentTimeMillis()));
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "open app");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                // Finishing after starting HomeActivity takes the splash out of the back stack, so
                // Back from home does not return here.
                finish();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        }.execute();
    }
}

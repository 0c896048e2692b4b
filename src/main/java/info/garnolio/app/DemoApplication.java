/*
 * Sets up app-wide services when the process starts: it registers the notification job creator
 * with the JobManager, and it hands out one shared analytics Tracker.
 */
package info.garnolio.app;

import android.app.Application;

import com.evernote.android.job.JobManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import info.garnolio.notificationJob.ShowNotificationJob;

public class DemoApplication extends Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The creator must be registered before any job runs, so it is done in
        // Application.onCreate, which runs before any activity or service of the app.
        JobManager.create(this).addJobCreator(new ShowNotificationJob.Creator());
    }

    /**
     * The analytics tracker of the whole app, made once on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        // synchronized stops two threads from both seeing null and each building a tracker.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-000000-0");
        }
        return mTracker;
    }
}

/*
 * Schedules and shows one-off notifications through the job library. schedulePeriodic stores the
 * text in the request's extras under EXTRA_TEXT and sets a start window. When the request comes
 * due, the library gets the job from Creator by tag and calls onRunJob, which reads the text back
 * from those extras and posts the notification.
 */
package info.garnolio.notificationJob;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import info.garnolio.R;

/**
 * The match reminder: a job run once when the match starts, showing a notification with the text
 * it was scheduled with.
 */
public class ShowNotificationJob extends Job {
    public static final String TAG = "show_notification_job";
    private static final String EXTRA_TEXT = "text";
    private static final String CHANNEL_ID = "match_reminder";

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        Context context = getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 on and are required there; creating
        // the same id again on each run keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.match_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = params.getExtras().getString(EXTRA_TEXT, "");
        // The job id serves as the notification id, so reminders from separate requests do not
        // replace each other.
        manager.notify(params.getId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .build());
        return Result.SUCCESS;
    }

    /**
     * Schedules the reminder to run ms milliseconds from now, showing text.
     */
    public static void schedulePeriodic(long ms, String text) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString(EXTRA_TEXT, text);
        // The window runs from ms to one minute after it, so the reminder may appear up to 60 s
        // late; with an ms of 0 it may fire at once.
        new JobRequest.Builder(TAG)
                .setExecutionWindow(ms, ms + 60000)
                .setExtras(extras)
                .build()
                .schedule();
    }

    public static class Creator implements JobCreator {
        @Override
        public Job create(@NonNull String tag) {
            return TAG.equals(tag) ? new ShowNotificationJob() : null;
        }
    }
}

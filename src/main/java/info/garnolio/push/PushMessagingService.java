package info.garnolio.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import info.garnolio.events.NotificationEvent;

/**
 * Receives the app's push messages (general topic and favourite teams) and hands each message's
 * text to the open screen as a NotificationEvent.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            EventBus.getDefault().post(new NotificationEvent(remoteMessage.getNotification().getBody()));
        }
    }
}

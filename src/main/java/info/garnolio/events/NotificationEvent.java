/*
 * Carries a single message string, given to the constructor and exposed only through getMessage.
 */
package info.garnolio.events;

public class NotificationEvent {
    private String message;

    public NotificationEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Holds one message string, set at construction and read back through getMessage.
 */
package info.garnolio.events;

public class NetworkEvent {
    private String message;

    public NetworkEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

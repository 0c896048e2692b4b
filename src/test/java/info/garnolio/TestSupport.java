package info.garnolio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import info.garnolio.stub.ApiStubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test helper: the stand-in server with the app pointed at it, and a bounded wait for the loaders. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server on a free loopback port and points the app at it. */
    public static ApiStubServer startServer() {
        ApiStubServer server = ApiStubServer.start();
        System.setProperty("api.url", server.url());
        return server;
    }

    /**
     * Runs the main looper (its clock moving on) while background threads work, until the
     * condition holds; fails after about ten seconds.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }
}

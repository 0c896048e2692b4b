/*
 * Runs the app end to end under Robolectric and prints what Home shows. Standard error is
 * redirected into a buffer, TestSupport starts the API server, SplashActivity is built, and once
 * it has started another activity, HomeActivity is built from that intent and waited on until its
 * section list has items. The decor view is then measured and laid out at a fixed size so both
 * lists attach child views, and texts() flattens each child into one printed line. The finally
 * block stops the server and restores standard error, replaying the buffer only when the run never
 * reached the end.
 */
package info.garnolio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.garnolio.home.HomeActivity;
import info.garnolio.splash.SplashActivity;
import info.garnolio.stub.ApiStubServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not a test: surefire doesn't pick it up). Starts the stand-in API
 * server, launches SplashActivity as a new user would, follows it to Home and prints what Home
 * shows: its live channels, sections and match rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The app's own logs (first-run cache misses and the like) are shown only on a failure.
        PrintStream err = System.err;
        // The stream flushes on every write, so the buffer holds everything logged up to the
        // moment of a failure.
        ByteArrayOutputStream logs = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logs, true));
        ApiStubServer server = TestSupport.startServer();
        // Set to true only after every line has been printed; any exception before that leaves it
        // false, and the finally block then replays the captured log.
        boolean shown = false;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // peek leaves the intent in place for the next line, whereas getNextStartedActivity
            // removes it; waitUntil throws an AssertionError if Splash never starts anything.
            TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash opened " + next.getComponent().getShortClassName());
            // Building Home from Splash's own intent hands it whatever extras Splash set.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            RecyclerView sections = home.findViewById(R.id.recycler_view);
            // This waits on the adapter's item count, not on child views; children exist only
            // after the layout pass below.
            TestSupport.waitUntil(() -> sections.getAdapter().getItemCount() > 0);
            View root = home.getWindow().getDecorView();
            // A fixed size of 1080 by 20000 pixels lets the lists attach as many rows as fit in
            // that height; getChildCount below sees only those attached rows.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
            RecyclerView channels = home.findViewById(R.id.centerSnapRecyclerView);
            System.out.println("== Home: live channels");
            for (int i = 0; i < channels.getChildCount(); i++) {
                System.out.println("  " + texts(channels.getChildAt(i)));
            }
            System.out.println("== Home: today's matches");
            for (int i = 0; i < sections.getChildCount(); i++) {
                View row = sections.getChildAt(i);
                // A row that contains a section_title view is printed as a header in brackets;
                // every other row is indented by four spaces.
                boolean header = row.findViewById(R.id.section_title) != null;
                System.out.println((header ? "[" : "    ") + texts(row) + (header ? "]" : ""));
            }
            shown = true;
        } finally {
            server.stop();
            System.setErr(err);
            if (!shown) {
                err.print(logs);
            }
        }
    }

    /**
     * Returns "" for a view that is not VISIBLE, the trimmed text of a TextView, and otherwise the
     * texts of its children joined by two spaces. A separator is added only when something is
     * already written and the new text is not empty, so children "A", a hidden one and "C" give "A
     * C".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder out = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            out.append(out.length() > 0 && !text.isEmpty() ? "  " : "").append(text);
        }
        return out.toString();
    }
}

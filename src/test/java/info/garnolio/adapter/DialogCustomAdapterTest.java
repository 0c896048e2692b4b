/*
 * Tests DialogCustomAdapter inside a bare RecyclerView in an empty Activity. Before each test,
 * three items are bound, and a click listener records the clicked position and then calls
 * selectedItem() on the adapter. One test clicks a row and checks the check buttons and
 * backgrounds of the picked row and of another row. The other test drives the list with key events
 * and checks where the selection can move and which keys produce clicks or long clicks, including
 * on an empty list.
 */
package info.garnolio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import info.garnolio.R;
import info.garnolio.model.DialogItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogCustomAdapterTest {

    private RecyclerView list;
    private DialogCustomAdapter adapter;
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DialogCustomAdapter(activity,
                Arrays.asList(new DialogItem("Arabic"), new DialogItem("English"), new DialogItem("French")));
        adapter.setOnItemClickListener((position, v) -> {
            clicks.add(position);
            adapter.selectedItem();
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the looper lets the pending layout pass run, so the rows have view holders before
        // any test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // Works only for a position that has been laid out; otherwise the holder is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void marksPickedRow() {
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1), clicks);
        DialogCustomAdapter.DataObjectHolder picked = (DialogCustomAdapter.DataObjectHolder) list.findViewHolderForAdapterPosition(1);
        DialogCustomAdapter.DataObjectHolder other = (DialogCustomAdapter.DataObjectHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("English", picked.getName().getText().toString());
        assertTrue(picked.getSingleListItemCheckButton().isChecked());
        assertFalse(other.getSingleListItemCheckButton().isChecked());
        // The picked row's background is a ColorDrawable with the gray_transparent colour, and the
        // unpicked row's ColorDrawable has alpha 0.
        int gray = list.getResources().getColor(R.color.gray_transparent);
        assertEquals(gray, ((ColorDrawable) picked.getDialogRootLayout().getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) other.getDialogRootLayout().getBackground()).getAlpha());
    }

    private boolean key(int action, int keyCode, int flags) {
        // The arguments are down time, event time, action, key code, repeat count, meta state,
        // device id, scan code and flags. The result tells whether the list consumed the event,
        // and the idle runs anything the event posted.
        boolean handled = list.dispatchKeyEvent(new KeyEvent(0, 0, action, keyCode, 0, 0, 0, 0, flags));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /**
     * A full key press, down then up, with both results ignored.
     */
    private void press(int keyCode) {
        key(KeyEvent.ACTION_DOWN, keyCode, 0);
        key(KeyEvent.ACTION_UP, keyCode, 0);
    }

    @Test
    public void dpadMovesSelectionWithinBoundsAndClicksIt() {
        // With FOCUS_BEFORE_DESCENDANTS the RecyclerView itself takes focus instead of a row, so
        // it receives the key events.
        list.setFocusableInTouchMode(true);
        list.setDescendantFocusability(RecyclerView.FOCUS_BEFORE_DESCENDANTS);
        assertTrue(list.requestFocus());

        // The selection starts on row 0, so UP at the top is not consumed.
        assertFalse(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
        // CENTER clicks the selected row 0, which records the first 0.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Two DOWN presses move the selection from row 0 to row 2; a third one at the last row is
        // not consumed.
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0));
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0));
        assertFalse(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0));
        // ENTER clicks just as CENTER does, adding 2, so clicks becomes [0, 2].
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals(Arrays.asList(0, 2), clicks);

        List<Integer> longClicks = new ArrayList<>();
        // The long-click listener is set on row 2, which holds the selection after the DOWN
        // presses above.
        row(2).setOnLongClickListener(v -> longClicks.add(2));
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        // A DOWN carrying FLAG_LONG_PRESS fires the long click, and the UP that follows must not
        // add a normal click, so clicks stays [0, 2].
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.FLAG_LONG_PRESS);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertEquals(Arrays.asList(2), longClicks);
        assertEquals(Arrays.asList(0, 2), clicks);

        // An empty list: OK, short or long, clicks nothing.
        list.setAdapter(new DialogCustomAdapter(list.getContext(), new ArrayList<DialogItem>()));
        // With no rows there is nothing to click, so clicks must stay [0, 2].
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.FLAG_LONG_PRESS);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertEquals(Arrays.asList(0, 2), clicks);
    }
}

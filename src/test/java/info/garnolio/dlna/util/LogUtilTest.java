/*
 * Calls LogUtil's five level methods once each with the tag "dlna" and checks through
 * Robolectric's captured log that the entries were recorded in call order at VERBOSE, DEBUG, INFO,
 * WARN and ERROR.
 */
package info.garnolio.dlna.util;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void logsEachLevel() {
        LogUtil.v("dlna", "v");
        LogUtil.d("dlna", "d");
        LogUtil.i("dlna", "i");
        LogUtil.w("dlna", "w");
        LogUtil.e("dlna", "e");
        List<Integer> levels = new ArrayList<>();
        // ShadowLog keeps the entries for each tag, and each entry's type field holds its
        // priority.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dlna")) {
            levels.add(item.type);
        }
        assertEquals(List.of(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), levels);
    }
}

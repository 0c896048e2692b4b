/*
 * Wraps android.util.Log so that each level writes only when its rank is at most LOG_LEVEL. The
 * ranks run from 1 for ERROR to 5 for VERBOSE, so all levels pass while LOG_LEVEL is 6.
 */
package info.garnolio.dlna.util;

import android.util.Log;

public class LogUtil {

    /**
     * Lowering this silences the higher ranks: for example, 3 keeps INFO, WARN and ERROR but drops
     * DEBUG and VERBOSE, and 0 silences everything.
     */
    private static final int LOG_LEVEL			= 6;

    private static final int VERBOSE			= 5;

    private static final int DEBUG				= 4;

    private static final int INFO				= 3;

    private static final int WARN				= 2;

    private static final int ERROR				= 1;

    public static void v(String tag, String msg)  {

        if (VERBOSE <= LOG_LEVEL) {

            Log.v(tag, msg);

        }

    }

    public static void d(String tag, String msg)  {

        if (DEBUG <= LOG_LEVEL) {

            Log.d(tag, msg);

        }
    }

    public static void i(String tag, String msg)	{

        if (INFO <= LOG_LEVEL) {

            Log.i(tag, msg);

        }

    }

    public static void w(String tag, String msg)  {

        if (WARN <= LOG_LEVEL) {

            Log.w(tag, msg);

        }

    }

    public static void e(String tag, String msg)  {

        if (ERROR <= LOG_LEVEL) {

            Log.e(tag, msg);

        }

    }
}

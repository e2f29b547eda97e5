// Stand-in for Jlog (com.benyanyi.loglib): log lines to android.util.Log, tagged with the calling
// class; several messages are joined with spaces and json() pretty-prints its text.
package com.benyanyi.loglib;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Jlog {
    private Jlog() {
    }

    public static void v() {
        log(Log.VERBOSE, null, "");
    }

    public static void v(Object msg) {
        log(Log.VERBOSE, null, String.valueOf(msg));
    }

    public static void v(String tag, Object... msgs) {
        log(Log.VERBOSE, tag, join(msgs));
    }

    public static void d(Object msg) {
        log(Log.DEBUG, null, String.valueOf(msg));
    }

    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, join(msgs));
    }

    public static void i(Object msg) {
        log(Log.INFO, null, String.valueOf(msg));
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, join(msgs));
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            log(Log.ERROR, null, Log.getStackTraceString((Throwable) msg));
        } else {
            log(Log.ERROR, null, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, join(msgs));
    }

    public static void json(String json) {
        String text = json;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            text = "invalid json: " + json;
        }
        log(Log.DEBUG, null, text);
    }

    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(msgs[i]);
        }
        return sb.toString();
    }

    private static void log(int priority, String tag, String msg) {
        Log.println(priority, tag != null ? tag : callerTag(), msg);
    }

    /** Simple name of the first class outside Jlog on the stack. */
    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(Jlog.class.getName())) {
                int dot = name.lastIndexOf('.');
                return name.substring(dot + 1);
            }
        }
        return "Jlog";
    }
}

/*
 * Every public method here only writes an error-level log line under the tag "push" and does
 * nothing else: no registration, storage or network call happens. init, setRoleInfo, setUid and
 * subscribedTopics each build one message that names the call and its arguments, then hand it to
 * showMessgae with no throwable.
 */
package com.ralveto.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class PushClient {

    public static final String TAG = "push";

    public static void init(Application app) {
        showMessgae("PushClient default! no code for init!", null);
    }

    public static void setRoleInfo(Context context, String gameName, String roleId, String roleName, String serverId, String serverName, String roleLevel) {
        showMessgae("PushClient default! no code for setRoleInfo! gameName is " + gameName + " roleId is " + roleId + " roleName is " + roleName + " serverId is " + serverId + " serverName is " + serverName + " roleLevel is " + roleLevel, null);
    }
    public static void setUid(Context context, String uid) {
        showMessgae("PushClient default! no code for setUid! uid is " + uid, null);
    }

    public static void subscribedTopics(Context context, int channel, String topic) {
        // The log text labels channel as "appId" and topic as "agent", so search the logs for
        // those words rather than the parameter names.
        showMessgae("PushClient default! no code for subscribedTopics! appId is " + channel + " agent is "+ topic, null);
    }



    /**
     * Picks the two-argument or the three-argument Log.e, so a null throwable logs only the
     * message and a non-null one also logs its stack trace.
     */
    public static void showMessgae(String message, Throwable e) {
        if (e == null) {
            Log.e(TAG, message);
        } else {
            Log.e(TAG, message, e);
        }
    }

}

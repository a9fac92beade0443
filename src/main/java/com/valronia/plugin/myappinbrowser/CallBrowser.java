/*
 * Cordova plugin that hands a URL from JavaScript to Android as an ACTION_VIEW intent, so
 * whichever app handles that link opens it, then reports success to the caller.
 */
package com.valronia.plugin.myappinbrowser;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CallBrowser extends CordovaPlugin {

    /** Cordova Actions. */
    public static final String OPEN = "open";

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals(OPEN)) {
            // The first JS argument is the URL; if it is absent, getString throws JSONException,
            // which execute passes back to Cordova.
            Uri uri = Uri.parse(args.getString(0));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            cordova.getActivity().startActivity(intent);
            // Success is sent as soon as the activity starts, not after the opened app finishes.
            callbackContext.success();
            return true;
        }
        // Any other action is unknown, and the host replies it as an error.
        return false;
    }
}

package jp.draderel.jsh83;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and a broadcast helper shared by the UI and background messaging code.
 */
public final class CommonUtilities {

    /**
     * Google API project id registered to use GCM.
     */
     static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCM";

    /**
     * Intent used to display a message in the screen.
     */
     static final String DISPLAY_MESSAGE_ACTION =
            "jp.draderel.jsh83.DISPLAY_MESSAGE";

    /**
     * Server URL that receives the registration token.
     */
     static final String SERVER_URL = "https://updates.example/webUpdate/Society/PutToken";

    /**
     * Intent's extra that contains the message to be displayed.
     */
     static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by
     * the UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Any receiver registered for DISPLAY_MESSAGE_ACTION gets the text under EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}

/*
 * Subclasses supply onMessage, which receives the intent carried by the clicked notification.
 */
package unnamed;

import android.content.Intent;

/**
 * Receives the intent of a clicked push notification.
 */
public abstract class NotifyIntentHandler {
    public abstract void onMessage(Intent intent);
}

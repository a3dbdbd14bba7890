/*
 * Adapts a BaseNotifyClickActivity to the NotifyIntentHandler type by passing each intent given to
 * onMessage straight to that activity's onMessage.
 */
package unnamed;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;

public class ActivityMessageHandler extends NotifyIntentHandler {

    public final BaseNotifyClickActivity activity;

    public ActivityMessageHandler(BaseNotifyClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Intent intent) {
        activity.onMessage(intent);
    }
}

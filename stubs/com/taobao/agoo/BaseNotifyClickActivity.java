// Stand-in for Alibaba agoo's com.taobao.agoo.BaseNotifyClickActivity (push notification-click
// activity; not served by any registry). No push service opens it.
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;

public class BaseNotifyClickActivity extends Activity {
    /**
     * Nothing in this stub calls onMessage; agoo's activity calls it when a notification click
     * brings in a push message.
     */
    public void onMessage(Intent intent) {
    }
}

// Stand-in for Umeng push's com.umeng.message.UmengMessageHandler (not served by any registry): no
// push service delivers messages here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * Does nothing here, whereas Umeng's handler posts the notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}

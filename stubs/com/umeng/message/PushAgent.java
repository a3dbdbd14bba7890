// Stand-in for Umeng push's com.umeng.message.PushAgent (not served by any registry): there is no
// push service here, so registration reports failure and no device token is granted.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    public UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }
}

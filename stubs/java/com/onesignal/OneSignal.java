// Stand-in for com.onesignal.OneSignal (OneSignal SDK 3.x, not used in this build). Push
// notifications are a service and are not rebuilt: startInit(...).init() does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private OneSignal() {}

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Builder() {}

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
        }
    }
}

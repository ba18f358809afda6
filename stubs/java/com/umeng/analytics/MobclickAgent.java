// Stand-in for Umeng's com.umeng.analytics.MobclickAgent. Umeng analytics reports to its maker's servers, which
// can't be had here: this plain stand-in records nothing and sends nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onProfileSignOff() {
    }
}

// Stand-in for RongCloud IMLib's GroupInfoKeys (io.rong.imlib.model): which group fields changed.
package io.rong.imlib.model;

public enum GroupInfoKeys {
    NAME, PORTRAIT_URL
}

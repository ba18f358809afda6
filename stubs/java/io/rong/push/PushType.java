// Stand-in for RongCloud push's PushType (io.rong.push): which push channel a notification came through.
// Plain stand-in: there is no push service here, so no notification ever arrives through any of them.
package io.rong.push;

public enum PushType {
    RONG
}

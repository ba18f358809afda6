// Stand-in for RongCloud IMLib's DirectionType (io.rong.imlib.model): whether a friend event was started by
// the current user (OutDirection) or by the other side (InDirection).
package io.rong.imlib.model;

public enum DirectionType {
    InDirection, OutDirection
}

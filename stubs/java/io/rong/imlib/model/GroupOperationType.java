// Stand-in for RongCloud IMLib's GroupOperationType (io.rong.imlib.model): add or remove, in group sync events.
package io.rong.imlib.model;

public enum GroupOperationType {
    ADD, REMOVE
}

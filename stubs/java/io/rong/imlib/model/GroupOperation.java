// Stand-in for RongCloud IMLib's GroupOperation (io.rong.imlib.model): what happened in a group.
package io.rong.imlib.model;

public enum GroupOperation {
    Create, Join, Kick, Quit, Dismiss, AddManager, RemoveManager, TransferGroupOwner
}

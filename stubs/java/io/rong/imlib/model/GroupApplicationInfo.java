// Stand-in for RongCloud IMLib's GroupApplicationInfo (io.rong.imlib.model): a request to join a group
// (the backend stand-in handles join requests itself, so the IM stand-in never reports one).
package io.rong.imlib.model;

public class GroupApplicationInfo {
}

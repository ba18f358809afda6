// Stand-in for RongCloud IMLib's SendMessageOption (io.rong.imlib.model): send options (none needed here).
package io.rong.imlib.model;

public class SendMessageOption {
}

// Stand-in for RongCloud IMKit's IViewProviderListener (io.rong.imkit1.widget.adapter): events a provider may
// pass back to its list. The stand-in's message list handles taps in the provider base itself
// (ConversationClickListener), so it hands providers no events to pass.
package io.rong.imkit1.widget.adapter;

public interface IViewProviderListener<T> {
}

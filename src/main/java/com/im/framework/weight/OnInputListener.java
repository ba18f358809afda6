package com.im.framework.weight;

/**
 * Called by {@link SplitTextView} once every box is filled.
 */
public interface OnInputListener {
    void onInputFinished(String content);
}

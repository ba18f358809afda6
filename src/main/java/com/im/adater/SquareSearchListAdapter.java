/*
 * Reuses the SquareListAdapter rows for search results, passing context and type through
 * unchanged.
 */
package com.im.adater;

import android.content.Context;

/**
 * 广场搜索结果，行与广场列表相同
 */
public class SquareSearchListAdapter extends SquareListAdapter {

    public SquareSearchListAdapter(Context context, int type) {
        super(context, type);
    }
}

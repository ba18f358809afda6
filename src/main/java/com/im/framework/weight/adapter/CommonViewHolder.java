/*
 * Is a ViewHolder that finds child views by id on first use and caches them in a SparseArray. Its
 * text and image setters go through that cache, and image URLs are loaded with Glide.
 */
package com.im.framework.weight.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * 通用 ViewHolder，按 id 缓存子 View。
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Caches views by id, so each findViewById runs once per holder.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the item caches null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImageUrl(Context context, int viewId, String url) {
        // Glide is tied to the given context's lifecycle and loads the URL straight into the
        // cached ImageView.
        Glide.with(context).load(url).into((ImageView) getView(viewId));
    }
}

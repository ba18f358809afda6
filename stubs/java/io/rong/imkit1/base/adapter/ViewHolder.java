// Stand-in for RongCloud IMKit's base.adapter.ViewHolder (io.rong.imkit1.base.adapter): a list row holder that
// finds (and remembers) views by id and sets text and visibility on them.
package io.rong.imkit1.base.adapter;

import android.view.View;
import android.widget.TextView;

public class ViewHolder extends io.rong.imkit1.widget.adapter.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView.getContext(), itemView);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}

// Stand-in for RongCloud IMKit's base.adapter.CommonAdapter (io.rong.imkit1.base.adapter): a
// MultiItemTypeAdapter whose rows all use one layout.
package io.rong.imkit1.base.adapter;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int layoutId;

    public CommonAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutId;
    }
}

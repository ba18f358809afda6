// Stand-in for the DKPlayer fork's com.dv.videoplayer.view.NewsGestureView (module not in this project, no
// registry serves it): while the user drags sideways over the video (NewsVideoController), shows the position
// the drag will seek to.
package com.dv.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dv.videoplayer.controller.IControlComponent;
import com.dv.videoplayer.player.DKVideoView;

public class NewsGestureView extends FrameLayout implements IControlComponent {

    private final TextView mPosition;

    public NewsGestureView(Context context) {
        super(context);
        mPosition = new TextView(context);
        mPosition.setTextColor(Color.WHITE);
        mPosition.setTextSize(16);
        mPosition.setBackgroundColor(0x99000000);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mPosition.setPadding(padding, padding / 2, padding, padding / 2);
        mPosition.setVisibility(GONE);
        addView(mPosition, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        mPosition.setText(NewsVodControlView.stringForTime(slidePosition) + " / " + NewsVodControlView.stringForTime(duration));
        mPosition.setVisibility(VISIBLE);
    }

    public void onStopSlide() {
        mPosition.setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState != DKVideoView.STATE_PLAYING && playState != DKVideoView.STATE_PAUSED
                && playState != DKVideoView.STATE_BUFFERING && playState != DKVideoView.STATE_BUFFERED) {
            mPosition.setVisibility(GONE);
        }
    }
}

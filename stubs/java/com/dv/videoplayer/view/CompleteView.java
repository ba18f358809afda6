// Stand-in for the DKPlayer fork's com.dv.videoplayer.view.CompleteView (module not in this project, no registry
// serves it): covers the video when it has played to the end (or failed) with a button that plays it again.
package com.dv.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dv.videoplayer.controller.ControlWrapper;
import com.dv.videoplayer.controller.IControlComponent;
import com.dv.videoplayer.player.DKVideoView;

public class CompleteView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private final TextView mReplay;

    public CompleteView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setClickable(true);
        setVisibility(GONE);
        mReplay = new TextView(context);
        mReplay.setTextColor(Color.WHITE);
        mReplay.setTextSize(16);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mReplay.setPadding(padding, padding, padding, padding);
        mReplay.setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.replay();
            }
        });
        addView(mReplay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == DKVideoView.STATE_PLAYBACK_COMPLETED) {
            mReplay.setText("重新播放");
            setVisibility(VISIBLE);
        } else if (playState == DKVideoView.STATE_ERROR) {
            mReplay.setText("播放失败，点击重试");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}

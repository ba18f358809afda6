// Stand-in for the DKPlayer fork's com.dv.videoplayer.view.NewsVodControlView (module not in this project, no
// registry serves it): the bottom bar over the video: play/pause, time, seek bar, full screen.
package com.dv.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dv.videoplayer.controller.ControlWrapper;
import com.dv.videoplayer.controller.IControlComponent;
import com.dv.videoplayer.player.DKVideoView;

import java.util.Locale;

public class NewsVodControlView extends FrameLayout implements IControlComponent, SeekBar.OnSeekBarChangeListener {

    private ControlWrapper mControlWrapper;
    private final LinearLayout mBottomContainer;
    private final ImageView mPlayButton;
    private final TextView mCurrTime;
    private final SeekBar mSeekBar;
    private final TextView mTotalTime;
    private final TextView mFullScreen;
    private boolean mIsDragging;

    public NewsVodControlView(Context context) {
        super(context);
        setVisibility(GONE);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(0x80000000);
        mBottomContainer.setPadding(padding, 0, padding, 0);
        mBottomContainer.setVisibility(GONE);

        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(v -> mControlWrapper.togglePlay());
        mBottomContainer.addView(mPlayButton, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        mCurrTime = timeText(context);
        mBottomContainer.addView(mCurrTime);

        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBottomContainer.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTotalTime = timeText(context);
        mBottomContainer.addView(mTotalTime);

        mFullScreen = timeText(context);
        mFullScreen.setText("全屏");
        mFullScreen.setPadding(padding, padding, 0, padding);
        mFullScreen.setOnClickListener(v -> mControlWrapper.toggleFullScreen());
        mBottomContainer.addView(mFullScreen);

        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.BOTTOM));
    }

    private static TextView timeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setText(stringForTime(0));
        return textView;
    }

    /** ms as m:ss, or h:mm:ss from an hour on. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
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
        switch (playState) {
            case DKVideoView.STATE_PLAYING:
            case DKVideoView.STATE_BUFFERING:
            case DKVideoView.STATE_BUFFERED:
                setVisibility(VISIBLE);
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case DKVideoView.STATE_PAUSED:
                setVisibility(VISIBLE);
                mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            case DKVideoView.STATE_IDLE:
                mSeekBar.setProgress(0);
                mCurrTime.setText(stringForTime(0));
                mBottomContainer.setVisibility(GONE);
                setVisibility(GONE);
                break;
            default:
                mBottomContainer.setVisibility(GONE);
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mFullScreen.setText(playerState == DKVideoView.PLAYER_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(position);
        mCurrTime.setText(stringForTime(position));
        mTotalTime.setText(stringForTime(duration));
    }

    @Override
    public void show(Animation anim) {
        mBottomContainer.setVisibility(VISIBLE);
        mBottomContainer.startAnimation(anim);
    }

    @Override
    public void hide(Animation anim) {
        mBottomContainer.setVisibility(GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mCurrTime.setText(stringForTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        mControlWrapper.seekTo(seekBar.getProgress());
    }
}

// Stand-in for the DKPlayer fork's com.dv.videoplayer.player.DKVideoView (module not in this project, no registry
// serves it): a plain player over android.media.MediaPlayer drawing into a SurfaceView; it reports its play
// states (STATE_*) and full-screen states (PLAYER_*) to its controller's components and to the listener.
// Full screen turns the activity sideways: the activity should declare
// android:configChanges="orientation|screenSize|keyboardHidden" so that it is not recreated.
package com.dv.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dv.videoplayer.controller.NewsVideoController;

public class DKVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    /** Stopped before playing because the phone is on mobile data; a second start() plays anyway. */
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final FrameLayout mPlayerContainer;
    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private NewsVideoController mController;
    private OnStateChangeListener mOnStateChangeListener;
    private String mUrl;
    private boolean mLooping;
    private boolean mMute;
    private int mSkipPosition;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mCurrentPlayState = STATE_IDLE;
    private boolean mFullScreen;
    private int mOrientationBeforeFullScreen;

    public DKVideoView(Context context) {
        super(context);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 按视频宽高比缩放，居中显示
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                    if (width * mVideoHeight > height * mVideoWidth) {
                        width = height * mVideoWidth / mVideoHeight;
                    } else {
                        height = width * mVideoHeight / mVideoWidth;
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        mSurfaceView.getHolder().addCallback(this);
        mPlayerContainer.addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mPlayerContainer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && mFullScreen) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    stopFullScreen();
                }
                return true;
            }
            return false;
        });
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mMediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /** Where playback starts, in ms, each time the video is prepared. */
    public void skipPositionWhenPlay(int position) {
        mSkipPosition = position;
    }

    public void setVideoController(NewsVideoController controller) {
        if (mController != null) {
            mPlayerContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public void start() {
        switch (mCurrentPlayState) {
            case STATE_PREPARED:
            case STATE_PAUSED:
                mMediaPlayer.start();
                setKeepScreenOn(true);
                setPlayState(STATE_PLAYING);
                break;
            case STATE_PLAYBACK_COMPLETED:
                replay();
                break;
            case STATE_IDLE:
            case STATE_ERROR:
            case STATE_START_ABORT:
                startPlay();
                break;
            default:
                break;
        }
    }

    private void startPlay() {
        DKVideoViewManager manager = DKVideoViewManager.instance();
        if (mCurrentPlayState == STATE_START_ABORT) {
            // 用户确认使用流量继续播放
            manager.setPlayOnMobileNetwork(true);
        } else if (!manager.isPlayOnMobileNetwork() && isMobileNetwork()) {
            setPlayState(STATE_START_ABORT);
            return;
        }
        manager.pauseOthers(this);
        releasePlayer();
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mMediaPlayer.setLooping(mLooping);
            setMute(mMute);
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            setKeepScreenOn(true);
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            releasePlayer();
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            setKeepScreenOn(false);
            setPlayState(STATE_PAUSED);
        }
    }

    /** Plays again from the beginning (after the end, or after an error). */
    public void replay() {
        if (mMediaPlayer != null && mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
            setKeepScreenOn(true);
            setPlayState(STATE_PLAYING);
        } else {
            startPlay();
        }
    }

    public void release() {
        if (mCurrentPlayState != STATE_IDLE) {
            releasePlayer();
            setKeepScreenOn(false);
            setPlayState(STATE_IDLE);
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && (mCurrentPlayState == STATE_PLAYING
                || mCurrentPlayState == STATE_BUFFERING || mCurrentPlayState == STATE_BUFFERED);
    }

    private boolean hasPlayback() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING && mCurrentPlayState != STATE_START_ABORT;
    }

    public int getDuration() {
        return hasPlayback() ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return hasPlayback() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int position) {
        if (hasPlayback()) {
            mMediaPlayer.seekTo(position);
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** Moves the picture over the whole activity, sideways, without system bars. */
    public void startFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || mFullScreen) {
            return;
        }
        mFullScreen = true;
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(mPlayerContainer);
        content.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOrientationBeforeFullScreen = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mPlayerContainer.setFocusableInTouchMode(true);
        mPlayerContainer.requestFocus();
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || !mFullScreen) {
            return;
        }
        mFullScreen = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(mOrientationBeforeFullScreen);
        content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mPlayerContainer.setFocusableInTouchMode(false);
        setPlayerState(PLAYER_NORMAL);
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mController != null) {
            mController.setPlayState(playState);
        }
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        if (mController != null) {
            mController.setPlayerState(playerState);
        }
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onPlayerStateChanged(playerState);
        }
    }

    private boolean isMobileNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (SecurityException e) {
            return false;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (mSkipPosition > 0) {
            mp.seekTo(mSkipPosition);
        }
        mp.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setKeepScreenOn(false);
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        mSurfaceView.requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}

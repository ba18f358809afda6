// Stand-in for the DKPlayer fork's com.dv.videoplayer.player.DKVideoViewManager (module not in this project, no
// registry serves it): the players registered by tag; one that starts pauses the others. It also keeps the
// user's "play on mobile data" choice for the process.
package com.dv.videoplayer.player;

import java.util.LinkedHashMap;
import java.util.Map;

public class DKVideoViewManager {

    private static final DKVideoViewManager INSTANCE = new DKVideoViewManager();

    private final Map<String, DKVideoView> mVideoViews = new LinkedHashMap<>();
    private boolean mPlayOnMobileNetwork;

    public static DKVideoViewManager instance() {
        return INSTANCE;
    }

    public void add(DKVideoView videoView, String tag) {
        mVideoViews.put(tag, videoView);
    }

    public void remove(String tag) {
        mVideoViews.remove(tag);
    }

    void pauseOthers(DKVideoView playing) {
        for (DKVideoView videoView : mVideoViews.values()) {
            if (videoView != playing) {
                videoView.pause();
            }
        }
    }

    boolean isPlayOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }
}

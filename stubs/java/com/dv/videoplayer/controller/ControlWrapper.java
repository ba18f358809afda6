// Stand-in for the DKPlayer fork's com.dv.videoplayer.controller.ControlWrapper (module not in this project, no
// registry serves it): what a control component may ask of the player.
package com.dv.videoplayer.controller;

import com.dv.videoplayer.player.DKVideoView;

public class ControlWrapper {

    private final DKVideoView mPlayer;

    public ControlWrapper(DKVideoView player) {
        mPlayer = player;
    }

    public void start() {
        mPlayer.start();
    }

    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    public void seekTo(int position) {
        mPlayer.seekTo(position);
    }

    public void replay() {
        mPlayer.replay();
    }

    public boolean isFullScreen() {
        return mPlayer.isFullScreen();
    }

    public void toggleFullScreen() {
        if (mPlayer.isFullScreen()) {
            mPlayer.stopFullScreen();
        } else {
            mPlayer.startFullScreen();
        }
    }
}

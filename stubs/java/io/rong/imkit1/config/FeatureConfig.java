// Stand-in for RongCloud IMKit's FeatureConfig (io.rong.imkit1.config): kit features. Whether the alert for an
// arriving message sounds and vibrates (RongNotificationManager reads both); the image engine draws the
// conversation screen's portraits. The stand-in kit sends no read receipts and has no burn-after-reading, so
// those switches change nothing.
package io.rong.imkit1.config;

import io.rong.imkit1.GlideKitImageEngine;
import io.rong.imlib.model.Conversation;

public class FeatureConfig {
    private volatile GlideKitImageEngine kitImageEngine = new GlideKitImageEngine();
    private volatile boolean soundInForeground = true;
    private volatile boolean vibrateInForeground = true;

    public void setSoundInForeground(boolean sound) {
        this.soundInForeground = sound;
    }

    public boolean isSoundInForeground() {
        return soundInForeground;
    }

    public void setVibrateInForeground(boolean vibrate) {
        this.vibrateInForeground = vibrate;
    }

    public boolean isVibrateInForeground() {
        return vibrateInForeground;
    }

    public void enableReadReceipt(Conversation.ConversationType... types) {
    }

    public void enableDestruct(boolean enable) {
    }

    public void setKitImageEngine(GlideKitImageEngine engine) {
        this.kitImageEngine = engine;
    }

    public GlideKitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }
}

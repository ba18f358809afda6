// Stand-in for RongCloud IMKit's FeatureConfig (io.rong.imkit1.config): kit features. The stand-in kit plays
// no sounds or vibration, sends no read receipts and has no burn-after-reading, so those switches change
// nothing; the image engine draws the conversation screen's portraits.
package io.rong.imkit1.config;

import io.rong.imkit1.GlideKitImageEngine;
import io.rong.imlib.model.Conversation;

public class FeatureConfig {
    private volatile GlideKitImageEngine kitImageEngine = new GlideKitImageEngine();

    public void setSoundInForeground(boolean sound) {
    }

    public void setVibrateInForeground(boolean vibrate) {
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

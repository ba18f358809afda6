// Stand-in for RongCloud IMLib's InitOption (io.rong.imlib.model): SDK start options. Push needs a push
// service, which the stand-in does not have, so the push switch changes nothing.
package io.rong.imlib.model;

public class InitOption {

    private InitOption() {
    }

    public static class Builder {

        public Builder enablePush(boolean enablePush) {
            return this;
        }

        public InitOption build() {
            return new InitOption();
        }
    }
}

// Stands in for the GDT ad SDK: video options (the placeholder ads play no video).
package com.qq.e.ads.cfg;

/**
 * Stores the builder's auto-play policy and mute flag, but no stub here reads them back.
 */
public class VideoOption {
    private int autoPlayPolicy;
    private boolean autoPlayMuted = true;

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;

        private AutoPlayPolicy() {}
    }

    public static final class VideoPlayPolicy {
        public static final int AUTO = 1;

        private VideoPlayPolicy() {}
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) { option.autoPlayPolicy = policy; return this; }

        public Builder setAutoPlayMuted(boolean muted) { option.autoPlayMuted = muted; return this; }

        public VideoOption build() { return option; }
    }
}

// Stand-in for the ad mediation SDK: the set-up builder. There is no ad network here, so build() keeps nothing.
package com.mediation.tiktok.ads;

import android.content.Context;

public class FAds {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setAds(String appId) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setLog(boolean log) {
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            return this;
        }

        public Builder setEnterActivity(Class<?> enterActivity) {
            return this;
        }

        public void build() {
        }
    }
}

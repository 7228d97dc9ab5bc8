// Stand-in for the feature guide library: the registry of the app's feature screens; build() keeps
// it for the guide dialog, which lists the features that have a screen.
package com.guide.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UserGuide {

    private static UserGuide current = new UserGuide(new EnumMap<>(GuideId.class));

    private final Map<GuideId, String> components;

    private UserGuide(Map<GuideId, String> components) {
        this.components = components;
    }

    /** The last built guide. */
    public static UserGuide getCurrent() {
        return current;
    }

    /** The features with a registered screen, in the order of GuideId. */
    public List<GuideId> getFeatures() {
        return new ArrayList<>(components.keySet());
    }

    public static class UserGuideBuilder {
        private final Map<GuideId, String> components = new EnumMap<>(GuideId.class);

        public UserGuideBuilder garbageCleanComponentName(String name) {
            components.put(GuideId.GARBAGE_CLEAN, name);
            return this;
        }

        public UserGuideBuilder notificationCleaningComponentName(String name) {
            components.put(GuideId.NOTIFICATION_CLEANING, name);
            return this;
        }

        public UserGuideBuilder memoryAccelerationComponentName(String name) {
            components.put(GuideId.MEMORY_ACCELERATION, name);
            return this;
        }

        public UserGuideBuilder cpuCoolingComponentName(String name) {
            components.put(GuideId.CPU_COOLING, name);
            return this;
        }

        public UserGuideBuilder wechatCleanComponentName(String name) {
            components.put(GuideId.WECHAT_CLEAN, name);
            return this;
        }

        public UserGuideBuilder tiktokCleanComponentName(String name) {
            components.put(GuideId.VIDEO_CLEAN, name);
            return this;
        }

        public UserGuideBuilder waterCleanComponentName(String name) {
            components.put(GuideId.VIDEO_CLEAN, name);
            return this;
        }

        public UserGuideBuilder ksCleanComponentName(String name) {
            components.put(GuideId.VIDEO_CLEAN, name);
            return this;
        }

        public UserGuideBuilder virusKillComponentName(String name) {
            components.put(GuideId.VIRUS_KILL, name);
            return this;
        }

        public UserGuideBuilder wifiAccelerationComponentName(String name) {
            components.put(GuideId.APPLICATION_ACCELERATION, name);
            return this;
        }

        public UserGuideBuilder powerSavingComponentName(String name) {
            components.put(GuideId.POWER_SAVING, name);
            return this;
        }

        /** The screen of the timed in-app interstitial; there are no ads here, so it is not kept. */
        public UserGuideBuilder inAppPureInterstitial(String uiPath) {
            return this;
        }

        public UserGuide build() {
            current = new UserGuide(components);
            return current;
        }
    }
}

// Stand-in for the AppBrain ad SDK (an ad service, not rebuilt here): the ad placement ids.
package com.appbrain;

public final class AdId {

    public static final AdId LEVEL_COMPLETE = new AdId("LEVEL_COMPLETE");

    private final String name;

    private AdId(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

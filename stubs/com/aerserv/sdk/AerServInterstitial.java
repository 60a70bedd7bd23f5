// Stand-in for the AerServ SDK, which no registry reached here serves: an interstitial that loads
// a blank ad when created, plays it to its end on show() and ends it on kill().
package com.aerserv.sdk;

public class AerServInterstitial {
    private final AerServConfig config;

    public AerServInterstitial(AerServConfig config) {
        this.config = config;
        config.load();
    }

    public void show() {
        config.log("show");
        if (config.loaded) {
            config.report(AerServEvent.AD_COMPLETED);
        }
    }

    public void pause() {
        config.log("pause");
    }

    public void play() {
        config.log("play");
    }

    public void kill() {
        config.kill();
    }
}

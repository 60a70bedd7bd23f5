// Stand-in for the AerServ SDK, which no registry reached here serves: a placement's settings.
// It also loads the blank ad that the stand-in serves and reports events to the listener.
package com.aerserv.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class AerServConfig {
    private final String placement;
    private List<String> keywords;
    private AerServEventListener listener;
    private boolean debug;
    boolean loaded;

    public AerServConfig(Context context, String placement) {
        this.placement = placement;
    }

    public AerServConfig setKeywords(List<String> keywords) {
        this.keywords = keywords;
        return this;
    }

    public AerServConfig setEventListener(AerServEventListener listener) {
        this.listener = listener;
        return this;
    }

    public AerServConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Loads the blank ad: reports AD_LOADED, or AD_FAILED with the reason for no placement. */
    void load() {
        log("load placement " + placement + " keywords " + keywords);
        loaded = placement != null && !placement.isEmpty();
        if (loaded) {
            report(AerServEvent.AD_LOADED);
        } else {
            report(AerServEvent.AD_FAILED, "No placement given");
        }
    }

    /** Ends a loaded ad, reporting AD_DISMISSED. */
    void kill() {
        log("kill");
        if (loaded) {
            loaded = false;
            report(AerServEvent.AD_DISMISSED);
        }
    }

    void report(AerServEvent event, Object... args) {
        listener.onAerServEvent(event, Arrays.asList(args));
    }

    void log(String message) {
        if (debug) {
            Log.i("AerServ", message);
        }
    }
}

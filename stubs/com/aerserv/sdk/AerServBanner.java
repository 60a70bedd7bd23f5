// Stand-in for the AerServ SDK, which no registry reached here serves: a banner view that loads
// a blank ad on show() and reports clicks on it and its end on kill().
package com.aerserv.sdk;

import android.content.Context;
import android.view.View;

public class AerServBanner extends View {
    private AerServConfig config;

    public AerServBanner(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (config.loaded) {
                config.report(AerServEvent.AD_CLICKED);
            }
        });
    }

    public void configure(AerServConfig config) {
        this.config = config;
    }

    public void show() {
        config.load();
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

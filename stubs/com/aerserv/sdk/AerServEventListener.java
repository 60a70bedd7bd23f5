// Stand-in for the AerServ SDK, which no registry reached here serves: receives its events.
package com.aerserv.sdk;

import java.util.List;

public interface AerServEventListener {
    void onAerServEvent(AerServEvent event, List<Object> args);
}

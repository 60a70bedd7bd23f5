// Stand-in for the AerServ SDK, which no registry reached here serves: the events it reports.
package com.aerserv.sdk;

public enum AerServEvent {
    AD_LOADED, AD_FAILED, AD_CLICKED, AD_COMPLETED, AD_DISMISSED
}

package com.syrato.aerservadmobadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Admob custom event that loads a banner through AerServ, using the server parameter as the
 * placement, and forwards AerServ events to the Admob banner listener.
 */
public final class AdmobCustomEventBanner implements CustomEventBanner {

    private AerServBanner banner;

    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener listener, String serverParameter,
                                AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {

        Toast.makeText(context, "Request for PLC:" + serverParameter, Toast.LENGTH_SHORT).show();

        // Gather the data from the request we need
        List<String> keywords;
        // Keywords are copied into a new list. A null keyword set becomes an empty list, so
        // setKeywords always receives a list.
        if (mediationAdRequest.getKeywords() != null) {
            keywords = new ArrayList<String>(mediationAdRequest.getKeywords());
        } else {
            keywords = new ArrayList<String>();
        }

        // Kept in a field so the lifecycle callbacks and forwarded events reach it. Those
        // callbacks do nothing until a request has created it.
        banner = new AerServBanner(context);

        AerServConfig ascfg = new AerServConfig(context, serverParameter)
                .setKeywords(keywords)
                .setEventListener(new AerservBannerAdapter(context, listener))
                .setDebug(true);

        banner.configure(ascfg);
        banner.show();

    }

    @Override
    public void onDestroy() {
        if (banner != null) {
            banner.kill();
        }
    }

    @Override
    public void onPause() {
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void onResume() {
        if (banner != null) {
            banner.play();
        }
    }



   /**
    * Forwards AerServ events to Admob on the UI thread. The context must be an Activity for that,
    * and events are dropped when it is null.
    */
   private class AerservBannerAdapter implements AerServEventListener {
        // Banner listener used to forward events
        private CustomEventBannerListener listener;
        // Save the context passed in when we were created (needed to send events back to Admob on UI thread)
        private Context context;

        public AerservBannerAdapter(Context context, final CustomEventBannerListener clistener) {
            // Save our banner listener
            this.listener = clistener;
            this.context = context;
        }

        @Override
        public void onAerServEvent(final AerServEvent aerServEvent, final List<Object> list) {
            // Move the event to the UI thread to forward to Admob
            // If there was no context sent, nothing can be forwarded, so the event is dropped
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        switch (aerServEvent) {
                            // The ad is now loaded
                            case AD_LOADED:
                                // Passes the banner field, which is the view created by the latest
                                // request.
                                listener.onAdLoaded(banner);
                                break;
                            // The user clicked on the ad
                            case AD_CLICKED:
                                // Let the Admob side know
                                listener.onAdClicked();
                                // Each click is reported to Admob as both a click and leaving the
                                // application.
                                listener.onAdLeftApplication();
                                break;
                            // The ad is done
                            case AD_COMPLETED:
                                listener.onAdClosed();
                                break;
                            // There was a problem with the ad
                            case AD_FAILED:
                                // On failure, the first event argument is logged and Admob
                                // receives error code -1.
                                Log.i("ADAPTER AERSERV:", list.get(0).toString() );
                                listener.onAdFailedToLoad(-1);
                                break;
                            // The ad was dismissed.
                            case AD_DISMISSED:
                                // The ad was closed
                                listener.onAdClosed();
                                break;
                            // Any other AerServ event is ignored.
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

}

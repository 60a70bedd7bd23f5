package com.syrato.aerservadmobadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Admob custom event that creates an AerServ interstitial for the placement in the server
 * parameter and shows it when Admob asks.
 */
public final class AdmobCustomEventInterstitial implements CustomEventInterstitial {

    AerServInterstitial aerServInterstitial;


    @Override
    public void requestInterstitialAd(Context context, final CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {

        Toast.makeText(context, "Received PLC:" + serverParameter, Toast.LENGTH_LONG).show();

        // Gather the data from the request we need
        List<String> keywords;
        // A null keyword set becomes an empty list, so setKeywords always receives a list.
        if (mediationAdRequest.getKeywords() != null) {
            keywords = new ArrayList<String>(mediationAdRequest.getKeywords());
        } else {
            keywords = new ArrayList<String>();
        }

        AerServConfig config = new AerServConfig(context, serverParameter)
                .setKeywords(keywords)
                .setEventListener(new AerServInterstitialForwarder(context, listener))
                .setDebug(true);

        // Kept in a field for showInterstitial and the lifecycle callbacks, which all do nothing
        // while it is null.
        aerServInterstitial = new AerServInterstitial(config);
    }

    @Override
    public void showInterstitial() {
        // Show the interstitial
        if (aerServInterstitial != null) {
            aerServInterstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        // The activity is destroyed, so we will destroy the interstitial as well
        if (aerServInterstitial != null) {
            aerServInterstitial.kill();
            Log.i("AD:","DESTROY:");
        }
    }

    @Override
    public void onPause() {
        if (aerServInterstitial != null) {
            aerServInterstitial.pause();
        }
    }

    @Override
    public void onResume() {
        if (aerServInterstitial != null) {
            aerServInterstitial.play();
        }
    }

    /**
     * Forwards AerServ events to the Admob interstitial listener on the UI thread. The context it
     * is given must be a non-null Activity.
     */
    public class AerServInterstitialForwarder implements AerServEventListener {
        // The custom event listener we were passed in
        private CustomEventInterstitialListener customEventInterstitialListener;
        // Context passed in when we were created
        private Context context;

        public AerServInterstitialForwarder(Context context, CustomEventInterstitialListener listener) {
            this.context = context;
            this.customEventInterstitialListener = listener;
        }

        public void onAerServEvent(final AerServEvent aerServEvent, final List<Object> list) {
            // Move the event to the UI thread to forward to Admob
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    switch (aerServEvent) {
                        // The ad is now loaded
                        case AD_LOADED:
                            customEventInterstitialListener.onAdLoaded();
                            break;
                        // There was a problem with the ad
                        case AD_FAILED:
                            // Failures reach Admob as an internal error.
                            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                            break;
                        // The user clicked on the ad
                        case AD_CLICKED:
                            // Let the Admob side know
                            customEventInterstitialListener.onAdClicked();
                            // Each click is reported to Admob as both a click and leaving the
                            // application.
                            customEventInterstitialListener.onAdLeftApplication();
                            break;
                        // The ad was dismissed
                        case AD_DISMISSED:
                            customEventInterstitialListener.onAdClosed();
                            break;
                        // Other events, AD_COMPLETED among them, are not forwarded.
                        default:
                            break;
                    }
                }
            });
        }
    }

}

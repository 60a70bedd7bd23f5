/*
 * Plays the full banner and interstitial sequence with listeners that print each callback, so one
 * run shows the callbacks, error codes and toasts for the placement and keywords given. Both ads
 * share the activity and the mocked request, and each gets its own CustomEventAdapter.
 */
package com.syrato.aerservadmobadapter;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The start: does the host's part, as AdMob's mediation would, for one banner and one
 * interstitial. Placement from -Dplacement, comma-separated keywords from -Dkeywords.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String keywords = System.getProperty("keywords");
        MediationAdRequest request = mock(MediationAdRequest.class);
        // Without -Dkeywords the request has no keyword set; otherwise "sports,news" becomes
        // {sports, news}, and the HashSet drops order and duplicates.
        when(request.getKeywords()).thenReturn(keywords == null ? null : new HashSet<>(Arrays.asList(keywords.split(","))));

        CustomEventAdapter banner = new CustomEventAdapter();
        banner.requestBannerAd(activity, printing(MediationBannerListener.class, "banner"),
                server(AdmobCustomEventBanner.class), AdSize.BANNER, request, null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // The banner view can be null, so the click is only made on a banner that was handed over.
        if (banner.getBannerView() != null) {
            banner.getBannerView().performClick();
        }
        banner.onPause();
        banner.onResume();
        banner.onDestroy();

        CustomEventAdapter interstitial = new CustomEventAdapter();
        interstitial.requestInterstitialAd(activity, printing(MediationInterstitialListener.class, "interstitial"),
                server(AdmobCustomEventInterstitial.class), request, null);
        // ShadowToast gives the latest toast of the whole run, so if the interstitial shows none,
        // this prints the banner's toast again.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        interstitial.showInterstitial();
        interstitial.onPause();
        interstitial.onResume();
        interstitial.onDestroy();
    }

    /** The server bundle that AdMob hands its custom event adapter. */
    private static Bundle server(Class<?> customEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", customEvent.getName());
        // Without -Dplacement the parameter is null, which AerServConfig treats like an empty
        // string: as no placement.
        bundle.putString("parameter", System.getProperty("placement"));
        return bundle;
    }

    /** A host listener that prints each callback, with its error code where it has one. */
    private static <T> T printing(Class<T> listener, String name) {
        return mock(listener, invocation -> {
            Object[] args = invocation.getArguments();
            // args[1] is the error code of onAdFailedToLoad(adapter, code); callbacks that take
            // only the adapter print just their name, e.g. "banner: onAdFailedToLoad -1" but
            // "interstitial: onAdLoaded".
            System.out.println(name + ": " + invocation.getMethod().getName() + (args.length > 1 ? " " + args[1] : ""));
            // Every listener callback returns void, so null serves all of them.
            return null;
        });
    }
}

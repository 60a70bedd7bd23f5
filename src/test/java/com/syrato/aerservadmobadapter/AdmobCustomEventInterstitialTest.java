/*
 * Drives AdmobCustomEventInterstitial through CustomEventAdapter with a mocked
 * MediationInterstitialListener, and reads AerServ debug lines with the banner test's log helper.
 * AerServInterstitial loads as soon as it is built, so the request alone ends in onAdLoaded or
 * onAdFailedToLoad, and showInterstitial only plays an ad that is already loaded.
 */
package com.syrato.aerservadmobadapter;

import static com.syrato.aerservadmobadapter.AdmobCustomEventBannerTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import android.app.Activity;
import android.os.Bundle;

import com.aerserv.sdk.AerServEvent;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobCustomEventInterstitialTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CustomEventAdapter adapter = new CustomEventAdapter();
    private final MediationInterstitialListener listener = mock(MediationInterstitialListener.class);

    /** Requests an interstitial as AdMob's mediation does, by class name with the placement as parameter. */
    private void request(String placement) {
        Bundle server = new Bundle();
        server.putString("class_name", AdmobCustomEventInterstitial.class.getName());
        server.putString("parameter", placement);
        adapter.requestInterstitialAd(activity, listener, server, mock(MediationAdRequest.class), null);
    }

    @Test
    public void requestLoadsAndShowShowsWithoutForwardingItsCompletion() {
        request("1000741");
        assertEquals("Received PLC:1000741", ShadowToast.getTextOfLatestToast());
        verify(listener).onAdLoaded(adapter);

        adapter.showInterstitial();
        // The request mock is unstubbed, and Mockito answers a Set-returning method with an empty
        // set, so the keywords logged are "[]".
        assertEquals(List.of("load placement 1000741 keywords []", "show"), log("AerServ"));
        // show makes AerServInterstitial report AD_COMPLETED for a loaded ad; the absence of any
        // further call shows that completion is not passed to AdMob.
        verifyNoMoreInteractions(listener);
    }

    @Test
    public void clickAndDismissReachAdMob() {
        CustomEventInterstitialListener customEventListener = mock(CustomEventInterstitialListener.class);
        // AerServInterstitial never reports a click, so the forwarder, an inner class that needs
        // an enclosing instance, is handed AD_CLICKED directly with no arguments.
        new AdmobCustomEventInterstitial().new AerServInterstitialForwarder(activity, customEventListener)
                .onAerServEvent(AerServEvent.AD_CLICKED, Collections.emptyList());
        verify(customEventListener).onAdClicked();
        verify(customEventListener).onAdLeftApplication();

        request("1000741");
        // Dismissal goes through the full path: onDestroy kills the loaded ad, which reports
        // AD_DISMISSED.
        adapter.onDestroy();
        verify(listener).onAdClosed(adapter);
    }

    @Test
    public void failureReportsZero() {
        request("");

        // The banner reports -1 for the same empty placement, but the interstitial is expected to
        // report 0.
        verify(listener).onAdFailedToLoad(adapter, 0);
        verify(listener, never()).onAdLoaded(adapter);
    }

    @Test
    public void lifecycleReachesTheInterstitial() {
        request("1000741");

        adapter.onPause();
        adapter.onResume();
        adapter.onDestroy();
        assertEquals(List.of("pause", "play", "kill"), log("AerServ").subList(1, 4));
        // Destroying is also expected to write exactly one "DESTROY:" entry under the "AD:" tag.
        assertEquals(List.of("DESTROY:"), log("AD:"));
    }

    @Test
    public void lifecycleBeforeARequestDoesNothing() {
        AdmobCustomEventInterstitial interstitial = new AdmobCustomEventInterstitial();
        // With no ad built, showing and every lifecycle call must be ignored without throwing.
        interstitial.showInterstitial();
        interstitial.onPause();
        interstitial.onResume();
        interstitial.onDestroy();
        assertTrue(log("AerServ").isEmpty());
        assertTrue(log("AD:").isEmpty());
    }
}

/*
 * Drives AdmobCustomEventBanner through Google's CustomEventAdapter, which builds the custom event
 * from the class name in the server bundle; the mocked MediationBannerListener records what
 * reaches AdMob. Robolectric's shadows start empty for every test, so the log lists are compared
 * exactly. AerServConfig writes "AerServ" lines only when debug is set, so every such assertion
 * also shows that debug was turned on.
 */
package com.syrato.aerservadmobadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.os.Bundle;

import com.aerserv.sdk.AerServBanner;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdmobCustomEventBannerTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own adapter and listener,
     * and verify counts never carry over.
     */
    private final CustomEventAdapter adapter = new CustomEventAdapter();
    private final MediationBannerListener listener = mock(MediationBannerListener.class);

    /** Requests a banner as AdMob's mediation does, by class name with the placement as parameter. */
    private void request(String placement, Set<String> keywords) {
        Bundle server = new Bundle();
        server.putString("class_name", AdmobCustomEventBanner.class.getName());
        server.putString("parameter", placement);
        MediationAdRequest request = mock(MediationAdRequest.class);
        when(request.getKeywords()).thenReturn(keywords);
        adapter.requestBannerAd(Robolectric.buildActivity(Activity.class).setup().get(), listener, server,
                AdSize.BANNER, request, null);
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void requestConfiguresAerServAndHandsTheBannerToAdMob() {
        request("1000741", Collections.singleton("sports"));

        assertEquals("Request for PLC:1000741", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("load placement 1000741 keywords [sports]"), log("AerServ"));
        // CustomEventAdapter reports to the host listener with itself as the adapter, which is why
        // the adapter is the expected argument.
        verify(listener).onAdLoaded(adapter);
        assertTrue(adapter.getBannerView() instanceof AerServBanner);
    }

    @Test
    public void clickAndEndReachAdMob() {
        request("1000741", null);

        adapter.getBannerView().performClick();
        verify(listener).onAdClicked(adapter);
        verify(listener).onAdLeftApplication(adapter);
        adapter.onDestroy();
        verify(listener).onAdClosed(adapter);
    }

    @Test
    public void lifecycleReachesTheBanner() {
        request("1000741", null);

        adapter.onPause();
        adapter.onResume();
        adapter.onDestroy();
        // Entry 0 is the load line written on request, so entries 1 to 3 are the three lifecycle
        // calls in order.
        assertEquals(List.of("pause", "play", "kill"), log("AerServ").subList(1, 4));
    }

    @Test
    public void noKeywordSetReachesAerServAsAnEmptyList() {
        request("1000741", null);

        // AerServConfig builds the message by string concatenation, so a null list would read
        // "keywords null"; "[]" means the null set was replaced by an empty list.
        assertEquals(List.of("load placement 1000741 keywords []"), log("AerServ"));
    }

    @Test
    public void failureLogsItsReasonAndReportsMinusOne() {
        request("", null);

        verify(listener).onAdFailedToLoad(adapter, -1);
        verify(listener, never()).onAdLoaded(adapter);
        // The reason is the argument AerServConfig attaches to AD_FAILED when the placement is
        // empty.
        assertEquals(List.of("No placement given"), log("ADAPTER AERSERV:"));
    }

    @Test
    public void lifecycleBeforeARequestDoesNothing() {
        AdmobCustomEventBanner banner = new AdmobCustomEventBanner();
        banner.onPause();
        banner.onResume();
        banner.onDestroy();
        // With no request there is no AerServ object, so these calls must neither throw nor log.
        assertTrue(log("AerServ").isEmpty());
    }
}

/*
 * Drives banner and rewarded-video ads through a game screen's web view the way a page would,
 * using the createBannerAd, bannerShow, bannerHide, bannerDestroy, createRewardedVideoAd and
 * rewardedVideoAdShow bridge actions. useGdt replaces the ad network with a single
 * LoginBean.TecentAd entry. tearDown clears that entry. Replies are checked as JSON, banner views
 * through the screen's controlLayout, and reports by their ids.
 */
package ad.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bramevel.mpon.sdk.network.bean.LoginBean;
import com.bramevel.mpon.sdk.ui.activity.GameRunWebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Banner request sent by createAndShow: an ad unit, an interval of 30 and a style box 300 by
     * 80 at the top-left corner.
     */
    private static final String BANNER = "{\"adUnitId\":\"u1\",\"adIntervals\":30,\"style\":{\"top\":0,\"left\":0,\"width\":300,\"height\":80}}";
    /**
     * Size of the report list when setUp ran; report waits are handed this count so that they
     * match only reports sent after it.
     */
    private int before;

    @Before
    public void setUp() {
        Sdk.init();
        Sdk.currentGame("1001", "1.0.0");
        before = Sdk.reports().size();
    }

    @After
    public void tearDown() {
        // The login's ad network again for the tests after this one.
        AdSdkManager.getInstance().adv = null;
    }

    /**
     * Points the ad manager at one entry of platform LoginBean.TecentAd with its own app, banner
     * and reward ids, in place of the login's list for the rest of the test.
     */
    private void useGdt() {
        LoginBean.Adv adv = new LoginBean.Adv();
        adv.advPlatform = LoginBean.TecentAd;
        adv.appId = "gdt-app";
        adv.advBannerId = "gdt-banner";
        adv.advRewardId = "gdt-reward";
        AdSdkManager.getInstance().initAds(RuntimeEnvironment.getApplication(), Collections.singletonList(adv));
    }

    private void awaitReports(Integer... ids) {
        Sdk.awaitReports(before, ids);
    }

    /** Creates a banner, shows it and returns the page's reply to the show. */
    private static String createAndShow(GameRunWebActivity screen, String[] adId) {
        // The create reply's data field is the new ad id. It goes back through the one-slot array
        // because the method's return value is already the show reply.
        adId[0] = JsonParser.parseString(Sdk.send(screen.webView, "createBannerAd", BANNER))
                .getAsJsonObject().get("data").getAsString();
        // The id is pasted in without quotes, so an id of 5, for example, gives {"adId":5}.
        String shown = Sdk.send(screen.webView, "bannerShow", "{\"adId\":" + adId[0] + "}");
        // The banner loads asynchronously, so 200 ms of scheduler time let the view arrive before
        // the layout is checked for exactly one visible child.
        Sdk.run(200);
        assertEquals(1, screen.controlLayout.getChildCount());
        assertTrue(screen.controlLayout.getChildAt(0).isShown());
        return shown;
    }

    private static void hideAndDestroy(GameRunWebActivity screen, String adId) {
        // The view is taken before the destroy, which removes it from the layout. A hide only sets
        // it GONE and keeps it as the single child.
        View banner = screen.controlLayout.getChildAt(0);
        Sdk.send(screen.webView, "bannerHide", "{\"adId\":" + adId + "}");
        assertEquals(View.GONE, banner.getVisibility());
        Sdk.send(screen.webView, "bannerDestroy", "{\"adId\":" + adId + "}");
        assertEquals(0, screen.controlLayout.getChildCount());
    }

    @Test
    public void ttBannerLoadsShowsReportsExposureAndHides() {
        GameRunWebActivity screen = Sdk.gameScreen(Sdk.currentGame("1001", "1.0.0"));
        String[] adId = new String[1];
        JsonObject shown = JsonParser.parseString(createAndShow(screen, adId)).getAsJsonObject();
        assertEquals(adId[0], shown.get("adId").getAsString());
        // The show reply echoes the ad id and gives the banner's measured size, whose width must
        // be positive once it has loaded.
        assertTrue(shown.getAsJsonObject("size").get("width").getAsFloat() > 0);
        awaitReports(3001);
        hideAndDestroy(screen, adId[0]);
    }

    @Test
    public void gdtBannerLoadsShowsAndReportsExposure() {
        useGdt();
        GameRunWebActivity screen = Sdk.gameScreen(Sdk.currentGame("1001", "1.0.0"));
        String[] adId = new String[1];
        createAndShow(screen, adId);
        awaitReports(3001);
        // Shown again after a hide: the same view comes back.
        View banner = screen.controlLayout.getChildAt(0);
        Sdk.send(screen.webView, "bannerHide", "{\"adId\":" + adId[0] + "}");
        Sdk.send(screen.webView, "bannerShow", "{\"adId\":" + adId[0] + "}");
        // Showing again after a hide adds no second view; the same instance becomes visible.
        assertEquals(1, screen.controlLayout.getChildCount());
        assertTrue(banner.isShown());
        hideAndDestroy(screen, adId[0]);
    }

    @Test
    public void rewardedVideoOfEitherNetworkPlaysThroughAndReports() {
        GameRunWebActivity screen = Sdk.gameScreen(Sdk.currentGame("1001", "1.0.0"));
        // Creating a rewarded video answers with the code as a string and empty data. Showing it
        // answers with a numeric code and isEnded true.
        assertEquals("{\"code\":\"0\",\"data\":\"\"}", Sdk.send(screen.webView, "createRewardedVideoAd", "{}"));
        assertEquals("{\"code\":0,\"isEnded\":true}", Sdk.send(screen.webView, "rewardedVideoAdShow", "{}"));
        awaitReports(3011, 3014, 3013);

        useGdt();
        // The count is taken again so that the reports the first network already sent cannot
        // satisfy the second wait.
        before = Sdk.reports().size();
        GameRunWebActivity gdt = Sdk.gameScreen(Sdk.currentGame("1001", "1.0.0"));
        assertEquals("{\"code\":\"0\",\"data\":\"\"}", Sdk.send(gdt.webView, "createRewardedVideoAd", "{}"));
        assertEquals("{\"code\":0,\"isEnded\":true}", Sdk.send(gdt.webView, "rewardedVideoAdShow", "{}"));
        awaitReports(3011, 3014, 3013);
    }

    @Test
    public void rewardedVideoShownBeforeItLoadedAnswersAnError() {
        GameRunWebActivity screen = Sdk.gameScreen(Sdk.currentGame("1001", "1.0.0"));
        // Showing with no prior createRewardedVideoAd gives code -1 and isEnded false instead of
        // playing.
        assertEquals("{\"code\":-1,\"isEnded\":false}", Sdk.send(screen.webView, "rewardedVideoAdShow", "{}"));
    }
}

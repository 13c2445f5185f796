/*
 * Tests AdManager's banner, float and full-screen video ads under Robolectric. For banners it
 * checks that a load shows the container and sizes the view by width ratio, that a slot keyed by
 * code id moves to the newest container and is destroyed by that id, and that a load error empties
 * the container. It also checks that a float ad load error reaches onRenderFail and that closing
 * the video dialog restores the light status bar.
 */
package com.zalredor.position.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Activity mActivity;
    private FrameLayout mContainer;
    private FrameLayout mOtherContainer;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mContainer = new FrameLayout(mActivity);
        // Starts hidden so the test can see that a load makes it visible.
        mContainer.setVisibility(View.GONE);
        mOtherContainer = new FrameLayout(mActivity);
    }

    private void loadBanner(FrameLayout container, String codeId) {
        // 640 by 100 is the ad's aspect; the shown height scales from the screen width.
        AdManager.getInstance().loadBannerAd(container, codeId, 640, 100);
        // Drains the main looper so the load result posted there is handled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsInContainerAtRatio() {
        loadBanner(mContainer, "banner1");

        assertEquals(View.VISIBLE, mContainer.getVisibility());
        assertEquals(1, mContainer.getChildCount());
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;
        // Height is width times 100 over 640, e.g. a 320-pixel-wide screen gives 50.
        assertEquals(width * 100 / 640, mContainer.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void bannerIsReplacedAndDestroyedBySlot() {
        loadBanner(mContainer, "banner1");
        loadBanner(mOtherContainer, "banner1");
        // Loading the same code id elsewhere removes the banner from the first container.
        assertEquals(0, mContainer.getChildCount());
        assertEquals(1, mOtherContainer.getChildCount());

        // Destroying an id that was never loaded leaves existing banners alone.
        AdManager.getInstance().destoryBannerAd("unknown");
        assertEquals(1, mOtherContainer.getChildCount());
        AdManager.getInstance().destoryBannerAd("banner1");
        assertEquals(0, mOtherContainer.getChildCount());
    }

    @Test
    public void bannerLoadErrorEmptiesContainer() {
        mContainer.addView(new View(mActivity));
        // An empty code id makes the load fail, and the failure removes the view already in the
        // container.
        loadBanner(mContainer, "");
        assertEquals(0, mContainer.getChildCount());
    }

    @Test
    public void floatAdLoadErrorIsReportedAsRenderFail() {
        // Sentinel values that show whether onRenderFail was called and with which arguments.
        final Object[] failure = {"not called", "", -1};
        AdManager.getInstance().loadFloatDialogAd("", 300, new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                failure[0] = view;
                failure[1] = message;
                failure[2] = code;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        assertNull(failure[0]);
        assertNull(failure[1]);
        // The load error arrives as onRenderFail with a null view, a null message and code 0,
        // before loadFloatDialogAd returns and without any looper draining.
        assertEquals(0, failure[2]);
    }

    @Test
    public void closingFullScreenVideoRestoresLightStatusBar() {
        View decor = mActivity.getWindow().getDecorView();
        AdManager.getInstance().loadMainDialogAd(mActivity, "video1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the video dialog shows, the light status bar flag is cleared.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismissal the flag is set again.
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

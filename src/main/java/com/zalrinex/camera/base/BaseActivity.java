package com.zalrinex.camera.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalrinex.camera.image.AdUtils;

import ulric.li.ServiceLocator;
import ulric.li.ad.core.AdPlacement;
import ulric.li.ad.core.ConfigService;
import ulric.li.utils.EventTracker;

/**
 * Base of the app's screens. It keeps the Context, hands out the ad placements of the ad config,
 * shows the page's native ad in its container and logs the page's create and destroy events. The
 * create page name is also the action the page's ads are requested and shown for.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    /**
     * The ad config: getAdConfig(id) gives the placement with that id, or null.
     */
    protected ConfigService placementProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        placementProvider = ServiceLocator.getInstance().getService(ConfigService.class);
        logPage(getCreatePage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logPage(getDestroyPage());
    }

    private void logPage(String page) {
        if (!TextUtils.isEmpty(page)) {
            EventTracker.logPage(page, null);
        }
    }

    /**
     * Requests the page's ads: the native placement, and the interstitial shown on the way back to
     * the main screen when the page allows it. Each placement that is ready goes to onAdLoaded.
     */
    protected void initAd() {
        requestAd(getNativePlacement());
        if (isAdAllowed()) {
            requestAd(getInterstitialBackPlacement());
        }
    }

    private void requestAd(AdPlacement placement) {
        if (AdUtils.isAdReady(placement, getCreatePage())) {
            onAdLoaded(placement);
        }
    }

    /**
     * A ready native placement of this page is shown in its container.
     */
    protected void onAdLoaded(AdPlacement placement) {
        if (placement.equals(getNativePlacement())) {
            showNativeAd(false);
        }
    }

    /**
     * Puts the native ad into the ad container when the placement may show one now; true if an ad
     * was put there. The container's visibility is left to the page.
     */
    protected boolean showNativeAd(boolean inflate) {
        AdPlacement placement = getNativePlacement();
        if (getAdContainer() == null || !AdUtils.isAdShowable(placement, getCreatePage())) {
            return false;
        }
        return AdUtils.loadAd(getAdContainer(), placement, inflate) != null;
    }

    /**
     * Loads a new native ad into a container that is showing one.
     */
    protected void refreshAds() {
        ViewGroup container = getAdContainer();
        if (container != null && container.getVisibility() == View.VISIBLE) {
            showNativeAd(false);
        }
    }

    protected void destroyAds() {
        ViewGroup container = getAdContainer();
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the page may request the interstitial shown on the way back to the main screen.
     */
    protected boolean isAdAllowed() {
        return true;
    }

    public AdPlacement getInterstitialBackPlacement() {
        return null;
    }

    public AdPlacement getNativePlacement() {
        return null;
    }

    public ViewGroup getAdContainer() {
        return null;
    }

    public String getCreatePage() {
        return null;
    }

    public String getDestroyPage() {
        return null;
    }

    public String getPageId() {
        return getClass().getSimpleName();
    }
}

/*
 * Builds Google Mobile Ads views in code and appends each one to a LinearLayout supplied by the
 * caller. The options are a smart banner, a native express ad at 300x150, or a native express ad
 * at full width and 150 high. Every call creates a new view and sends a fresh ad request. Both
 * native variants store their view in one shared static field, so the most recent call replaces
 * the reference left by earlier ones.
 */
package drasalix.learn.french.config;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import drasalix.learn.french.SettingsClasse;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public class admob {
    static NativeExpressAdView nativeAdView;
    public static int nbShowInterstitial = 2;
    public static int mCount = 0;
    public static void admobBannerCall(Activity myCtx, LinearLayout layout) {
        AdView mAdView = new AdView(myCtx);
        mAdView.setAdUnitId(SettingsClasse.admBanner);
        // SMART_BANNER lets the library choose the banner height from the screen, and the banner
        // fills the width.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        layout.addView(mAdView);

    }
    public static  void admobNative(Activity myCtx,final LinearLayout layout) {
        nativeAdView = new NativeExpressAdView(myCtx);
        nativeAdView.setAdUnitId(SettingsClasse.Native);
        // AdSize dimensions are in density-independent pixels, not raw pixels.
        nativeAdView.setAdSize(new AdSize(300, 150));
        AdRequest request = new AdRequest.Builder().build();
        nativeAdView.loadAd(request);
        layout.addView(nativeAdView);
        // The container may be hidden at first; this listener shows it once an ad actually
        // arrives.
        nativeAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }
        });
    }
    public static  void admobNativeFullWidth(Activity myCtx,final LinearLayout layout) {
        nativeAdView = new NativeExpressAdView(myCtx);
        nativeAdView.setAdUnitId(SettingsClasse.Native);
        // MATCH_PARENT equals -1, the same value as AdSize.FULL_WIDTH, so the ad takes the full
        // available width.
        nativeAdView.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        AdRequest request = new AdRequest.Builder().build();
        nativeAdView.loadAd(request);
        layout.addView(nativeAdView);
        nativeAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }
        });
    }
}

/*
 * Drives mobile ads through the Google Mobile Ads SDK behind IAdsController. init starts the SDK
 * and preloads one interstitial and one rewarded ad. Each loaded ad is held in a field, cleared
 * when shown, and replaced by a new load when dismissed. Show requests pass availability checks
 * that combine the loaded ad, the daily click cap from AdsClickedTodayUtils and the pacing rules
 * in the shared AdsRemoteConfigData. The force variants skip those limits but still need a loaded
 * ad. Clicks feed the click counter, and shows feed the pacing state.
 */
package com.raltebex.tlmn.platform;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.raltebex.tlmn.AndroidLauncher;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsUtils extends AndroidApplication implements IAdsController {
    public static final String MAX_AD_CONTENT_RATING_T = "T";

    private static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int CHECK_ADS_LIMIT_UNLIMIT = 0;

    // bottom ADS
    private static final String ADMOB_BANNER_MENU_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String ADMOB_BANNER_PLAYING_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * These two unit IDs are the ones passed to the interstitial and rewarded load calls below.
     */
    private static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String ADMOB_REWARD_VIDEO_ID = "ca-app-pub-0000000000000000/0000000002";

    private static final String TAG = "AndroidLauncher";

    /**
     * Each holds at most one ready ad. Null means none has loaded yet, the load failed, or the ad
     * was already shown.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * Set by init and read by isNetworkConnected, so init must run before the network check.
     */
    private Context context;

    public AdsUtils() {
    }

    public static AdsUtils adsUtils;

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static AdsUtils getSharedInstance() {
        if (adsUtils == null) {
            adsUtils = new AdsUtils();
        }
        return adsUtils;
    }

    public void init(Context context) {
        this.context = context;
        // isNotTestAds always returns true. So when the installer check reports a non-Play
        // install, init returns before starting the SDK, both ad fields stay null, and every show
        // request takes its not-ready path.
        if (SourceInstallerUtils.isNotSourceInstallFromGooglePlay(context)) {
            if (AdsUtils.isNotTestAds()) {
                return;
            }
        }

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Loads start right after initialize is requested, without waiting for its completion
        // listener, which is empty.
        loadInterstitialAds(context);
        loadRewardAds(context);
    }

    public void checkAdsWithAge() {
        try {
            // Rebuilds the current global request configuration with the content rating capped at
            // T, keeping its other settings.
            MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                    .setMaxAdContentRating(MAX_AD_CONTENT_RATING_T).build());
        } catch (Exception e) {
            // A failure here is only logged, leaving the previous rating limit in place.
            Log.i("Error", "NotCheckAdsWithAge");
        }
    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false if there is no active network or if it is not yet connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void loadInterstitialAds(Context context) {
        initInterstitialAds(context, new AdRequest.Builder().build());
    }

    public void initInterstitialAds(Context context, AdRequest adRequest) {
        InterstitialAd.load(context, ADMOB_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onInterstitialAdLoaded");
                mInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Dismissal is the reload point: the ad was cleared when it was
                                // displayed, so this preloads the next one with the same context.
                                loadInterstitialAds(context);
                            }

                            @Override
                            public void onAdClicked() {
                                // Clicks count toward the daily interstitial click cap checked in
                                // checkAdsInterstitialAvailable.
                                AdsClickedTodayUtils.getInstance().interstitialClicked();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // A failed load leaves the field null until a later load call succeeds.
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public void forceShowInterstitialAds() {
        showInterstitialAds(true);
    }

    @Override
    public void showInterstitialAds() {
        showInterstitialAds(false);
    }

    public void showInterstitialAds(boolean forceShow) {
        // forceShow bypasses the click cap and pacing checks, but a loaded ad is still required.
        if (mInterstitialAd != null && (this.checkAdsInterstitialAvailable() || forceShow)) {
            Log.d("TAG", "Will show ad.");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // an earlier request may have shown the ad and cleared it
                    if (mInterstitialAd == null) return;
                    mInterstitialAd.show(AndroidLauncher.getActivity(AndroidLauncher.instance));
                    // The show time is recorded as soon as show is called, which restarts the
                    // interstitial delay.
                    PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowInterstitial();
                }
            });

        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public boolean checkAdsInterstitialAvailable() {
        // All three must hold: an ad is loaded, fewer clicks than the remote cap were made today,
        // and the minimum delay since the last interstitial has passed.
        return mInterstitialAd != null && AdsClickedTodayUtils.getInstance().checkAllowToShowInterstitial()
                && PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowInterstitial();
    }

    @Override
    public boolean checkAdsRewardAvailable() {
        // Same shape for rewarded ads, where the pacing part also enforces the daily view count.
        return mRewardedAd != null  && AdsClickedTodayUtils.getInstance().checkAllowToShowRewarded()
                && PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowReward();
    }

    @Override
    public void hideBannerMenuAd() {
    }

    @Override
    public void hideBannerPlayingAd() {
    }

    public void initBannerMenu(Context context) {
    }

    public void initBannerPlaying(Context context) {
    }

    public void initLayoutBannerMenu(RelativeLayout layoutBannerMenu) {

    }

    public void initLayoutBannerPlaying(RelativeLayout layoutBannerPlaying) {

    }

    @Override
    public void onDestroyBannerAd() {
    }

    @Override
    public void onPauseBannerAd() {
    }

    @Override
    public void onResumeBannerAd() {
    }

    @Override
    public void showBannerMenuAd(Runnable runnable) {

    }

    @Override
    public void showBannerPlayingAd(Runnable runnable) {

    }

    /**
     * reward
     */

    public void loadRewardAds(Context context) {
        initRewardAds(context, new AdRequest.Builder().build());
    }

    public void initRewardAds(Context context, AdRequest adRequest) {
        RewardedAd.load(context, ADMOB_REWARD_VIDEO_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.i(TAG, "onRewardAdLoaded");
                        // always reload
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("TAG", "Ad was shown");
                                // Cleared on display so the same rewarded ad cannot be shown
                                // twice; the next one loads only after dismissal.
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                // Clicks count toward the daily rewarded click cap.
                                AdsClickedTodayUtils.getInstance().rewardedClicked();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("TAG", "Ad Failed");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("TAG", "Ad was dismissed");
                                loadRewardAds(context);
                            }
                        });
                        Log.d("TAG", "onAdFailedToLoad");
                    }
                }
        );
    }

    @Override
    public void showRewardedAds(Runnable runnable, Runnable falseRunnable) {
        showRewardedAds(runnable, falseRunnable, false);
    }

    @Override
    public void forceShowRewardedAds(Runnable runnable, Runnable runnableFail) {
        showRewardedAds(runnable, runnableFail, true);
    }

    public void showRewardedAds(Runnable runnableSuccess, Runnable runnableFail, boolean forceShow) {
        // runnableSuccess fires only from the earned-reward callback, so if the user closes the ad
        // early neither runnable runs.
        if (mRewardedAd != null && (this.checkAdsRewardAvailable() || forceShow)) {
            // The activity is resolved on the calling thread before the show is posted to the UI
            // thread.
            Activity activityContext = AndroidLauncher.getActivity(AndroidLauncher.instance);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // an earlier request may have shown the ad and cleared it
                    if (mRewardedAd == null) return;
                    mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("TAG", "The user earned the reward.");
                            // Only earned rewards advance the pacing counter and last-view time,
                            // so abandoned views do not count against the daily reward limit.
                            PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowReward();
                            runnableSuccess.run();
                        }
                    });
                }
            });

        } else {
            // The failure callback is posted to the UI thread, so the caller sees it later rather
            // than inside this call.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runnableFail.run();
                }
            });

            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    public static boolean isNotTestAds() {
        return true;
    }
}

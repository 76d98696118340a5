// Stand-in for Google Mobile Ads, which no registry here serves: every load gives a stand-in ad at
// once, and showing it tells the callback, then hands the listener the stand-in ad unit's reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedAd {
    /** The coins that the stand-in ad unit rewards. */
    public static final int REWARD = 30;

    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward(RewardItem rewardItem);
    }

    public static final class RewardItem {
        private final int amount;

        RewardItem(int amount) {
            this.amount = amount;
        }

        public int getAmount() {
            return amount;
        }
    }

    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() { }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
        listener.onUserEarnedReward(new RewardItem(REWARD));
    }
}

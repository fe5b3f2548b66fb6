/*
 * Shows a Facebook interstitial once it loads and dismisses the waiting ProgressDialog on every
 * outcome. On a load error, or when the shown ad is closed, it calls the activity's
 * onUploadComplete, so the upload flow goes on either way.
 */
package app.callbacks;

import android.app.ProgressDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evnora.mojily.activities.MadeVideoUploadActivity;

public class AdLoadListener implements InterstitialAdListener {
    public final MadeVideoUploadActivity activity;
    public final ProgressDialog dialog;
    public final InterstitialAd ad;

    public AdLoadListener(MadeVideoUploadActivity madeVideoUploadActivity, ProgressDialog progressDialog, InterstitialAd interstitialAd) {
        this.activity = madeVideoUploadActivity;
        this.dialog = progressDialog;
        this.ad = interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Show comes before dismiss, and onUploadComplete waits until the interstitial is closed.
        this.ad.show();
        this.dialog.dismiss();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load skips the ad and goes straight to onUploadComplete.
        this.activity.onUploadComplete();
        this.dialog.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.activity.onUploadComplete();
        this.dialog.dismiss();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        this.dialog.dismiss();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

/*
 * Fills a list row's native ad view once an ad has loaded. The adapter keeps the one current ad in
 * its adLoaderOptions field, and each new ad replaces it there. The new ad's headline, body, call
 * to action and optional assets are copied into the views of the AdViewHolder given at
 * construction. After that, setNativeAd binds the ad to that view.
 */
package app.ui.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdViewHolder;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public NativeAdLoadedListener(VideoAdapter owner, RecyclerView.ViewHolder viewHolder) {
        this.owner = owner;
        this.holder = viewHolder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // destroy() is called on the ad the owner already holds before the new one replaces it.
        UnifiedNativeAd currentNativeAd = this.owner.adLoaderOptions;
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }

        this.owner.adLoaderOptions = unifiedNativeAd;
        // The holder must be an AdViewHolder, or this cast throws ClassCastException.
        AdViewHolder adHolder = (AdViewHolder) holder;
        UnifiedNativeAdView adView = adHolder.adView;

        // Headline, body and call to action are set without null checks, unlike the optional
        // assets below.
        TextView headlineView = (TextView) adView.getHeadlineView();
        String headline = unifiedNativeAd.getHeadline();

        headlineView.setText(headline);
        TextView bodyView = (TextView) adView.getBodyView();
        String body = unifiedNativeAd.getBody();

        bodyView.setText(body);
        Button callToActionView = (Button) adView.getCallToActionView();
        String callToAction = unifiedNativeAd.getCallToAction();

        callToActionView.setText(callToAction);
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        // Each optional asset that is missing is hidden with INVISIBLE, which keeps its space in
        // the layout so the other views do not move. An asset that is present is filled in and
        // shown.
        if(icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if(unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if(unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if(unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if(unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after every asset view is filled, so the ad is registered against a
        // fully populated view.
        adView.setNativeAd(unifiedNativeAd);
    }
}

/*
 * Holds one list row that shows a native ad. The constructor finds the row's native ad view and
 * registers each of its asset views with it, so ad content bound later lands in those views.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evnora.mojily.R;

public class AdViewHolder extends RecyclerView.ViewHolder {


    public UnifiedNativeAdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);

        adView = itemView.findViewById(R.id.ad_view);


        // Each asset view is looked up inside adView, not itemView, so each must be a child of the
        // ad view in the row layout.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }

}

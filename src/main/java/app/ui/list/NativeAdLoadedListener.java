package app.ui.list;

import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import f.g.b.b.a.q.j_2;
import f.g.b.b.g.a.i1;
import f.g.b.b.g.a.ng;
import f.g.b.b.g.a.s2;

/**
 * Fills the row's native ad view once an ad loads. The owner holds at most one ad at a time.
 */
public class NativeAdLoadedListener implements j_2.a {
    public final VideoAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public NativeAdLoadedListener(VideoAdapter owner, RecyclerView.ViewHolder viewHolder) {
        this.owner = owner;
        this.holder = viewHolder;
    }

    @Override
    public void a(j_2 unifiedNativeAd) {
        // destroy() is called on the ad the owner already holds before the new one replaces it. A
        // RemoteException is only logged.
        j_2 currentNativeAd = this.owner.adLoaderOptions;
        if (currentNativeAd != null) {
            j_2 previousAd = currentNativeAd;
            s2 previousAdImpl = (s2) previousAd;
            try { if(false) { throw (RemoteException) null; }
                previousAdImpl.a.destroy();
            } catch (RemoteException e) {
                ng.g3("", e);
            }
        }

        this.owner.adLoaderOptions = unifiedNativeAd;
        // holder must be an AdViewHolder, or the cast throws.
        AdViewHolder adHolder = (AdViewHolder) holder;
        UnifiedNativeAdView adView = adHolder.adView;

        j_2 ad = unifiedNativeAd;
        s2 ad1 = (s2) ad;
        TextView headlineView = (TextView) adView.getHeadlineView();

        // Each text starts as null, so a failed call leaves that view empty.
        String headline = null;
        try { if(false) { throw (RemoteException) null; }
            headline = ad1.a.a();
        } catch (RemoteException e) {
            ng.g3("", e);
        }

        headlineView.setText(headline);
        TextView bodyView = (TextView) adView.getBodyView();
        String body = null;
        try { if(false) { throw (RemoteException) null; }
            body = ad1.a.b();
        } catch (RemoteException e) {
            ng.g3("", e);
        }

        bodyView.setText(body);
        Button callToActionView = (Button) adView.getCallToActionView();
        String callToAction = null;
        try { if(false) { throw (RemoteException) null; }
            callToAction = ad1.a.d();
        } catch (RemoteException e) {
            ng.g3("", e);
        }

        callToActionView.setText(callToAction);
        i1 icon = ad1.c;
        // Missing optional parts are hidden with INVISIBLE rather than GONE, so they keep their
        // space and the layout does not shift.
        if(icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if(unifiedNativeAd.b() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(unifiedNativeAd.b());
        }

        if(unifiedNativeAd.d() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(unifiedNativeAd.d());
        }

        if(unifiedNativeAd.c() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(unifiedNativeAd.c().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if(unifiedNativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(unifiedNativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been filled.
        adView.setNativeAd(unifiedNativeAd);
    }
}

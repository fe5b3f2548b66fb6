package app.ui.list;

import com.google.android.gms.ads.AdListener;

/**
 * Overrides onAdFailedToLoad with an empty body, so the error code is ignored and the adapter argument is not
 * kept.
 */
public class BannerAdListener extends AdListener {
  public BannerAdListener(VideoAdapter adapter) {
    super();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
  }
}

package app.ui.list;

import f.g.b.b.a.b;

/**
 * Overrides c with an empty body, so the error code is ignored and the adapter argument is not
 * kept.
 */
public class BannerAdListener extends b {
  public BannerAdListener(VideoAdapter adapter) {
    super();
  }

  @Override
  public void c(int errorCode) {
  }
}

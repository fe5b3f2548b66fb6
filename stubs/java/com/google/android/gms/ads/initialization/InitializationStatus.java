// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads, not
// used in this build). The app reads nothing from it, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

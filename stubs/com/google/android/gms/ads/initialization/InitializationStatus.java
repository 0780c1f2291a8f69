/* Stand-in for Google Mobile Ads, which no registry here serves: it serves a blank ad to every request. */
package com.google.android.gms.ads.initialization;

/**
 * Lacks getAdapterStatusMap, unlike the SDK's interface.
 */
public interface InitializationStatus {
}

/*
 * Binder interface with no methods, serving only as a type marker.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdsMarkerInterface extends IInterface {
}

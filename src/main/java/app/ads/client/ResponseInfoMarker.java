/*
 * Declares no members, so it serves only as a type tag.
 */
package app.ads.client;

public interface ResponseInfoMarker {
}

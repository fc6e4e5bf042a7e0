/*
 * Builds an ASN.1 object identifier from its dotted string and returns the interned shared
 * instance.
 */
package app.oid;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public final class OidFactory {
  public static ASN1ObjectIdentifier createOid(final String oid) {
    return new ASN1ObjectIdentifier(oid).intern();
  }
}

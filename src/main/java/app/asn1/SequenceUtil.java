/*
 * Adds the current items to the parent as one DER sequence and returns a new empty vector to fill
 * next.
 */
package app.asn1;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.DERSequence;

public final class SequenceUtil {
    public static ASN1EncodableVector nestSequence(ASN1EncodableVector current, ASN1EncodableVector parent) {
        parent.add(new DERSequence(current));
        return new ASN1EncodableVector();
    }
}

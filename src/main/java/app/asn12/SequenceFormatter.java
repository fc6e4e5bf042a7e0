/*
 * Appends the sequence's element count to the builder and returns all text accumulated so far.
 */
package app.asn12;

import org.spongycastle.asn1.ASN1Sequence;

public final class SequenceFormatter {
    public static String appendSize(ASN1Sequence seq, StringBuilder b) {
        b.append(seq.size());
        return b.toString();
    }
}

/*
 * Copies ranges between arrays with System.arraycopy and returns the sole element of a char array.
 * The two methods that take a mask fill in defaults before copying: bit 2 resets the destination
 * offset to 0, bit 4 resets the start index to 0, and bit 8 sets the end index to the source
 * length. copyBytesInto resolves these defaults and then passes its arguments to copyBytesRange.
 * Each copy method returns the same destination array it was given.
 */
package app.collections;

import app.pdf.util.ViewModelCoroutineScopes;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public class ArrayUtilsKt extends ViewModelCoroutineScopes {

    /**
     * Mask bits act independently. For example, mask 12 copies the whole source to the given
     * destinationOffset, and mask 0 uses every argument as passed.
     */
    public static Object[] copyArrayInto(Object[] $this$copyArrayInto, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {

        if((mask & 2) != 0)
            destinationOffset = 0;
        if((mask & 4) != 0)
            startIndex = 0;
        if((mask & 8) != 0)
            endIndex = ((Object[])$this$copyArrayInto).length;

        Intrinsics.checkNotNullParameter($this$copyArrayInto, "<this>");
        // The number of elements copied is endIndex - startIndex, so start 2 and end 5 move three
        // elements. An index out of range or a destination that is too small makes arraycopy
        // throw.
        System.arraycopy($this$copyArrayInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

// Copy Bytes to Bytes

    public static final byte[] copyBytesRange(byte[] $this$copyBytesInto, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter($this$copyBytesInto, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy($this$copyBytesInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /**
     * Uses the same defaults as copyArrayInto. For example, mask 8 with startIndex 3 copies from
     * index 3 to the end of the source.
     */
    public static byte[] copyBytesInto(byte[] $this$copyBytesInto, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {

        destinationOffset = (mask & 2) != 0 ? 0 : destinationOffset;
        startIndex = (mask & 4) != 0 ? 0 : startIndex;
        endIndex = (mask & 8) != 0 ? $this$copyBytesInto.length : endIndex;

        copyBytesRange($this$copyBytesInto, destination, destinationOffset, startIndex, endIndex);
        return destination;
    }

// Char singleChar

    public static final char singleChar(char[] $this$singleChar) {
        // Only a length of exactly one returns a value. Zero elements and two or more elements
        // raise different exceptions.
        int length = $this$singleChar.length;
        if(length == 0)
            throw new NoSuchElementException("Array is empty.");
        else if(length != 1)
            throw new IllegalArgumentException("Array has more than one element.");
        else
            return $this$singleChar[0];
    }
}

/*
 * Holds a width and a height as doubles, with value equality, a hash and a text form built from
 * both.
 */
package opencv.matrix;

public class Size2d {
    public double width;
    public double height;

    public Size2d(double[] values) {
        if (values != null) {
            // Missing entries default to 0: an empty array gives 0x0, and {640} gives 640x0.
            this.width = values.length > 0 ? values[0] : 0.0;
            this.height = values.length > 1 ? values[1] : 0.0;
        } else {
            this.width = 0.0;
            this.height = 0.0;
        }
    }

    @Override
    public Object clone() {
        return new Size2d(this.width, this.height);
    }

    public Size2d() {
        this(0.0, 0.0);
    }

    public Size2d(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size2d(org.opencv.core.Point point2f) {
        // The point's x becomes the width and its y the height.
        this.width = point2f.x;
        this.height = point2f.y;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Size2d)) {
            return false;
        }
        Size2d size2d = (Size2d)object;
        // The doubles are compared exactly, so sizes that differ by any fraction are unequal.
        return this.width == size2d.width && this.height == size2d.height;
    }

    @Override
    public int hashCode() {
        long heightBits = Double.doubleToLongBits(this.height);
        int shift = 32;
        int heightHash = (int)(heightBits ^ heightBits >>> shift);
        int prime = 31;
        // The result is (31 + hash(height)) * 31 + hash(width), where each hash is the XOR of a
        // double's upper and lower 32 bits.
        int sum = heightHash + prime;
        int result = sum * prime;
        long widthBits = Double.doubleToLongBits(this.width);
        int widthHash = (int)(widthBits ^ widthBits >>> shift);
        return result + widthHash;
    }

    @Override
    public String toString() {
        // Both sides are truncated toward zero, so 640.9 by 480.2 prints as 640x480.
        return "" + (int)this.width + "x" + (int)this.height;
    }
}

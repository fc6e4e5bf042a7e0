/*
 * Represents a major.minor.patch version packed into one int code, which drives ordering, equality
 * and hashing. The constructor rejects any component outside 0..255, so every valid triple gets
 * its own code and two versions are equal exactly when all three components match.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable<Version> {
    public static final Version VERSION_1_6_0 = new Version(1, 6, 0);

    /**
     * Packed as major*65536 + minor*256 + patch; for 1.6.0 that is 65536 + 1536 + 0 = 67072.
     */
    public final int code;
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        if (0 <= major && major < 256) {
            if (0 <= minor && minor < 256) {
                if (0 <= patch && patch < 256) {
                    code = (major << 16) + (minor << 8) + patch;
                    return;
                }
            }
        }
        throw new IllegalArgumentException(("Version components are out of range: " + major + '.' + minor + '.' + patch).toString());
    }

    @Override public int compareTo(Version other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Codes lie in 0..16777215, so the subtraction cannot overflow and its sign gives the
        // order.
        return this.code - other.code;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        Version version = obj instanceof Version ? (Version) obj : null;
        if (version == null) return false;
        return this.code == version.code;
    }

    @Override public int hashCode() {
        return this.code;
    }

    @Override public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}

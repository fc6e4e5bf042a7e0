/*
 * Input filter that drops an edit when its text appears inside blockedChars; the three mode
 * branches all run the same check.
 */
package app.files;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

public final class FileNameInputFilter implements InputFilter {

    public final int mode;

    public final String blockedChars;

    public FileNameInputFilter(String blockedChars, int mode) {
        this.mode = mode;
        this.blockedChars = blockedChars;
    }

    @Override
    public final CharSequence filter(CharSequence source, int i, int i2, Spanned spanned, int i3, int i4) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(blockedChars, "$blockCharacterSet");
                if (source == null || !blockedChars.contains(Intrinsics.stringPlus("", source))) {
                    return null;
                }

                return "";
            }
            case 1: {
                Intrinsics.checkNotNullParameter(blockedChars, "$blockCharacterSet");
                if (source == null || !blockedChars.contains(Intrinsics.stringPlus("", source))) {
                    return null;
                }

                return "";
            }
            default: {
                Intrinsics.checkNotNullParameter(blockedChars, "$blockCharacterSet");
                if (source == null || !blockedChars.contains(Intrinsics.stringPlus("", source))) {
                    return null;
                }
                return "";
            }
        }
    }
}

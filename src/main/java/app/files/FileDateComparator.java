/*
 * Orders FileModel items by the last-modified time of their file, newest first, through one shared
 * instance.
 */
package app.files;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;

public final class FileDateComparator implements Comparator<FileModel> {
    public static final FileDateComparator instance = new FileDateComparator();

    // Newest first
    @Override
    public final int compare(FileModel fileItem, FileModel fileItem2) {
        Intrinsics.checkNotNullParameter(fileItem, "file");
        Intrinsics.checkNotNullParameter(fileItem2, "file2");
        // The arguments are swapped to get descending order; a missing file reports 0 and sorts
        // last.
        return Long.compare(fileItem2.getFile().lastModified(), fileItem.getFile().lastModified());
    }
}

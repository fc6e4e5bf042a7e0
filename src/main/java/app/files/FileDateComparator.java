package app.files;

import java.util.Comparator;

import intrinsics.KotlinIntrinsics;
import model.FileItem;

/**
 * Stateless, so the single shared instance can be reused.
 */
public final class FileDateComparator implements Comparator<FileItem> {
    public static final FileDateComparator instance = new FileDateComparator();

    // Newest first
    @Override
    public final int compare(FileItem fileItem, FileItem fileItem2) {
        KotlinIntrinsics.checkNotNullParameter(fileItem, "file");
        KotlinIntrinsics.checkNotNullParameter(fileItem2, "file2");
        // The arguments are swapped to sort in descending order. Long.compare avoids the overflow
        // that subtracting timestamps could cause.
        return Long.compare(fileItem2.file.lastModified(), fileItem.file.lastModified());
    }
}

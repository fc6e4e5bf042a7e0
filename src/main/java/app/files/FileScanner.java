/*
 * Walks a directory tree depth-first and appends entries whose names end with ext to files,
 * stopping as soon as the coroutine Job is no longer active.
 */
package app.files;

import java.io.File;
import java.util.ArrayList;

import kotlinx.coroutines.Job;
import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;

public class FileScanner {

    public ArrayList<FileModel> files;

    /**
     * files must be set beforehand. A matching directory is added, not entered, and hidden
     * directories are skipped; listFiles returns null for an unreadable or non-directory path,
     * which ends the call.
     */
    public final void findFiles(File dir, String ext, Job job) {
        File[] list = dir.listFiles();
        if (list == null || !job.isActive())
            return;

        for (int i = 0; i < list.length; i++) {
            if (!job.isActive())
                return;

            File file = list[i];
            if (file.getName().endsWith(ext)) {
                files.add(new FileModel(new File(file.getAbsolutePath()), false, false));
            } else if (!file.isHidden() && file.isDirectory()) {
                if (!job.isActive())
                    return;
                findFiles(file, ext, job);
            }
        }

    }

}

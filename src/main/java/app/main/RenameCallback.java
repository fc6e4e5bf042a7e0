/*
 * Base class for listener callbacks in which every method is an empty no-op, so a subclass
 * overrides only the events it handles.
 */
package app.main;

import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

import java.io.File;
import java.util.ArrayList;

public abstract class RenameCallback {
    public void onFileOpened(File pdfFile) {}
    public void onFileRenamed(String fileName) {}
    public void onPdfShared(File pdfFile){}
    public void onFolderRenamed(String fileName) {}
    public void onFolderCreated(String fileName) {}

    public void onItemShared(HomeTable data) {}
    public void onItemExported(HomeTable data) {}
    public void onItemUpdated(HomeTable data, int positon) {}
    public void onItemRemoved(HomeTable data) {}
    public void onItemSelected(HomeTable data) {}
    public void onItemMoved(HomeTable data, int position) {}
    public void onPageAdded(FileModel data, int position) {}
    public void onPageRemoved(FileModel data, int position) {}
    /**
     * RenameClickListener kind 2 passes here the File returned by FileUtils.renameFile.
     */
    public void onPdfRenamed(File pdf){}
    public void onPdfPageChanged(File pdfFile, int position){}
    public void onFilesMerged(ArrayList<File> fileList){}
    public void onDismissed(){}
    /**
     * RenameClickListener kind 1 can call this twice for a single click.
     */
    public void onFileDeleted(){}
}

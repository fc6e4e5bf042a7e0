package app.main;

import model.FileItem;
import model.PdfGenerator;

import java.io.File;
import java.util.ArrayList;

/**
 * Every hook has an empty default body, so subclasses override only the events they handle.
 */
public abstract class RenameCallback {
    public void onFileOpened(File pdfFile) {}
    public void onFileRenamed(String fileName) {}
    public void onPdfShared(File pdfFile){}
    public void onFolderRenamed(String fileName) {}
    public void onFolderCreated(String fileName) {}

    public void onItemShared(PdfGenerator data) {}
    public void onItemExported(PdfGenerator data) {}
    public void onItemUpdated(PdfGenerator data, int positon) {}
    public void onItemRemoved(PdfGenerator data) {}
    public void onItemSelected(PdfGenerator data) {}
    public void onItemMoved(PdfGenerator data, int position) {}
    public void onPageAdded(FileItem data, int position) {}
    public void onPageRemoved(FileItem data, int position) {}
    public void onPdfRenamed(File pdf){}
    public void onPdfPageChanged(File pdfFile, int position){}
    public void onFilesMerged(ArrayList<File> fileList){}
    public void onDismissed(){}
    /**
     * Takes no argument; RenameClickListener may call it twice for one deletion.
     */
    public void onFileDeleted(){}
}

package app.reorder;

import app.main.RenameCallback;

import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

public final class DeleteConfirmCallback
  extends RenameCallback
{
  public final ReorderActivity activity;
  public final HomeTable homeTable;

  public DeleteConfirmCallback(ReorderActivity activity, HomeTable pdfGenerator)
  {
    this.activity = activity;
    this.homeTable = pdfGenerator;
  }

  /**
   * The row delete runs on a new thread to keep database work off the UI thread.
   */
  @Override
  public void onFileDeleted()
  {
    new Thread(new HomeTableDbTask(activity, this.homeTable, 1)).start();
  }
}

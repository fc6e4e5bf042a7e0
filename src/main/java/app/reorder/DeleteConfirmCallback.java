package app.reorder;

import app.main.RenameCallback;

import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

import app.model.PdfGenerator;

public final class DeleteConfirmCallback
  extends RenameCallback
{
  public final ReorderActivity activity;
  public final PdfGenerator homeTable;

  public DeleteConfirmCallback(ReorderActivity activity, PdfGenerator pdfGenerator)
  {
    this.activity = activity;
    this.homeTable = pdfGenerator;
  }

  /**
   * The row update runs on a new thread to keep database work off the UI thread.
   */
  @Override
  public void onDismissed()
  {
    new Thread(new HomeTableDbTask(activity, this.homeTable, 1)).start();
  }
}

package zalrorio.camscanner.documentscanner.scannerapp.ui.filter

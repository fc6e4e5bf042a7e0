package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase

/** The in-app purchase screen, under the name the tool screens start it by. */
typealias PurchaseInternalScreen = PurchaseActivity

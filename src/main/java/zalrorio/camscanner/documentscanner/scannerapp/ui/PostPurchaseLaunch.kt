/*
 * Schedules the purchase screen to open 800 ms later on the activity's purchase handler.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui

internal fun postPurchaseLaunch(activity: WelcomeScreenActivity) {
    activity.handlerPurchase.postDelayed(
        { activity.gotoPurchaseScreen() }, 800L
    )
}

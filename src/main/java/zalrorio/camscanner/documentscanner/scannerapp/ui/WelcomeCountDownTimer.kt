package zalrorio.camscanner.documentscanner.scannerapp.ui

import android.os.CountDownTimer

/** The welcome screen's wait: the time left is kept for onResume; at the end the launch is routed. */
class WelcomeCountDownTimer(val activity: WelcomeScreenActivity, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        activity.countDownMillis = millisUntilFinished
    }

    override fun onFinish() {
        activity.countDownMillis = 0
        activity.routeLaunchIntent()
    }
}

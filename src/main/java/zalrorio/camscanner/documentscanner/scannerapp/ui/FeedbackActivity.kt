package zalrorio.camscanner.documentscanner.scannerapp.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity

/** The feedback screen of the settings tab: the typed text goes out as a feedback e-mail. */
class FeedbackActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_feedback

    override fun onSetupViews() {
        val text = findViewById<EditText>(R.id.et_feedback)!!
        findViewById<MaterialButton>(R.id.btn_send)!!.setOnClickListener {
            val uri = Uri.parse("mailto:feedback@mail.example?subject=" + Uri.encode("PDF Scanner - Feedback") +
                "&body=" + Uri.encode(text.text.toString()))
            try {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, uri), getString(R.string.send)))
                finish()
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment

/**
 * The selection screen's one page: the app's documents, its PDFs for the PDF tools (pdfFiles) or
 * its image documents for the others.
 */
class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val pdfFiles: Boolean) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment =
        CameraFragment().apply { arguments = bundleOf("pdf_files" to pdfFiles) }
}

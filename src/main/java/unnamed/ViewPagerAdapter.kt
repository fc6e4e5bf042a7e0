package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.GalleryAllFragment

/**
 * The selection screen's one page: the app's PDFs for the PDF tools (GalleryAllFragment), its
 * image documents for the others (CameraFragment).
 */
class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, pdfTools: Boolean) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    val fragments: List<Fragment> = listOf(if (pdfTools) GalleryAllFragment() else CameraFragment())

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}

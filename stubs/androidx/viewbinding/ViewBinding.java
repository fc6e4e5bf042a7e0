// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime of the Android Gradle
// plugin, not served by the registry): a binding class hands out the root of its layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

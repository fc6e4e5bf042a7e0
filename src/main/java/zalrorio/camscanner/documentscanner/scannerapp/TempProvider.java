/*
 * Exposes app files through FileProvider's content URIs, adding nothing of its own.
 */
package zalrorio.camscanner.documentscanner.scannerapp;

import androidx.core.content.FileProvider;

public class TempProvider extends FileProvider {
}

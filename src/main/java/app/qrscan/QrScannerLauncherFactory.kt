/*
 * Splits scanning into a registration step and a later launch step.
 */
package app.qrscan

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.journeyapps.barcodescanner.ScanOptions

/**
 * The QR scanner as a screen sees it: registers for the scanner's result on a fragment, then opens
 * the scanner through that registration. The scanned text, or null, goes to the registered block.
 */
interface QrScannerLauncherFactory {
    /**
     * Returns the launcher that launchScanner is later given; block receives each scan result.
     */
    fun registerLauncher(fragment: Fragment, block: ((String?) -> Unit)): ActivityResultLauncher<ScanOptions>

    /**
     * Expects the launcher that registerLauncher returned.
     */
    fun launchScanner(launcher: ActivityResultLauncher<ScanOptions>)
}

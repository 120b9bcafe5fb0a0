/*
 * Wraps a barcode-scanning activity contract for fragments, limited to QR codes. registerLauncher
 * registers the contract and sends each scan result through handleScanResult to the caller's
 * callback. It must run during fragment setup, as Android requires. The launcher it returns is
 * what launchScanner later starts, with a beep and an empty prompt.
 */
package app.qrscan

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import logging.Logger
import com.journeyapps.barcodescanner.ScanContract as QrScanContract
import com.journeyapps.barcodescanner.ScanOptions as QrScanOptions
import com.journeyapps.barcodescanner.ScanIntentResult as QrScanResult

class QrCodeScanLauncher :
    QrScannerLauncherFactory {
    private fun handleScanResult(
        block: ((String?) -> Unit),
        result: QrScanResult
    ) {
        // Null contents means no code was read; the callback still receives null, so the caller
        // hears back either way.
        if (result.contents == null) {
            Logger.log("QR_SCANNER: Failed")
            block(null)
        } else {
            block(result.contents)
        }
    }

    override fun launchScanner(launcher: ActivityResultLauncher<QrScanOptions>) {
        launcher.launch(
            QrScanOptions().apply {
                setPrompt("")
                setBeepEnabled(true)
                setDesiredBarcodeFormats(QrScanOptions.QR_CODE)
            }
        )
    }

    override fun registerLauncher(
        fragment: Fragment,
        block: ((String?) -> Unit)
    ): ActivityResultLauncher<QrScanOptions> =
        fragment.registerForActivityResult(QrScanContract()) {
            handleScanResult(block, it)
        }
}

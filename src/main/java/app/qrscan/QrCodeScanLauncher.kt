package app.qrscan

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import logging.Logger
import app.qrscan.contract.QrScanContract
import app.qrscan.contract.QrScanOptions
import app.qrscan.contract.QrScanResult

class QrCodeScanLauncher :
    QrScannerLauncherFactory {
    private fun handleScanResult(
        block: ((String?) -> Unit),
        result: QrScanResult
    ) {
        // A missing code is treated as a failed or cancelled scan; it is logged and the callback
        // still runs with null.
        if (result.code == null) {
            Logger.log("QR_SCANNER: Failed")
            block(null)
        } else {
            block(result.code)
        }
    }

    override fun launchScanner(launcher: ActivityResultLauncher<QrScanOptions>) {
        launcher.launch(
            QrScanOptions().apply {
                // The prompt is empty, so no prompt text is set for the scanner.
                prompt = ""
                isBeepEnabled = true
                format = "QR_CODE"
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

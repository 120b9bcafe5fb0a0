/*
 * Kodein module that binds the QR scanner launcher factory; the provider binding builds a new
 * QrCodeScanLauncher on each request.
 */
package scanner.di

import app.qrscan.QrCodeScanLauncher
import app.qrscan.QrScannerLauncherFactory
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val scannerModule = DI.Module("ScannerModule") {
    bind<QrScannerLauncherFactory>() with provider { QrCodeScanLauncher() }
}

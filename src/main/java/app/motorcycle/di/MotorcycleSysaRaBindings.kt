/*
 * Declares the bindings that motorcycleSysaRaModule installs for booking, storage, transfer
 * control and the presenter. Every binding is a provider, so each lookup builds a new object. Each
 * instance() call resolves the argument's type from the container, so those types must be bound
 * here or in the container that imports this module.
 */
package app.motorcycle.di

import app.booking7.BookingControl
import app.booking7.BookingControlImpl
import app.booking7.StorageCommand
import app.booking7.StorageCommandImpl
import app.quabenia.MotorcycleSysaRaPresenter
import booking2.BookingRepository
import booking2.BookingRepositoryImpl
import booking2.StorageRepository
import booking2.StorageRepositoryImpl
import download.control.DownloadFetcher
import download.control.StorageOpener
import download.control.TransferPauser
import download.control.TransferResumer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Typing this as a DI.Builder extension lambda lets it be passed straight in as a module's init
 * block.
 */
internal val MotorcycleSysaRaBindings: DI.Builder.() -> Unit =
    { // BookingControl
        bind<BookingControl>() with
            provider {
                // Callers ask for the BookingControl interface and never depend on the Impl class
                // directly.
                BookingControlImpl(instance())
            }

        // BookingRepository
        bind<BookingRepository>() with
            provider {
                BookingRepositoryImpl(instance())
            }

        bind<StorageCommand>() with
            provider {
                StorageCommandImpl(instance())
            }

        bind<StorageRepository>() with
            provider {
                StorageRepositoryImpl(instance())
            }

        bind<DownloadFetcher>() with
            provider {
                DownloadFetcher(instance())
            }

        bind<StorageOpener>() with
            provider {
                StorageOpener(instance())
            }

        bind<TransferResumer>() with
            provider {
                TransferResumer(instance())
            }

        bind<TransferPauser>() with
            provider {
                TransferPauser(instance())
            }

        bind<MotorcycleSysaRaPresenter>() with
            provider {
                // The named arguments keep each instance() tied to its parameter. When the
                // presenter is resolved through motorcycleDi, the tracker is that container's
                // shared singleton.
                MotorcycleSysaRaPresenter(
                    mainStateStreamUseCase = instance(),
                    setMainStateUseCase = instance(),
                    getMainStateUseCase = instance(),
                    getBookingWithMotorcycleUseCase = instance(),
                    openStorageMotorcycleUseCase = instance(),
                    finishBookingUseCase = instance(),
                    pauseBookingUseCase = instance(),
                    resumeBookingUseCase = instance(),
                    countCompletedTripUseCase = instance(),
                    tracker = instance(),
                )
            }
    }

/*
 * Declares a Kodein module that builds the app's composer presenters, a polling presenter and two
 * trackers. Each constructor argument is filled by instance(), which Kodein resolves from the
 * parameter's declared type when the binding is retrieved. Because resolution happens only at
 * retrieval, the order of bindings does not matter, and a binding missing for any argument type
 * fails at lookup time, not when the module is built.
 */
package app.di16

import app.tracking.LocationPresenterTracker
import app.tracking.ReportTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import presentation.BicycleComposerPresenter
import presentation.BookingPreparationComposerPresenter
import presentation.CarComposerPresenter
import presentation.TorreTixComposerPresenter
import presentation.MainComposerPresenter
import presentation.MotorcycleComposerPresenter
import presentation.PollingPresenter
import presentation.AlvaLinComposerPresenter
import presentation.RidePlannerComposerPresenter
import presentation.ScanQRComposerPresenter
import presentation.StationComposerPresenter
import presentation.TripDatesWidgetPresenter

// Every binding is a provider, so each lookup creates a new instance.
val mainModule = DI.Module(name = "mainModule") {
    bind<AlvaLinComposerPresenter>() with provider {
        AlvaLinComposerPresenter(instance())
    }
    bind<MotorcycleComposerPresenter>() with provider {
        MotorcycleComposerPresenter(instance())
    }
    bind<CarComposerPresenter>() with provider {
        CarComposerPresenter(instance())
    }
    bind<PollingPresenter>() with provider {
        PollingPresenter(instance(), instance())
    }
    bind<BicycleComposerPresenter>() with provider {
        BicycleComposerPresenter(instance())
    }
    bind<StationComposerPresenter>() with provider {
        StationComposerPresenter(instance())
    }
    bind<TripDatesWidgetPresenter>() with provider {
        TripDatesWidgetPresenter(instance())
    }
    bind<BookingPreparationComposerPresenter>() with provider {
        BookingPreparationComposerPresenter(instance())
    }
    bind<MainComposerPresenter>() with provider {
        // Each of the eight arguments is looked up by its own parameter type at the moment this
        // provider runs.
        MainComposerPresenter(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<LocationPresenterTracker>() with provider {
        // Each lookup creates a new CoroutineScope on Dispatchers.IO, so every tracker owns its
        // own scope, and cancelling one tracker's work leaves the others untouched.
        LocationPresenterTracker(CoroutineScope(Dispatchers.IO), instance(), instance())
    }
    bind<TorreTixComposerPresenter>() with provider {
        TorreTixComposerPresenter(instance(), instance(), instance(), instance())
    }
    bind<ReportTracker>() with provider {
        // This follows the location tracker's pattern, with a separate IO-backed scope for each
        // instance.
        ReportTracker(CoroutineScope(Dispatchers.IO), instance(), instance())
    }
    bind<ScanQRComposerPresenter>() with provider {
        ScanQRComposerPresenter(instance(), instance(), instance())
    }
    bind<RidePlannerComposerPresenter>() with provider {
        RidePlannerComposerPresenter(instance())
    }
}

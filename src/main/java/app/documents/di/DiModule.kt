package app.documents.di

import app.di11.AppDi
import app.di13.CoreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

/**
 * The container extends the application DI and adds the booking, core view and navigation modules
 * on top of it.
 */
private var diContainer: DI = DI {
    this.extend(AppDi.getDi())
    this.import(BookingPreparationComposerPresenter.getBookingModule())
    this.import(CoreViewModule.getModule())
    this.import(getCoreNavigationModule())
}

fun getDiContainer(): DI {
    return diContainer
}

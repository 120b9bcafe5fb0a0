/*
 * Declares a lazily built Kodein container: the first read of checkoutDi builds it and every later
 * read gets the same one. Bindings resolve only on retrieval, so their order in the block does not
 * matter, but every type an instance() call asks for must be bound here, in the extended app
 * container or in an imported module. Apart from the Tracker singleton, each binding is a
 * provider, so every retrieval builds a fresh object and fresh dependencies down its chain.
 */
package app.checkout.di

import app.di13.coreViewModule
import app.galnotec.data.CardsRepository
import app.galnotec.data.CardsSource
import app.galnotec.data.GiracoinsRepository
import app.galnotec.data.GiracoinsSource
import app.galnotec.data.PassStore
import app.galnotec.data.PassesSource
import app.galnotec.data.SessionPassStore
import app.galnotec.data.SessionVoucherStore
import app.galnotec.data.VehicleOptionsRepository
import app.galnotec.data.VehicleOptionsSource
import app.galnotec.data.VoucherStore
import app.galnotec.data.VouchersRepository
import app.galnotec.data.VouchersSource
import app.repository.BalanceRepository
import app.repository.BalanceRepositoryImpl
import app.repository.MobilityOptionsRepository
import app.repository.MobilityOptionsRepositoryImpl
import app.repository.PassRepository
import app.repository.PassRepositoryImpl
import app.repository.SubscriptionRepository
import app.repository.SubscriptionRepositoryImpl
import app.repository.VoucherRepository
import app.repository.VoucherRepositoryImpl
import app.format.PurchaseTagFormatter
import app.format.TariffFormatter
import app.format.TripsFormatter
import app.format.ValidityPeriodFormatter
import android.content.Context
import appdi.appDi
import checkout.presentation.CheckoutGiracoinsBalancePresenter
import checkout.presentation.CheckoutPassesPresenter
import checkout.presentation.CheckoutPaymentCardPresenter
import checkout.presentation.CheckoutVouchersPresenter
import checkout.presentation.CheckoutWidgetPresenter
import checkout.presentation.ClosableCheckoutPresenter
import checkout.presentation.MultiPassesPresenter
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import passes.GiracoinsBalanceMapper
import passes.PassPresentationMapper
import passes.TariffPresentationMapper
import tracking.Tracker
import usecase.ClearCacheUseCase
import usecase.ClearTariffCacheUseCase
import usecase.GetActiveCardUseCase
import usecase.GetBalanceUseCase
import usecase.GetPassByIdUseCase
import usecase.GetPassDetailsUseCase
import usecase.GetPassListUseCase
import usecase.GetPassesUseCase
import usecase.GetTariffByIdUseCase
import usecase.GetTariffUseCase
import usecase.GetVoucherUseCase
import usecase.GetVouchersUseCase
import usecase.SavePassUseCase
import usecase.SaveVoucherUseCase

/**
 * The wallet's container: the root container plus the checkout screen's presenters and the card,
 * credits, vouchers, passes and tariff chains behind them, and the checkout widget.
 */
val checkoutDi: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        // As a singleton, it gives every presenter that takes a Tracker from this container one
        // shared instance for the container's life.
        bind<Tracker>() with singleton { Tracker() }

        // Each instance() argument is resolved by the type of the constructor parameter it fills.
        // Adding a parameter whose type is bound nowhere therefore fails when the object is first
        // retrieved, not when the container is built.
        bind<CardsSource>() with provider { CardsRepository(instance()) }
        bind<GetActiveCardUseCase>() with provider { GetActiveCardUseCase(instance()) }

        bind<GiracoinsSource>() with provider { GiracoinsRepository(instance()) }
        bind<BalanceRepository>() with provider { BalanceRepositoryImpl(instance()) }
        bind<GetBalanceUseCase>() with provider { GetBalanceUseCase(instance()) }
        bind<GiracoinsBalanceMapper>() with provider { GiracoinsBalanceMapper(instance()) }

        bind<VouchersSource>() with provider { VouchersRepository(instance()) }
        bind<VoucherStore>() with provider { SessionVoucherStore(instance()) }
        bind<VoucherRepository>() with provider { VoucherRepositoryImpl(instance(), instance()) }
        bind<GetVouchersUseCase>() with provider { GetVouchersUseCase(instance()) }
        bind<GetVoucherUseCase>() with provider { GetVoucherUseCase(instance()) }
        bind<SaveVoucherUseCase>() with provider { SaveVoucherUseCase(instance()) }
        bind<ClearTariffCacheUseCase>() with provider { ClearTariffCacheUseCase(instance()) }

        // The full package is written out because PassRepository is already imported from
        // app.repository for the binding two lines down.
        bind<PassesSource>() with provider { app.galnotec.data.PassRepository(instance(), instance()) }
        bind<PassStore>() with provider { SessionPassStore(instance()) }
        bind<PassRepository>() with provider { PassRepositoryImpl(instance(), instance()) }
        bind<GetPassListUseCase>() with provider { GetPassListUseCase(instance()) }
        bind<PassPresentationMapper>() with provider {
            // Resources are read from the Context once per retrieval and shared by the four
            // formatters built with it.
            val resources = instance<Context>().resources
            PassPresentationMapper(
                TariffFormatter(instance(), instance(), resources), TripsFormatter(resources),
                ValidityPeriodFormatter(instance(), instance(), resources), PurchaseTagFormatter(instance(), resources)
            )
        }

        bind<ClosableCheckoutPresenter>() with provider { ClosableCheckoutPresenter() }
        bind<CheckoutPaymentCardPresenter>() with provider { CheckoutPaymentCardPresenter(instance(), instance(), instance()) }
        bind<CheckoutGiracoinsBalancePresenter>() with provider { CheckoutGiracoinsBalancePresenter(instance(), instance(), instance()) }
        bind<CheckoutVouchersPresenter>() with provider {
            CheckoutVouchersPresenter(instance(), instance(), instance(), instance(), instance())
        }
        bind<MultiPassesPresenter>() with provider { MultiPassesPresenter(instance(), instance()) }

        bind<SubscriptionRepository>() with provider { SubscriptionRepositoryImpl(instance()) }
        bind<GetPassesUseCase>() with provider { GetPassesUseCase(instance()) }
        bind<VehicleOptionsSource>() with provider { VehicleOptionsRepository(instance(), instance()) }
        bind<MobilityOptionsRepository>() with provider { MobilityOptionsRepositoryImpl(instance()) }
        bind<GetTariffByIdUseCase>() with provider { GetTariffByIdUseCase(instance()) }
        bind<GetTariffUseCase>() with provider { GetTariffUseCase(instance()) }
        bind<GetPassDetailsUseCase>() with provider { GetPassDetailsUseCase(instance()) }
        bind<GetPassByIdUseCase>() with provider { GetPassByIdUseCase(instance()) }
        bind<SavePassUseCase>() with provider { SavePassUseCase(instance()) }
        bind<ClearCacheUseCase>() with provider { ClearCacheUseCase(instance()) }
        bind<TariffPresentationMapper>() with provider {
            // Resources is passed first and the other two parameters are filled by type. The
            // Context has to come from the extended or imported containers, since none is bound
            // here.
            TariffPresentationMapper(instance<Context>().resources, instance(), instance())
        }
        // All ten parameters are filled by type, so reordering them needs no change here as long
        // as each type stays bound. Two parameters of the same provider-bound type get two
        // separately built objects.
        bind<CheckoutWidgetPresenter>() with provider {
            CheckoutWidgetPresenter(
                instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()
            )
        }
        // Shares no objects with CheckoutWidgetPresenter except the Tracker, because each
        // retrieval builds its own chain.
        bind<CheckoutPassesPresenter>() with provider {
            CheckoutPassesPresenter(
                instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()
            )
        }
    }
}

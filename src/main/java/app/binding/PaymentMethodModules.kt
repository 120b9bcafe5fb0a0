/*
 * Registers factories for the payment, pass, voucher and tariff-display types in a Kodein
 * dependency-injection module. Each `bindProvider` lambda runs again on every retrieval, so every
 * injection gets a new instance. Each `instance()` call fills one constructor argument by
 * resolving the parameter's type from the container. Resolution happens lazily at retrieval time,
 * so the order of bindings inside the block does not matter.
 */
package app.binding

import android.content.Context
import checkout.presentation.CheckoutPaymentCardPresenter
import checkout.presentation.CheckoutWidgetPresenter
import checkout.presentation.ClosableCheckoutPresenter
import checkout.presentation.MultiPassesPresenter
import app.galnotec.data.CardsRepository
import app.galnotec.data.GiracoinsSource
import data.PassRepository
import app.galnotec.data.SessionPassStore
import app.galnotec.data.SessionVoucherStore
import app.galnotec.data.VehicleOptionsRepository
import app.format.PurchaseTagFormatter
import app.format.TariffFormatter
import app.format.TripsFormatter
import app.format.ValidityPeriodFormatter
import mapper.PassDetailsMapper
import mapper.PurchaseDateMapper
import mapper.TariffPresentationMapper
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.instance
import app.repository.BalanceRepository
import app.repository.PassRepositoryImpl
import usecase.ClearTariffCacheUseCase
import usecase.GetBalanceUseCase
import usecase.GetPassByIdUseCase
import usecase.GetPassesUseCase
import usecase.GetVoucherUseCase
import usecase.GetVouchersUseCase
import usecase.SaveVoucherUseCase

/**
 * The module is identified by the name "paymentMethodModule". It only takes effect once a `DI`
 * container imports it.
 */
val paymentMethodModule = DI.Module("paymentMethodModule") {
    // Kodein keys each binding by the lambda's return type. A second binding that returns the same
    // type in one container fails unless overriding is allowed.
    bindProvider { GetBalanceUseCase(instance()) }
    bindProvider { BalanceRepository(instance(), instance(), instance()) }
    bindProvider { GiracoinsSource(instance()) }
    bindProvider { GetPassByIdUseCase(instance()) }
    bindProvider { CheckoutWidgetPresenter(instance(), instance()) }
    bindProvider { CheckoutPaymentCardPresenter(instance(), instance()) }
    bindProvider { ClosableCheckoutPresenter(instance(), instance(), instance()) }
    bindProvider { MultiPassesPresenter(instance(), instance(), instance()) }

    bindProvider { CardsRepository(instance()) }
    bindProvider { SessionPassStore(instance()) }
    bindProvider { GetVouchersUseCase(instance()) }
    bindProvider { GetVoucherUseCase(instance()) }
    bindProvider { SaveVoucherUseCase(instance()) }
    bindProvider { ClearTariffCacheUseCase(instance()) }
    // `PassRepositoryImpl` is registered under its own concrete type, not under `PassRepository`.
    // Requests for `PassRepository` resolve to the separate binding below.
    bindProvider { PassRepositoryImpl(instance(), instance()) }
    bindProvider { PassRepository(instance(), instance()) }
    bindProvider { SessionVoucherStore(instance()) }

    bindProvider { PassDetailsMapper(instance(), instance(), instance(), instance()) }
    // Only `Resources` is passed to the constructor, which is taken from the container's `Context`
    // each time the provider runs.
    bindProvider { TariffFormatter(instance(), instance(), instance<Context>().resources) }
    bindProvider { TripsFormatter(instance<Context>().resources) }
    bindProvider { ValidityPeriodFormatter(instance(), instance(), instance<Context>().resources) }
    bindProvider { PurchaseTagFormatter(instance(), instance<Context>().resources) }
    bindProvider { TariffPresentationMapper(instance<Context>().resources, instance(), instance()) }
    bindProvider { PurchaseDateMapper(instance()) }
    bindProvider { GetPassesUseCase(instance()) }
    bindProvider { VehicleOptionsRepository(instance(), instance()) }
}

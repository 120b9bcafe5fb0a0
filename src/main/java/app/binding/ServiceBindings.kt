/*
 * Supplies a Kodein DI builder lambda that registers data sources, repositories, use cases,
 * checkout presenters and tariff formatters and mappers under their declared types. A container
 * built with it resolves each type only when it is retrieved. new(::Ctor) looks up every
 * constructor parameter in the same container by type, so a presenter pulls in its use cases,
 * which in turn pull in repositories and sources. Because resolution waits until retrieval, the
 * order of the bind calls does not matter, but every constructor parameter type must be bound
 * somewhere in the container or retrieval fails. The app.galnotec.data PassRepository import is
 * aliased because app.repository.PassRepository is also imported under its own name.
 */
package app.binding

import app.galnotec.data.CardsRepository
import app.galnotec.data.CardsSource
import app.galnotec.data.GiracoinsRepository as CoinsRepository
import app.galnotec.data.GiracoinsSource as CoinsSource
import app.galnotec.data.PassStore
import app.galnotec.data.PassRepository as PassesRepository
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
import passes.TariffPresentationMapper
import app.tariff.presentation.TariffSelectionMapper
import app.tariff.presentation.TariffSummaryMapper
import checkout.presentation.CheckoutGiracoinsBalancePresenter as CheckoutCoinsBalancePresenter
import checkout.presentation.CheckoutPassesPresenter
import checkout.presentation.CheckoutPaymentCardPresenter
import checkout.presentation.CheckoutVouchersPresenter
import checkout.presentation.CheckoutWidgetPresenter
import checkout.presentation.ClosableCheckoutPresenter
import checkout.presentation.MultiPassesPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.new
import org.kodein.di.provider
import usecase.ClearCacheUseCase
import usecase.ClearTariffCacheUseCase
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
 * Kodein rejects a second bind of the same type unless overriding is allowed, so each type appears
 * only once here. Adding a type with a new constructor dependency also requires a binding for that
 * dependency. Since every entry is a provider, SessionVoucherStore and SessionPassStore are built
 * afresh for each consumer. The VoucherStore or PassStore injected into one object is therefore a
 * different instance from the one injected into another, and they share no data held in the
 * instance.
 */
internal object ServiceBindings {
  // Every binding is a provider: a new instance is created on each retrieval.
  val bindings: DI.Builder.() -> Unit = {
    bind<CardsSource>() with provider { new(::CardsRepository) }
    bind<BalanceRepository>() with provider { new(::BalanceRepositoryImpl) }
    bind<GetBalanceUseCase>() with provider { new(::GetBalanceUseCase) }
    bind<VehicleOptionsSource>() with provider { new(::VehicleOptionsRepository) }
    bind<SubscriptionRepository>() with provider { new(::SubscriptionRepositoryImpl) }
    bind<GetVoucherUseCase>() with provider { new(::GetVoucherUseCase) }
    bind<GetTariffUseCase>() with provider { new(::GetTariffUseCase) }
    bind<VoucherRepository>() with provider { new(::VoucherRepositoryImpl) }
    bind<VouchersSource>() with provider { new(::VouchersRepository) }
    bind<VoucherStore>() with provider { new(::SessionVoucherStore) }
    bind<GetTariffByIdUseCase>() with provider { new(::GetTariffByIdUseCase) }
    bind<SaveVoucherUseCase>() with provider { new(::SaveVoucherUseCase) }
    bind<GetVouchersUseCase>() with provider { new(::GetVouchersUseCase) }
    bind<ClearTariffCacheUseCase>() with provider { new(::ClearTariffCacheUseCase) }
    bind<PassRepository>() with provider { new(::PassRepositoryImpl) }
    bind<PassesSource>() with provider { new(::PassesRepository) }
    bind<PassStore>() with provider { new(::SessionPassStore) }
    bind<GetPassesUseCase>() with provider { new(::GetPassesUseCase) }
    bind<SavePassUseCase>() with provider { new(::SavePassUseCase) }
    bind<ClearCacheUseCase>() with provider { new(::ClearCacheUseCase) }
    bind<GetPassListUseCase>() with provider { new(::GetPassListUseCase) }
    bind<GetPassDetailsUseCase>() with provider { new(::GetPassDetailsUseCase) }
    bind<MobilityOptionsRepository>() with provider { new(::MobilityOptionsRepositoryImpl) }
    bind<CoinsSource>() with provider { new(::CoinsRepository) }
    bind<GetPassByIdUseCase>() with provider { new(::GetPassByIdUseCase) }
    bind<ClosableCheckoutPresenter>() with provider { new(::ClosableCheckoutPresenter) }
    bind<CheckoutVouchersPresenter>() with provider { new(::CheckoutVouchersPresenter) }
    bind<CheckoutCoinsBalancePresenter>() with provider { new(::CheckoutCoinsBalancePresenter) }
    bind<MultiPassesPresenter>() with provider { new(::MultiPassesPresenter) }
    bind<CheckoutWidgetPresenter>() with provider { new(::CheckoutWidgetPresenter) }
    bind<CheckoutPaymentCardPresenter>() with provider { new(::CheckoutPaymentCardPresenter) }
    bind<CheckoutPassesPresenter>() with provider { new(::CheckoutPassesPresenter) }
    bind<TariffSelectionMapper>() with provider { new(::TariffSelectionMapper) }
    bind<ValidityPeriodFormatter>() with provider { new(::ValidityPeriodFormatter) }
    bind<TariffFormatter>() with provider { new(::TariffFormatter) }
    bind<PurchaseTagFormatter>() with provider { new(::PurchaseTagFormatter) }
    bind<TripsFormatter>() with provider { new(::TripsFormatter) }
    bind<TariffSummaryMapper>() with provider { new(::TariffSummaryMapper) }
    bind<TariffPresentationMapper>() with provider { new(::TariffPresentationMapper) }
  }
}

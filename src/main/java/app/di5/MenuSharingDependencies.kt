/*
 * Registers the menu screen's formatter, item provider and presenters in a Kodein module, each
 * bound as a provider, so every retrieval runs its factory object again and yields a new instance.
 * Each factory object receives the binding context and pulls its constructor arguments from the
 * same container by type, with a tag for the two coroutine scopes. Lookups happen at retrieval
 * time, so the order of the bind calls does not matter. Context, Tracker, both use cases and the
 * two tagged scopes are not bound here and must come from another module in the same container.
 */
package app.di5

import android.content.Context
import tracking.Tracker
import app.menu.MenuItemsProvider
import menu.MenuItemFormatter
import app.menu.presentation.HamburgerContactSupportPresenter
import app.menu.presentation.HamburgerHelpPresenter
import app.menu.presentation.HamburgerNotificationsPresenter
import app.menu.presentation.HamburgerTripsPresenter
import app.menu.presentation.HamburgerWalletPresenter
import app.menu.presentation.MenuComposerPresenter
import app.menu.presentation.MenuPresenter
import app.menu.presentation.ProfilePresenter
import app.session.usecase.CheckSessionStatusUseCase
import kotlinx.coroutines.CoroutineScope
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import org.kodein.di.provider
import remoteconfig.GetRemoteAppConfigurationUseCase

object MenuSharingDependencies {

  /**
   * JvmStatic gives Java callers a static getter; the module value is created once, when the
   * object is first initialized, and can then be imported into a container.
   */
  @JvmStatic
  val module: DI.Module = DI.Module(
      name = "menuSharingModule",
      init = MenuSharingModuleBuilder
  )

  /**
   * Serves as the module's init function, so invoke runs when a container imports the module and
   * registers all ten bindings at that point.
   */
  private object MenuSharingModuleBuilder : (DI.Builder) -> Unit {

    override fun invoke(builder: DI.Builder) {
      builder.bind<MenuItemFormatter>() with builder.provider(ResourcesProvider)
      builder.bind<MenuItemsProvider>() with builder.provider(ConfigProvider)
      builder.bind<MenuComposerPresenter>() with builder.provider(CoroutineScopesProvider)
      builder.bind<ProfilePresenter>() with builder.provider(DispatchersProvider)
      builder.bind<HamburgerHelpPresenter>() with builder.provider(LocalStoreProvider)
      builder.bind<HamburgerContactSupportPresenter>() with builder.provider(GatewayProvider)
      builder.bind<HamburgerNotificationsPresenter>() with builder.provider(RepositoryProvider)
      builder.bind<HamburgerTripsPresenter>() with builder.provider(CacheProvider)
      builder.bind<HamburgerWalletPresenter>() with builder.provider(SyncProvider)
      builder.bind<MenuPresenter>() with builder.provider(SessionProvider)
    }
  }

  /**
   * Both CoroutineScope lookups depend on their tags; a tag that matches no binding makes
   * retrieval fail instead of falling back to an untagged scope.
   */
  private object DispatchersProvider : (NoArgBindingDI<Any>) -> ProfilePresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): ProfilePresenter {
      return ProfilePresenter(binding.instance<CoroutineScope>("coroutine_scope:main"), binding.instance<CoroutineScope>("coroutine_scope:bg"), binding.instance<Tracker>())
    }
  }

  private object GatewayProvider : (NoArgBindingDI<Any>) -> HamburgerContactSupportPresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): HamburgerContactSupportPresenter {
      return HamburgerContactSupportPresenter(binding.instance<Tracker>())
    }
  }

  private object CacheProvider : (NoArgBindingDI<Any>) -> HamburgerTripsPresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): HamburgerTripsPresenter {
      return HamburgerTripsPresenter(binding.instance<Tracker>())
    }
  }

  /**
   * The MenuItemFormatter is resolved through this same module's provider binding, so each new
   * MenuItemsProvider also receives a newly built formatter.
   */
  private object ConfigProvider : (NoArgBindingDI<Any>) -> MenuItemsProvider {
    override fun invoke(binding: NoArgBindingDI<Any>): MenuItemsProvider {
      return MenuItemsProvider(binding.instance<GetRemoteAppConfigurationUseCase>(), binding.instance<MenuItemFormatter>())
    }
  }

  private object RepositoryProvider : (NoArgBindingDI<Any>) -> HamburgerNotificationsPresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): HamburgerNotificationsPresenter {
      return HamburgerNotificationsPresenter(binding.instance<Tracker>())
    }
  }

  /**
   * The binding context is not used; no dependency is looked up.
   */
  private object LocalStoreProvider : (NoArgBindingDI<Any>) -> HamburgerHelpPresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): HamburgerHelpPresenter {
      return HamburgerHelpPresenter()
    }
  }

  /**
   * Uses the same two tags as DispatchersProvider, so both presenters receive whichever scopes are
   * bound under those tags.
   */
  private object CoroutineScopesProvider : (NoArgBindingDI<Any>) -> MenuComposerPresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): MenuComposerPresenter {
      return MenuComposerPresenter(binding.instance<CoroutineScope>("coroutine_scope:main"), binding.instance<CoroutineScope>("coroutine_scope:bg"), binding.instance<CheckSessionStatusUseCase>())
    }
  }

  /**
   * Only the Resources of the bound Context are handed to the formatter, not the Context itself.
   */
  private object ResourcesProvider : (NoArgBindingDI<Any>) -> MenuItemFormatter {
    override fun invoke(binding: NoArgBindingDI<Any>): MenuItemFormatter {
      return MenuItemFormatter(binding.instance<Context>().resources)
    }
  }

  /**
   * Each MenuPresenter gets a fresh MenuItemsProvider, which in turn runs ConfigProvider and then
   * ResourcesProvider, one chain per retrieval.
   */
  private object SessionProvider : (NoArgBindingDI<Any>) -> MenuPresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): MenuPresenter {
      return MenuPresenter(binding.instance<MenuItemsProvider>())
    }
  }

  private object SyncProvider : (NoArgBindingDI<Any>) -> HamburgerWalletPresenter {
    override fun invoke(binding: NoArgBindingDI<Any>): HamburgerWalletPresenter {
      return HamburgerWalletPresenter(binding.instance<Tracker>())
    }
  }
}

/*
 * Registers formatters, two coroutine scopes, countdown types, a dialog helper and Bluetooth
 * state. Every binding is a provider, so each lookup constructs a new object.
 */
package app.di13

import android.content.Context

import concurrency.CoroutineHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

import date.format.CurrencyFormatter
import date.format.DateFormatter
import date.format.DurationFormatter
import date.format.LocaleHolder
import date.format.PhoneNumberFormatter
import date.format.RegionConfig
import date.format.TextFormatter

import dialog.FragmentDialogHelper

import bluetooth.BluetoothState

import countdown.CountDownController
import countdown.CountDownTimerApi
import countdown.CountDownTimerImpl

/**
 * Other modules can replace these bindings only through an explicit override.
 */
val coreViewModule = DI.Module(
    name = "coreViewModule", allowSilentOverride = false
) {
    // Tags keep the two CoroutineScope bindings apart, so an untagged CoroutineScope lookup
    // matches neither.
    bind<CoroutineScope>(tag = "coroutine_scope:main") with provider {
        CoroutineScope(CoroutineHelper.mainContext())
    }

    bind<CoroutineScope>(tag = "coroutine_scope:bg") with provider {
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings and the
        // scope.
        CoroutineScope(CoroutineHelper.backgroundContext() + SupervisorJob())
    }

    bind<CurrencyFormatter>() with provider {
        CurrencyFormatter()
    }

    bind<TextFormatter>() with provider {
        TextFormatter()
    }

    bind<DurationFormatter>() with provider {
        // Context comes from the enclosing container at lookup time, because this module does not
        // bind it.
        DurationFormatter(instance<Context>().resources)
    }

    bind<CountDownTimerApi>() with provider {
        CountDownTimerImpl()
    }

    bind<CountDownController>() with provider {
        // The argument type is inferred from the constructor parameter and resolved on every
        // construction.
        CountDownController(instance())
    }

    bind<DateFormatter>() with provider {
        DateFormatter()
    }

    bind<PhoneNumberFormatter>() with provider {
        PhoneNumberFormatter()
    }

    bind<LocaleHolder>() with provider {
        LocaleHolder()
    }

    bind<RegionConfig>() with provider {
        RegionConfig()
    }

    bind<FragmentDialogHelper>() with provider {
        FragmentDialogHelper()
    }

    bind<BluetoothState>() with provider {
        BluetoothState()
    }
}

package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

val phoneVerificationRoute: (String, String, Boolean) -> (String) -> CacheEntry = { email, password, sendCodeOnLaunch ->
    { scheme ->
        CacheEntry(
            deepLink = DeepLink.Builder()
                .scheme(scheme)
                .path("phone-verification")
                .param("email", URLEncoder.encode(email, StandardCharsets.UTF_8.name()))
                .param("pwd", password)
                .param("sendCodeOnLaunch", sendCodeOnLaunch.toString())
                .build(),
            hasToFinish = true,
            delay = AppConfigs.requireConfiguration().delay()
        )
    }
}

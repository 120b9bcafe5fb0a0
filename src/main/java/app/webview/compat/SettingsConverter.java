/*
 * Turns a platform WebSettings into the compat settings wrapper by converting it through the
 * boundary converter, proxying the untyped result as WebSettingsBoundaryInterface, and wrapping
 * that proxy.
 */
package app.webview.compat;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import proxy.InterfaceProxies;

public class SettingsConverter {
    private final WebkitToCompatConverterBoundaryInterface converter;

    public SettingsConverter(WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }

    public CompatSettings toCompatSettings(WebSettings settings) {
        // The converter returns only an Object, which is why the proxy step follows.
        Object compatSettings = converter.convertSettings(settings);
        WebSettingsBoundaryInterface compatBoundary =
                InterfaceProxies.wrap(WebSettingsBoundaryInterface.class, compatSettings);
        return new CompatSettings(compatBoundary);
    }
}

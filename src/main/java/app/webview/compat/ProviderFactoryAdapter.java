/*
 * Exposes a WebView provider factory boundary object through the local ProviderFactory interface
 * and turns its untyped results into typed proxies.
 */
package app.webview.compat;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import proxy.InterfaceProxies;

public class ProviderFactoryAdapter implements ProviderFactory {
    WebViewProviderFactoryBoundaryInterface boundary;

    public ProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // The boundary returns a plain Object, so it is wrapped in a proxy implementing the
        // converter interface before callers use it.
        Object converter = boundary.getWebkitToCompatConverter();
        return InterfaceProxies.wrap(WebkitToCompatConverterBoundaryInterface.class, converter);
    }

    @Override
    public String[] getSupportedFeatures() {
        return boundary.getSupportedFeatures();
    }
}

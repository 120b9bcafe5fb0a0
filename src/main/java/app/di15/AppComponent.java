/*
 * Declares what the dependency graph exposes: a boolean query, the BLE client, the REST API and
 * injection into a target.
 */
package app.di15;

import app.ble.BleClient;

import com.solraria.kaas.core.repository.net.RestApi;

import app.inject.InjectionTarget;

public interface AppComponent {
    boolean isSignedIn();

    BleClient getNavigator();

    RestApi getRestApi();

    void inject(InjectionTarget target);
}

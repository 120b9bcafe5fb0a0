/*
 * Returns the virtual key the user last selected: the stored id is read from preferences, a
 * missing selection fails at once, and otherwise the repository's keys for that id are fetched and
 * the first one is emitted.
 */
package app.manager;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.solraria.kaas.library.exception.VirtualKeyException;

import java.util.List;

import app.model.dto.AuthMode;

import app.client.VirtualKeyRepository;

import prefs.store.ClientFactory;

import app.exception.NoVirtualKeySelectedException;

public final class VirtualKeyManager {
  private final ClientFactory preferences;
  private final VirtualKeyRepository repository;

  public VirtualKeyManager(ClientFactory clientFactory, VirtualKeyRepository repository) {
    this.preferences = clientFactory;
    this.repository = repository;
  }

  public final Single<AuthMode> getSelectedVirtualKey() {
    // The default "0" marks "nothing selected", so in that case the error Single is returned
    // without touching the repository.
    String selectedVirtualKey = preferences.getString(ClientFactory.PreferenceKeys.SELECTED_VIRTUAL_KEY_ID, "0");
    if (selectedVirtualKey.equals("0")) {
        return Single.error(new NoVirtualKeySelectedException("Select one `VirtualKey` using `KaaS#selectVirtualKey()` first"));
    }

    return repository.getVirtualKeysFor(selectedVirtualKey)
            .map(VirtualKeyManager::firstVirtualKey)
            .onErrorResumeNext(VirtualKeyManager::selectedKeyMissing);
  }

  /**
   * Any upstream error lands here, including the IndexOutOfBoundsException that an empty list
   * causes in firstVirtualKey, and it is replaced by a VirtualKeyException.
   */
  private static SingleSource<AuthMode> selectedKeyMissing(Throwable e) throws VirtualKeyException {
    throw new VirtualKeyException("Selected VirtualKey no longer exists");
  }

  private static AuthMode firstVirtualKey(List<AuthMode> virtualKeys) {
    return virtualKeys.get(0);
  }
}

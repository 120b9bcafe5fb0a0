/*
 * A provider that always reports itself disabled and describes itself with an empty string;
 * getToken returns that same description by default.
 */
package app.info;

import io.reactivex.Single;

public class NullInfoSource implements HttpClientProvider {

	@Override
	public Single<String> describe() {
		return Single.just("");
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}

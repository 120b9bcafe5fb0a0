package app.info;

import io.reactivex.Single;

/**
 * A source that can describe itself and report whether it is enabled.
 */
public interface HttpClientProvider {
	/**
	 * @return a textual description of this source
	 */
	Single<String> describe();
	/**
	 * @return whether this source is enabled
	 */
	 boolean isEnabled();

	/**
	 * @return the token that this source gives (the push token, for the car-key session)
	 */
	default Single<String> getToken() {
		return describe();
	}
}

/*
 * Supplies the Firebase messaging token through an HttpClientProvider that always reports itself
 * enabled.
 */
package app.info;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;

/**
 * The device's push token, from Firebase Cloud Messaging: the car-key session request carries it.
 */
public class PushTokenSource implements HttpClientProvider {

	@Override
	public Single<String> describe() {
		// Tasks.await blocks the subscribing thread until the token arrives, and it throws on the
		// main thread, so subscribe on a background scheduler.
		return Single.fromCallable(() -> Tasks.await(FirebaseMessaging.getInstance().getToken()));
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}

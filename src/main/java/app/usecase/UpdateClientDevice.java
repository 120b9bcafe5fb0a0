/*
 * Sends an update for a client device identified by a string id. buildSingle casts its raw request
 * to Params, wraps the id in a JSON request and returns the service's Single unchanged.
 */
package app.usecase;

import app.cache.CacheRepository;
import app.client.ClientDeviceService;
import app.operation.SessionTarget.TargetSessionFactory;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

public class UpdateClientDevice extends SessionAwareOperation {

    ClientDeviceService clientDeviceService;
    UpdateClientDevice(CacheRepository cacheRepository,
                       TargetSessionFactory sessionFactory) {
        super(cacheRepository);
    }

    @Override
    protected final Single buildSingle(Object request) {
        // The class extends the raw base type, so generics cannot check this cast. Anything other
        // than a Params makes buildSingle throw ClassCastException at call time.
        Params params = (Params) request;
        final UpdateClientDeviceJsonRequest jsonRequest = new UpdateClientDeviceJsonRequest
            .Builder(params.deviceId)
            .build();
        return clientDeviceService.updateClientDevice(jsonRequest);
    }

    @Override
    protected final String getTag() {
        return "UpdateClientDevice";
    }
  /**
   * Created only through of because the constructor is private. The id is stored as given, with no
   * checks.
   */
  public static final class Params {
    private final String deviceId;

    private Params(String deviceId) {
      this.deviceId = deviceId;
    }

    public static Params of(String deviceId) {
      return new Params(deviceId);
    }
  }
}

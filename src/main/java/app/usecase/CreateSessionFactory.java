/*
 * Static factory that builds a GetSessionTokenOperation, passing the cache repository, session
 * factory, HTTP client provider and security controller through in that order.
 */
package app.usecase;

import app.cache.CacheRepository;
import app.info.HttpClientProvider;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;

public final class CreateSessionFactory {
  public static GetSessionTokenOperation create(
      CacheRepository cacheRepository,
      TargetSessionFactory sessionFactory,
      HttpClientProvider createInstance,
      SecurityController context) {
    return new GetSessionTokenOperation(cacheRepository, sessionFactory, createInstance, context);
  }
}

package app.usecase;

import app.cache.CacheRepository;
import app.http.HttpClientProvider;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;

import ci.a_2;

/**
 * Static factory that builds a GetSessionTokenOperation from its four dependencies.
 */
public final class CreateSessionFactory implements a_2 {
  public static GetSessionTokenOperation create(
      CacheRepository cacheRepository,
      TargetSessionFactory sessionFactory,
      HttpClientProvider createInstance,
      SecurityController context) {
    return new GetSessionTokenOperation(cacheRepository, sessionFactory, createInstance, context);
  }
}

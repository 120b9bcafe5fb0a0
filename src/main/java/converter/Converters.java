package converter;

/**
 * Room type converters of the key cache. The DAOs convert their dates to epoch milliseconds in
 * place, so VirtualKeyDaoImpl only holds an instance.
 */
public final class Converters {
}

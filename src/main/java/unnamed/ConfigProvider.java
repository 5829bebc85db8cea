package unnamed;

/**
 * The type of AppConfig.provider.
 */
public interface ConfigProvider {
}

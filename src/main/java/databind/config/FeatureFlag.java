package databind.config;

/**
 * Feature that can be enabled by default and is identified by a bit mask.
 */
public interface FeatureFlag
{
    /**
     * @return True if this feature is enabled by default.
     */
    public boolean enabledByDefault();

    /**
     * Returns bit mask for this {@link FeatureFlag}.
     */
    public int getMask();
}

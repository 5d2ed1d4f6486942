package app.util;

/**
 * DensityUtil under the name its callers use.
 */
public class DisplayUtil extends DensityUtil {
}

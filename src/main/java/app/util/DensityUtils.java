package app.util;

/**
 * DensityUtil under the name its callers use.
 */
public class DensityUtils extends DensityUtil {
}

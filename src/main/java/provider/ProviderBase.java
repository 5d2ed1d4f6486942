/*
 * Base class whose annotated constructor accepts an authority string and discards it.
 */
package provider;

import annotation.Creator;
import annotation.Param;

public class ProviderBase {

    @Creator
    public ProviderBase(@Param(name = "authority") String authority) {

    }
}

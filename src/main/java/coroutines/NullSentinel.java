/*
 * A single shared coroutines Symbol labelled NULL, created once at class load.
 */
package coroutines;

import kotlinx.coroutines.internal.Symbol;

public abstract class NullSentinel {
    public static final Symbol nullSentinel = new Symbol("NULL");
}

/*
 * Returns a Failure's exception, or null for any other object or for null.
 */
package result;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final Throwable exceptionOf(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}

/*
 * Carries the throwable of a failed operation as a Result subtype.
 */
package result;

/**
 * A failed result; exceptionOf gives its exception.
 */
public final class Failure extends Result {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}

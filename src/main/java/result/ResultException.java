/*
 * An unchecked exception with message-and-cause, message-only and empty constructors, each passed
 * straight to RuntimeException.
 */
package result;

public final class ResultException extends RuntimeException {
    public ResultException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResultException(String message) {
        super(message);
    }

    public ResultException() {
        super();
    }
}

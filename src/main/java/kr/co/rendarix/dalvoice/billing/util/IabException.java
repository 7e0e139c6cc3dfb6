package kr.co.rendarix.dalvoice.billing.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
    /**
     * Returns the IabResult (error) that this exception signals.
     */
    public b getResult() { return result; }

    /**
     * Set only by the constructors, so it is never reassigned after construction.
     */
    b result;

    public IabException(b r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new b(response, message));
    }
    /**
     * The exception message is read from r, so r must be non-null or this throws a
     * NullPointerException before result is assigned.
     */
    public IabException(b r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }
    /**
     * Wraps response and message the same way as the two-argument form, with cause kept.
     */
    public IabException(int response, String message, Exception cause) {
        this(new b(response, message), cause);
    }
}

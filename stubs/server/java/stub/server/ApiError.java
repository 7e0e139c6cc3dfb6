package stub.server;

/** Thrown by a handler to answer {result:false, msg:message} (HTTP 200, as the app expects). */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    ApiError(String message) {
        super(message);
    }
}

package unnamed;

/**
 * Receives the outcome of an asynchronous task: its result, or the exception that ended it.
 */
public interface TaskCallback<T> {
    void setResult(T result);

    void setException(Exception exception);
}

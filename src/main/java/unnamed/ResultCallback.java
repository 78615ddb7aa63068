/*
 * Typed callback with one method for a result and one for an error message.
 */
package unnamed;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String errMsg);
}

/*
 * Single-method callback that receives a typed result on success.
 */
package unnamed;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}

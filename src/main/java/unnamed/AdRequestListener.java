/*
 * Marker type: it adds no members of its own to BaseCallback.
 */
package unnamed;

public interface AdRequestListener extends BaseCallback {
}

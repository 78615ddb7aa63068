/*
 * Declares no methods; BaseElement holds it as a nullable owner.
 */
package unnamed;

public interface ElementOwner {
}

/*
 * A single-method interface that exposes one untyped value through getValue.
 */
package result;

public interface ValueHolder {
    Object getValue();
}

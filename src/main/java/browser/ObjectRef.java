/*
 * A mutable box for one object reference that any holder can read or replace through the public
 * field.
 */
package browser;

/**
 * The app's own reference holder: BrowserState holds its plugin in one, NavigationCounter its state.
 */
public final class ObjectRef {
    public Object value;

    public ObjectRef(Object value) {
        this.value = value;
    }
}

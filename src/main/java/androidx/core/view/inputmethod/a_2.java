package androidx.core.view.inputmethod;

/**
 * The app's own reference holder: BrowserState holds its plugin in one, NavigationCounter its state.
 */
public final class a_2 {
    public Object a;

    public a_2(Object a) {
        this.a = a;
    }
}

/*
 * A single shared instance whose toString reports kotlin.Unit.
 */
package result;

public final class VoidValue {
    public static final VoidValue INSTANCE = new VoidValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}

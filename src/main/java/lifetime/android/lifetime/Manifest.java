/*
 * Holds one permission name constant, namespaced under this application package.
 */
package lifetime.android.lifetime;

public final class Manifest {
    public final static class permission {
        public static final java.lang.String C2D_MESSAGE = "lifetime.android.lifetime.permission.C2D_MESSAGE";
    }
}

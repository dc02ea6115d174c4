/*
 * Holds the package-specific C2D_MESSAGE permission name as a string constant.
 */
package il.net.sysazo.serviceapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = 
            "il.net.sysazo.serviceapp.permission.C2D_MESSAGE";
    }
}

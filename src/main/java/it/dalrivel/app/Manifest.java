/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package it.dalrivel.app;

public final class Manifest {

	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "it.dalrivel.app.permission.C2D_MESSAGE";
	}
}

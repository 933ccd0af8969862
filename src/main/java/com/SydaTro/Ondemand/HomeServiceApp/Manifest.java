/*
 * Holds a single string constant naming a C2D_MESSAGE permission under the app's package prefix.
 */
package com.SydaTro.Ondemand.HomeServiceApp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.SydaTro.Ondemand.HomeServiceApp.permission.C2D_MESSAGE";
    }
}

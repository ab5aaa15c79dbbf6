package com.tj2611.craygif;

/**
 * Holds the manifest permission names as compile-time constants so code can reference them without
 * repeating the literal string.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Permission to receive messages from GCM.
         */
        public static final String C2D_MESSAGE = "com.videostatusforwhatsapp.videostatus.permission.C2D_MESSAGE";
    }
}

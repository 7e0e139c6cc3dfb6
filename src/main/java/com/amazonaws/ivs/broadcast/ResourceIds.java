/*
 * Holds fixed integer resource identifiers as static final constants, grouped into a drawable
 * class and a raw class. Every constructor here, outer and nested, is private, so the constants
 * are reached only through static access.
 */
package com.amazonaws.ivs.broadcast;

/**
 * Contains the internal resource IDs from the library.
 */
public final class ResourceIds {
    /**
     * Avoid instantiation of this class.
     */
    private ResourceIds() {
    }

    /**
     * Its one identifier is assigned in a static initializer rather than inline, so it is not a
     * compile-time constant and is read from this class at run time.
     */
    public static final class drawable {
        public static final int ivs_broadcast_capture_notification_small;

        static {
            ivs_broadcast_capture_notification_small = 2131231484;
        }

        private drawable() {
        }
    }

    public static final class raw {
        public static final int es2_base;
        public static final int es2_bgra_bgra;
        public static final int es2_bgra_nv12;
        public static final int es2_imc4_bgra;
        public static final int es2_nv12_bgra;
        public static final int es2_nv12_nv12;
        public static final int es2_rgba_bgra;
        public static final int es2_y420p_bgra;
        public static final int es2_y420p_nv12;
        public static final int es3_base;
        public static final int es3_bgra_bgra;
        public static final int es3_bgra_nv12;
        public static final int es3_imc4_bgra;
        public static final int es3_nv12_bgra;
        public static final int es3_nv12_nv12;
        public static final int es3_rgba_bgra;
        public static final int es3_y420p_bgra;
        public static final int es3_y420p_nv12;
        /**
         * Unlike the other raw identifiers, this one is initialized inline with a literal, making
         * it a compile-time constant that the Java compiler copies into each class that references
         * it.
         */
        public static final int keep = 2131886103;
        public static final int ivs_default_trusted_ssl_root_list;

        static {
            // Each blank final field is set exactly once in this block; leaving one out, or
            // assigning one twice, would fail compilation.
            es2_base = 2131886082;
            es2_bgra_bgra = 2131886083;
            es2_bgra_nv12 = 2131886084;
            es2_imc4_bgra = 2131886085;
            es2_nv12_bgra = 2131886086;
            es2_nv12_nv12 = 2131886087;
            es2_rgba_bgra = 2131886088;
            es2_y420p_bgra = 2131886089;
            es2_y420p_nv12 = 2131886090;
            es3_base = 2131886091;
            es3_bgra_bgra = 2131886092;
            es3_bgra_nv12 = 2131886093;
            es3_imc4_bgra = 2131886094;
            es3_nv12_bgra = 2131886095;
            es3_nv12_nv12 = 2131886096;
            es3_rgba_bgra = 2131886097;
            es3_y420p_bgra = 2131886098;
            es3_y420p_nv12 = 2131886099;
            ivs_default_trusted_ssl_root_list = 2131886102;
        }

        private raw() {
        }
    }
}

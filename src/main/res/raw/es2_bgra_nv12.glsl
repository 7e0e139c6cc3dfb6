// es2_bgra_nv12: placeholder shader source

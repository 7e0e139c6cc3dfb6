// es2_nv12_bgra: placeholder shader source

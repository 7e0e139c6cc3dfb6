// es3_bgra_nv12: placeholder shader source

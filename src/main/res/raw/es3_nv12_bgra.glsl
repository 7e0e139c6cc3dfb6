// es3_nv12_bgra: placeholder shader source

// es2_nv12_nv12: placeholder shader source

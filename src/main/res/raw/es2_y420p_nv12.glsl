// es2_y420p_nv12: placeholder shader source

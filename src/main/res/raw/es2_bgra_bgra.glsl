// es2_bgra_bgra: placeholder shader source

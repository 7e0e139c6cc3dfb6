// es2_rgba_bgra: placeholder shader source

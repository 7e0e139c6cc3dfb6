// es2_base: placeholder shader source

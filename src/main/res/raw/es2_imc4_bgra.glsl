// es2_imc4_bgra: placeholder shader source

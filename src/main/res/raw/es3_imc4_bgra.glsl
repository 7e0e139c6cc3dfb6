// es3_imc4_bgra: placeholder shader source

// es3_bgra_bgra: placeholder shader source

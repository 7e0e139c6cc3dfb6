// es3_rgba_bgra: placeholder shader source

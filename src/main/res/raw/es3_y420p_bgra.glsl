// es3_y420p_bgra: placeholder shader source

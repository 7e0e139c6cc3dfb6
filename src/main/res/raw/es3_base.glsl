// es3_base: placeholder shader source

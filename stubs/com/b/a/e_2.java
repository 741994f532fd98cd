package com.b.a;

/**
 * Stand-in for the colour picker library's listener, which is not served: told each colour that
 * is picked.
 */
public interface e_2 {
    void a(int color);
}

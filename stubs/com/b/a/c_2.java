package com.b.a;

/**
 * Stand-in for the colour picker library's colour wheel, which is not served: only its wheel
 * types, of which the app asks for FLOWER.
 */
public class c_2 {
    public enum a_2 {
        FLOWER
    }
}

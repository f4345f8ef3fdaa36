package com.squareup.picasso;

/**
 * Lives in Picasso's package to reach its memory cache.
 */
public final class Clear {
    private Clear() {}

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}

package com.opensource.svgaplayer.disk;

/** How long (ms) and how many bytes a disk cache keeps its entries. */
public interface CachePolicy {
    long getMaxAge();

    long getMaxSize();
}

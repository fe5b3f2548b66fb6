package com.evnora.mojily.trimmer;

/**
 * Value type of TileView.FrameHandlerHolder's cache map, which nothing fills.
 */
public class CacheEntry {
}

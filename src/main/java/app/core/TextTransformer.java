/*
 * ClipMerger.merge calls it with the merged output path and discards the String it returns.
 */
package app.core;

/**
 * Callback that receives a value (a clip path) and may return a new one.
 */
public interface TextTransformer {
    String onValueSelected(String value);
}

/*
 * Single-method callback: a clip path in, a String out, so a lambda can implement it.
 */
package app.core;

/**
 * Callback that receives a selected clip path.
 */
public interface VideoPathListener {
    String onClipSelected(String path);
}

package app.puzzle;

/**
 * Marker type for image loaders.
 */
public interface ImageLoader {
}

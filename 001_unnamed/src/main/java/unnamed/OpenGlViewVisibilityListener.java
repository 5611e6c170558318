package unnamed;

/**
 * Told when a GL view (the small or big video view) is to be shown or hidden, at once or after a
 * delay (FacetimeLayout applies it to its big view).
 */
public interface OpenGlViewVisibilityListener {
    void onOpenGlViewVisibilityChanged(int visibility, long delayMillis);
}

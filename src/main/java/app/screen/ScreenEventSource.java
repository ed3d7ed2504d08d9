package app.screen;

/**
 * Only its type is used, to tell constructors apart.
 */
final class ScreenEventSource {
    private ScreenEventSource() {}
}

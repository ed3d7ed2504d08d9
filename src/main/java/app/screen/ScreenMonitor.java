package app.screen;

/**
 * Only its type is used, to tell constructors apart.
 */
final class ScreenMonitor {
    private ScreenMonitor() {}
}

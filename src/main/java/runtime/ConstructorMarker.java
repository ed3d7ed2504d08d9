package runtime;

/**
 * Only its type is used: it tells a public constructor apart from the private one it calls.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {}
}

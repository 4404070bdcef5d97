package unnamed;

/** Marks the synthetic constructor that compiled Kotlin code adds beside a class's own; never made. */
public final class ConstructorMarker {
  private ConstructorMarker() {
  }
}

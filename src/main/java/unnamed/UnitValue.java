package unnamed;

/** The one value of a call that gives back nothing. */
public final class UnitValue {
  public static final UnitValue INSTANCE = new UnitValue();

  private UnitValue() {
  }
}

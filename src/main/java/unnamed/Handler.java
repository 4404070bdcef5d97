package unnamed;

/** What the pools of {@link Defaults} do with an error that nothing else takes. */
public interface Handler {
}

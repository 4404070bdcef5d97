package unnamed;

/** An item ordered by its class in a {@link ClassOrderComparator}. */
public interface PrioritizedItem {
}

package unnamed;

/** A class as the Kotlin code sees it. */
public interface ClassDescriptor<T> {
}

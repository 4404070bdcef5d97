package unnamed;

/** A {@link ClassDescriptor} backed by its Java class. */
public interface ClassDescriptorImpl {
    Class<?> getJavaClass();
}

package unnamed;

/** The extractor of one container format, with its flags, as {@link DefaultExtractorsFactory} makes it. */
public final class FlacExtractor implements Extractor {
    public final int flags;

    public FlacExtractor(int flags) {
        this.flags = flags;
    }
}

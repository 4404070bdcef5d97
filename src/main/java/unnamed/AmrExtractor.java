package unnamed;

/** The extractor of one container format, with its flags, as {@link DefaultExtractorsFactory} makes it. */
public final class AmrExtractor implements Extractor {
    public final int flags;

    public AmrExtractor(int flags) {
        this.flags = flags;
    }
}

package unnamed;

/** The extractor of one container format, with its flags, as {@link DefaultExtractorsFactory} makes it. */
public final class MatroskaExtractor implements Extractor {
    public final int flags;

    public MatroskaExtractor(int flags) {
        this.flags = flags;
    }
}

package unnamed;

/** The extractor of one container format, with its flags, as {@link DefaultExtractorsFactory} makes it. */
public final class AdtsExtractor implements Extractor {
    public final int flags;

    public AdtsExtractor(int flags) {
        this.flags = flags;
    }
}

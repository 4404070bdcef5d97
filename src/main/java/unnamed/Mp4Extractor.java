package unnamed;

/** The extractor of one container format, with its flags, as {@link DefaultExtractorsFactory} makes it. */
public final class Mp4Extractor implements Extractor {
    public final int flags;

    public Mp4Extractor(int flags) {
        this.flags = flags;
    }
}

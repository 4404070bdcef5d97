package unnamed;

/** The extractor of one container format, with its flags, as {@link DefaultExtractorsFactory} makes it. */
public final class FragmentedMp4Extractor implements Extractor {
    public final int flags;

    public FragmentedMp4Extractor(int flags) {
        this.flags = flags;
    }
}

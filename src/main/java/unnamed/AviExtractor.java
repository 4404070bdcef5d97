package unnamed;

/** The extractor of one container format, as {@link DefaultExtractorsFactory} makes it. */
public final class AviExtractor implements Extractor {
}

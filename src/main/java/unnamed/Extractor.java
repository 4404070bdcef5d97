package unnamed;

/** Extracts the tracks of a media container; {@link DefaultExtractorsFactory} makes one per format. */
public interface Extractor {
}

/*
 * Builds ordered lists of media extractors for one stream. createExtractors infers one file type
 * from the response headers and one from the URI, adds extractors for those first, then walks
 * FALLBACK_TYPES while skipping both, and addExtractor maps each type number to zero, one or two
 * extractors configured from the public flag fields. Two optional extractors are found through
 * reflection and wrapped in static LazyConstructor objects shared by every factory instance. The
 * setters and both createExtractors methods are synchronized on the factory instance.
 */
package unnamed;

import android.net.Uri;

import apkmanager.stringen.v1.Hc6046e76;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link ExtractorsFactory} that provides an array of extractors: first for the file type inferred
 * from the response headers, then for the one inferred from the URI, then for the fallback types.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

  /** File types tried after the ones inferred from the response headers and the URI. */
  public static final int[] FALLBACK_TYPES = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14};

  /**
   * Used for type 4; when it yields no extractor, the built-in FlacExtractor is used instead.
   */
  public static final LazyConstructor flagConstructor =
      new LazyConstructor(DefaultExtractorsFactory::loadFlagConstructor);
  /**
   * Used for type 15, which adds no extractor at all when this yields null.
   */
  public static final LazyConstructor plainConstructor =
      new LazyConstructor(DefaultExtractorsFactory::loadConstructor);

  // Extractor-specific flags.
  public boolean constantBitrateSeeking;
  /**
   * For ADTS, AMR and MP3 this sets bit 2 of the flags, while constantBitrateSeeking sets bit 1.
   */
  public boolean constantBitrateSeekingAlways;
  public int adtsFlags;
  public int amrFlags;
  public int flacFlags;
  public int matroskaFlags;
  public int mp4Flags;
  public int fragmentedMp4Flags;
  public int mp3Flags;
  public int tsTrackFlags;
  /**
   * tsMode and timestampSearchBytes are passed unchanged to every TsExtractor; the byte count
   * defaults to 112800.
   */
  public int tsMode = 1;
  public int timestampSearchBytes = 940 * 120;

  /**
   * Passed with tsTrackFlags to each TS payload reader factory; empty unless replaced.
   */
  public ImmutableList<com.google.android.exoplayer2.m> closedCaptionFormats = ImmutableList.of();

  /**
   * Sets whether the extractors that support it should always use constant bitrate seeking.
   *
   * @param enabled Whether constant bitrate seeking should always be used.
   */
  @CanIgnoreReturnValue
  public synchronized DefaultExtractorsFactory setConstantBitrateSeekingAlwaysEnabled(
      boolean enabled) {
    constantBitrateSeekingAlways = enabled;
    return this;
  }

  /**
   * Sets whether constant bitrate seeking is enabled for the extractors that support it.
   *
   * @param enabled Whether constant bitrate seeking is enabled.
   */
  @CanIgnoreReturnValue
  public synchronized DefaultExtractorsFactory setConstantBitrateSeekingEnabled(
      boolean enabled) {
    constantBitrateSeeking = enabled;
    return this;
  }

  /**
   * Sets flags for {@link Mp3Extractor}.
   */
  @CanIgnoreReturnValue
  public synchronized DefaultExtractorsFactory setMp3ExtractorFlags(int flags) {
    mp3Flags = flags;
    return this;
  }

  /**
   * @return A newly instantiated array of extractors.
   */
  @Override
  public synchronized Extractor[] createExtractors() {
    // With no URI and no headers, the order depends only on what the inference helpers return for
    // empty input and then on the fallback order.
    return createExtractors(Uri.EMPTY, new HashMap<>());
  }

  @Override
  public synchronized Extractor[] createExtractors(
          Uri uri, Map<String, List<String>> responseHeaders) {
    // The capacity matches the fallback list, but type 8 adds two extractors, so the list can grow
    // past it.
    List<Extractor> extractors = new ArrayList<>(/* initialCapacity= */ FALLBACK_TYPES.length);

    // -1 means no type could be inferred, and nothing is added at this step.
    int firstResponseMediaType = FileTypes.inferFileTypeFromResponseHeaders(responseHeaders);
    if (firstResponseMediaType != -1) {
      addExtractor(firstResponseMediaType, extractors);
    }

    int pathMediaType = FileTypes.inferFileTypeFromUri(uri);
    // The duplicate check keeps a type from being added twice: if both headers and URI give 8,
    // FragmentedMp4Extractor and Mp4Extractor appear once, first.
    if (pathMediaType != -1 && pathMediaType != firstResponseMediaType) {
      addExtractor(pathMediaType, extractors);
    }

    // For example, headers giving 7 and URI giving 2 yield MP3, then ADTS, then the remaining
    // types in array order.
    for (int fileType : FALLBACK_TYPES) {
      if (fileType != firstResponseMediaType && fileType != pathMediaType) {
        addExtractor(fileType, extractors);
      }
    }

    return extractors.toArray(new Extractor[extractors.size()]);
  }

  public final void addExtractor(int fileType, List<Extractor> extractors) {
    switch (fileType) {
      case 0:
        extractors.add(new Ac3Extractor());
        break;
      case 1:
        extractors.add(new Ac4Extractor());
        break;
      case 2:
        // With adtsFlags 0 and both seeking switches true, the flags are 2 | 0 | 1 = 3.
        extractors.add(new AdtsExtractor(
                (constantBitrateSeekingAlways ? 2 : 0)
                        | adtsFlags | (constantBitrateSeeking ? 1 : 0)));
        break;
      case 3:
        extractors.add(new AmrExtractor(
                (constantBitrateSeekingAlways ? 2 : 0)
                        | amrFlags | (constantBitrateSeeking ? 1 : 0)));
        break;
      case 4:
        // flacFlags is boxed and passed as a vararg; a null result means the optional extractor is
        // unavailable.
        Extractor extractor = flagConstructor.createInstance(flacFlags);
        if (extractor != null) {
          extractors.add(extractor);
          break;
        }
        extractors.add(new FlacExtractor(flacFlags));
        break;
      case 5:
        extractors.add(new FlvExtractor());
        break;
      case 6:
        extractors.add(new MatroskaExtractor(matroskaFlags));
        break;
      case 7:
        extractors.add(new Mp3Extractor(
                (constantBitrateSeekingAlways ? 2 : 0)
                        | mp3Flags | (constantBitrateSeeking ? 1 : 0)));
        break;
      case 8:
        // The fragmented extractor is added before the plain MP4 one, so it is tried first.
        extractors.add(new FragmentedMp4Extractor(fragmentedMp4Flags));
        extractors.add(new Mp4Extractor(mp4Flags));
        break;
      case 9:
        extractors.add(new OggExtractor());
        break;
      case 10:
        extractors.add(new PsExtractor());
        break;
      case 11:
        extractors.add(new TsExtractor(
                tsMode,
                new TimestampAdjuster(0L),
                new DefaultTsPayloadReaderFactory(
                        tsTrackFlags,
                        closedCaptionFormats),
                timestampSearchBytes));
        break;
      case 12:
        extractors.add(new WavExtractor());
        break;
      case 14:
        extractors.add(new JpegExtractor());
        break;
      case 15:
        Extractor plainExtractor = plainConstructor.createInstance();
        if (plainExtractor != null) {
          extractors.add(plainExtractor);
        }
        break;
      case 16:
        extractors.add(new AviExtractor());
        break;
      // Types with no case, such as 13, add nothing.
      default:
        break;
    }
  }

  /** Returns the int-argument constructor of an optional extractor, if its library is available. */
  public static Constructor<? extends Extractor> loadFlagConstructor()
      throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
          IllegalAccessException {
    // A static no-argument method is called by reflection; only a Boolean.TRUE result leads to
    // loading the extractor class, and any other result returns null. Reflection exceptions
    // propagate to LazyConstructor.getConstructor.
    if (Boolean.TRUE.equals(
          Class.forName(Hc6046e76._se_v1("").intern())
              .getMethod(Hc6046e76._se_v1("").intern())
              .invoke(null))) {
      return Class.forName(Hc6046e76._se_v1("").intern())
              .asSubclass(Extractor.class)
              .getConstructor(int.class);
    }
    return null;
  }

  /**
   * Requires a public no-argument constructor; a ClassNotFoundException here is treated by
   * LazyConstructor as the extractor being absent.
   */
  public static Constructor<? extends Extractor> loadConstructor()
      throws ClassNotFoundException, NoSuchMethodException {
    return Class.forName(Hc6046e76._se_v1("").intern())
            .asSubclass(Extractor.class)
            .getConstructor();
  }

  /**
   * Defers a reflective constructor lookup until the first createInstance call and records in
   * attempted whether a missing class has been seen.
   */
  public static final class LazyConstructor {

    public interface ConstructorSupplier {
      Constructor<? extends Extractor> load()
              throws InvocationTargetException, IllegalAccessException, NoSuchMethodException,
              ClassNotFoundException;
    }

    public final AtomicBoolean attempted;
    public final ConstructorSupplier supplier;
    public Constructor<? extends Extractor> constructor;

    public LazyConstructor(ConstructorSupplier supplier) {
      this.supplier = supplier;
      attempted = new AtomicBoolean(false);
    }

    /**
     * Creates an instance using the constructor. Returns null if the constructor isn't available
     * and throws if creating the instance fails.
     *
     * @param args The arguments to pass to the constructor.
     */
    public Extractor createInstance(Object... args) {
      // A null constructor makes this return null rather than throw, which addExtractor relies on.
      Constructor<? extends Extractor> constructor = getConstructor();
      if (constructor == null) {
        return null;
      } else {
        try {
          return constructor.newInstance(args);
        } catch (Exception e) {
          // Any construction failure, including an exception from the constructor itself, surfaces
          // as IllegalStateException.
          throw new IllegalStateException(Hc6046e76._se_v1("").intern(), e);
        }
      }
    }

    public final Constructor<? extends Extractor> getConstructor() {
      // Locking on attempted serializes lookups from threads that share this static instance.
      synchronized (attempted) {
        if (attempted.get()) {
          return constructor;
        }

        try {
          // A successful load is returned directly without being stored, so the supplier runs on
          // every call until a missing class is seen.
          return supplier.load();
        } catch (ClassNotFoundException e) {
          // After this, later calls skip the supplier and return the constructor field.
          attempted.set(true);
        } catch (Exception e) {
          // Other failures, such as a missing constructor, are not remembered and surface as
          // RuntimeException.
          throw new RuntimeException(Hc6046e76._se_v1("").intern(), e);
        }
        return constructor;
      }
    }
  }
}

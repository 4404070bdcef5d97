/*
 * Writes the encoded samples of one track type into a shared Muxer. handleFormat first registers
 * the track's MediaFormat. Each advance call then copies the sample's position, size, time and
 * flags into one reused BufferInfo, hands the buffer to the muxer and releases the sample. A
 * Failure-typed input is treated as the last sample: it gets the end-of-stream flag and produces a
 * Failure outcome, so the next stage learns the stream ended.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import apkmanager.stringen.v1.Hc6046e76;

import com.otaliastudios.transcoder.common.TrackType;

import java.nio.ByteBuffer;

public final class TrackWriter implements TrackOutput, Loadable<Sample, TrackOutput, UnitValue, Callback> {

  public final Muxer muxer;

  public final TrackType trackType;

  public final Logger5 logger;

  public final MediaCodec.BufferInfo bufferInfo;

  public final TrackWriter self;

  @Override
  public void handleFormat(MediaFormat format) {
    Preconditions.checkParameterNotNull(format, Hc6046e76._se_v1("").intern());
    this.logger.log(Hc6046e76._se_v1("").intern() + format + "");
    this.muxer.setTrackFormat(this.trackType, format);
  }

  @Override
  public void release() { Loadable.DefaultImpls.release(this); }

  @Override
  public void initialize(Callback callback) { Loadable.DefaultImpls.initialize(this, callback); }

  @Override
  public Outcome<UnitValue> advance(Outcome.Input<Sample> input, boolean isLast) {
    Preconditions.checkParameterNotNull(input, Hc6046e76._se_v1("").intern());
    Sample sample = input.getValue();
    ByteBuffer buffer = sample.getBuffer();
    long us = sample.getTimeUs();
    int flags = sample.getFlags();
    boolean isEos = input instanceof Outcome.Failure;
    // Offset and size come from the buffer's current position and remaining bytes, so position 0
    // with 4096 remaining writes 4096 bytes. The end flag is OR-ed in so the sample's own flags
    // are kept.
    this.bufferInfo.set(buffer.position(), buffer.remaining(), us, isEos ? flags | MediaCodec.BUFFER_FLAG_END_OF_STREAM : flags);
    this.muxer.writeTrack(this.trackType, buffer, this.bufferInfo);
    // The sample is released only after writeTrack returns, so its buffer is not handed back while
    // the muxer still uses it.
    input.getValue().getRelease().invoke();
    Outcome<UnitValue> output = isEos ? new Outcome.Failure<UnitValue>(UnitValue.INSTANCE) : new Outcome.Input<UnitValue>(UnitValue.INSTANCE);
    return output;
  }

  @Override
  public TrackWriter getChannel() { return this.self; }

  public TrackWriter(Muxer muxer, TrackType trackType) {
    Preconditions.checkParameterNotNull(muxer, Hc6046e76._se_v1("").intern());
    Preconditions.checkParameterNotNull(trackType, Hc6046e76._se_v1("").intern());
    this.muxer = muxer;
    this.trackType = trackType;
    // getChannel returns this instance through self.
    this.self = this;
    this.logger = new Logger5(Hc6046e76._se_v1("").intern());
    this.bufferInfo = new MediaCodec.BufferInfo();
  }
}

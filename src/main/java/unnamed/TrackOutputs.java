/*
 * Holds one output slot per format in the given list. createTrackOutputs must run first, filling
 * each slot with a newly created track whose format is built from the matching list entry.
 * consumeEmsgSample then forwards matching payloads to CaptionDataReader together with the whole
 * output array.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.List;

public final class TrackOutputs {
    public final List<com.google.android.exoplayer2.m> formats;
    public final TrackSink[] outputs;

    public TrackOutputs(List<com.google.android.exoplayer2.m> formats) {
        this.formats = formats;
        // Slots stay null until createTrackOutputs fills them.
        this.outputs = new TrackSink[formats.size()];
    }

    public void consumeEmsgSample(long presentationTimeUs, ByteBufferReader sampleData) {
        // Only handle payloads whose header carries the expected identifiers.
        if (sampleData.bytesLeft() >= 9) {
            // The 9-byte minimum covers the two int reads and the one byte read below; anything
            // shorter is ignored.
            int providerCode = sampleData.readInt();
            int userIdentifier = sampleData.readInt();
            int userDataType = sampleData.readUnsignedByte();
            if (providerCode == 434 && userIdentifier == 1195456820 && userDataType == 3) {
                CaptionDataReader.consume(presentationTimeUs, sampleData, this.outputs);
            }
        }
    }

    public void createTrackOutputs(TrackOutputFactory extractorOutput, PayloadReader.IdGenerator idGenerator) {
        for (int i = 0; i < this.outputs.length; i++) {
            // The generator advances before each track, so each track gets a fresh track id and
            // format id.
            idGenerator.nextId();
            TrackSink track = extractorOutput.createTrack(idGenerator.trackId(), 3);
            com.google.android.exoplayer2.m format = formats.get(i);
            String str = format.l;
            // Only two values of the source format's string field pass this check; any other value
            // fails, and that value is put in the message.
            Checks.checkArgument(Hc6046e76._se_v1("").intern().equals(str) || Hc6046e76._se_v1("").intern().equals(str), Hc6046e76._se_v1("").intern() + str);
            track.setFormat(new com.google.android.exoplayer2.m.b().U(idGenerator.formatId()).g0(str).i0(format.d).X(format.c).H(format.D).V(format.n).G());
            this.outputs[i] = track;
        }
    }
}

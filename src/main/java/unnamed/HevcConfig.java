/*
 * Reads an HEVC decoder configuration record into a HevcConfig. parse walks the NAL arrays twice:
 * first to sum their sizes, then from the same reader position to copy each unit behind a start
 * code into one buffer. During the copy it decodes the first SPS unit for picture size, bit
 * depths, sub-layers and the codecs string.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

public final class HevcConfig
{
	public final List<byte[]> initializationData;

	public final int nalUnitLengthFieldLength, width, height, lumaBitDepth, chromaBitDepth, maxSubLayers;

	public final String codecs;

	public final float pixelWidthHeightRatio;

	public HevcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength,
		int width, int height, float pixelWidthHeightRatio, String codecs,
		int lumaBitDepth, int chromaBitDepth, int maxSubLayers)
	{
		this.initializationData = initializationData;
		this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
		this.width = width;
		this.height = height;
		this.pixelWidthHeightRatio = pixelWidthHeightRatio;
		this.codecs = codecs;
		this.lumaBitDepth = lumaBitDepth;
		this.chromaBitDepth = chromaBitDepth;
		this.maxSubLayers = maxSubLayers;
	}

	public static HevcConfig parse(ByteBufferReader binaryReader) throws ParserException
	{
		try
		{
			binaryReader.skipBytes(21);
			// The low two bits of the byte after the 21 skipped ones hold the length size minus
			// one, so 3 gives 4-byte NAL length fields.
			int lengthSizeMinusOne = binaryReader.readUnsignedByte() & 0x03;
			int numberOfArrays = binaryReader.readUnsignedByte();
			// Each unit adds 4 bytes plus its length; units of 24, 10 and 6 bytes give 28 + 14 +
			// 10 = 52.
			int csdLength = 0;
			int initialPosition = binaryReader.getPosition();

			// Calculate the combined size of all NAL units.
			for (int i = 0; i < numberOfArrays; i++)
			{
				binaryReader.skipBytes(1);
				int numberOfNalUnits = binaryReader.readUnsignedShort();

				for (int j = 0; j < numberOfNalUnits; j++)
				{
					int nalUnitLength = binaryReader.readUnsignedShort();
					csdLength += 4 + nalUnitLength; // Start code and NAL unit.
					binaryReader.skipBytes(nalUnitLength);
				}
			}

			// Concatenate the codec-specific data into a single buffer.
			binaryReader.setPosition(initialPosition);

			// The sizing pass left the reader past the arrays, so it is rewound above and this
			// pass rereads the same units.
			byte[] buffer = new byte[csdLength];

			String codecs = null;

			// The -1 values, ratio 1 and null codecs are returned when no type-33 array is
			// present.
			int bufferPosition = 0, width = -1, height = -1;
			int lumaBitDepth = -1, chromaBitDepth = -1, maxSubLayers = -1;

			float pixelWidthHeightRatio = 1;

			for (int i = 0; i < numberOfArrays; i++)
			{
				// The low six bits of each array header byte give the NAL unit type shared by its
				// units.
				int nalUnitType = binaryReader.readUnsignedByte() & 0x3F;
				int numberOfNalUnits = binaryReader.readUnsignedShort();

				for (int j = 0; j < numberOfNalUnits; j++)
				{
					int nalUnitLength = binaryReader.readUnsignedShort();

					System.arraycopy(NalUnitUtil.START_CODE, 0, buffer, bufferPosition, NalUnitUtil.START_CODE.length);

					bufferPosition += NalUnitUtil.START_CODE.length;

					System.arraycopy(binaryReader.getData(), binaryReader.getPosition(), buffer, bufferPosition, nalUnitLength);

					// Only the first unit of a type-33 array is decoded as an SPS, parsed in place
					// in the buffer after its start code.
					if ((nalUnitType == 33) && (j == 0))
					{
						NalUnitUtil.SpsData spsData = NalUnitUtil.parseSpsNalUnit(buffer, bufferPosition, bufferPosition + nalUnitLength);
						width = spsData.width;
						height = spsData.height;
						pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;

						lumaBitDepth = spsData.bitDepthLuma;
						chromaBitDepth = spsData.bitDepthChroma;
						maxSubLayers = spsData.maxSubLayers;

						codecs = CodecUtil.buildHevcCodecString(
							spsData.profileSpace, spsData.tierFlag, spsData.profileIdc,
							spsData.compatibilityFlags, spsData.constraintsFlags, spsData.levelIdc);
					}

					bufferPosition += nalUnitLength;
					binaryReader.skipBytes(nalUnitLength);
				}
			}

			return new HevcConfig(
				csdLength == 0 ? Collections.<byte[]>emptyList() : Collections.singletonList(buffer),
				lengthSizeMinusOne + 1, width, height, pixelWidthHeightRatio, codecs,
				lumaBitDepth, chromaBitDepth, maxSubLayers);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// A record shorter than its own length fields makes a read or copy index past the
			// data, reported as a malformed container.
			throw ParserException.createForMalformedContainer(Hc6046e76._se_v1("").intern(), e);
		}
	}
}

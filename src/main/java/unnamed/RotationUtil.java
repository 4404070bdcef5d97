package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * Helpers for rotation angles in degrees.
 */
public final class RotationUtil
{
	public static int combineRotation(int rotationDegrees, int rotation, boolean isCamera)
	{
		// Subtracts the rotation when isCamera is set, otherwise adds it
		return isCamera ?
						(rotation - rotationDegrees + 360) % 360 :
						(rotationDegrees + rotation) % 360;
	}

	public static int quarterTurnsToDegrees(final int quarterTurns)
	{
		switch (quarterTurns)
		{
			case 0:
				return 0;
			case 1:
				return 90;
			case 2:
				return 180;
			case 3:
				return 270;

			default:
				throw new IllegalArgumentException(Hc6046e76._se_v1("").intern() + quarterTurns);
		}
	}
}

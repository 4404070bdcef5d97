/*
 * Builds a Ticker that adds 1/maximumSamples to a position each tick and returns true on the first
 * tick and whenever the position passes 1/framesPerCycle, then subtracts that limit; every tick is
 * logged.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

public final class TickerFactory
{
	public static final Ticker create(final int maximumSamples, final int framesPerCycle)
	{
		return new Ticker()
		{
			public final Logger5 logger = new Logger5(Hc6046e76._se_v1("").intern());
			public final double step = 1.0 / maximumSamples, limit = 1.0 / framesPerCycle;
			public double position;
			public int count;

			@Override
			public boolean tick(long durationMicroseconds)
			{
				position += step;

				// With maximumSamples 4 and framesPerCycle 2, ticks return true, false (0.5 is not
				// above 0.5), true (0.75 wraps to 0.25), false.
				if(count++ == 0)
				{
					logger.log(Hc6046e76._se_v1("").intern() + position +
						Hc6046e76._se_v1("").intern() + step + Hc6046e76._se_v1("").intern() + limit);

					return true;
				}
				else if(position > limit)
				{
					position -= limit;

					logger.log(Hc6046e76._se_v1("").intern() + position +
						Hc6046e76._se_v1("").intern() + step + Hc6046e76._se_v1("").intern() + limit);

					return true;
				}
				else
				{
					logger.log(Hc6046e76._se_v1("").intern() + position +
						Hc6046e76._se_v1("").intern() + step + Hc6046e76._se_v1("").intern() + limit);
				}

				return false;
			}
		};
	}
}

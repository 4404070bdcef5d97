/*
 * Stage base that stores the output channel passed to initialize and returns it from getNext;
 * release uses the Loadable default.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

public abstract class ChannelStage<Input, InputChannel extends Callback, Output, OutputChannel extends Callback>
implements Loadable<Input, InputChannel, Output, OutputChannel>
{
	public OutputChannel channel;

	@Override
	public void initialize(OutputChannel c)
	{
		Preconditions.checkNotNull(c, Hc6046e76._se_v1("").intern());
		this.channel = c;
	}

	public final OutputChannel getNext()
	{
		if(channel != null)
		{
			return channel;
		}

		// Reached only before initialize has set a channel; null comes back if this check returns.
		Preconditions.checkInitialized(Hc6046e76._se_v1("").intern());

		return null;
	}

	@Override
	public void release()
	{
		Loadable.DefaultImpls.release(this);
	}
}

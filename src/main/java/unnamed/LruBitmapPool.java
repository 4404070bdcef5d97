/*
 * Keeps recycled Android bitmaps keyed by byte size and config, and hands back one big enough to
 * be reconfigured to a requested shape. groupedMap holds the bitmaps, while sizesByConfig counts
 * pooled bitmaps per size and config. put, get and removeLast keep both in step, and findBestKey
 * searches the counts to pick the key to ask groupedMap for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class LruBitmapPool implements BitmapPool
{
	public static final Config[]
		allowedConfigs, allowedConfigsF16, rgb565Configs,
		argb4444Configs, alpha8Configs;

	static
	{
		// ARGB_8888 requests may also take bitmaps stored under a null config and, from API 26,
		// RGBA_F16 ones; this order sets which config is searched first.
		Config[] configs = new Config[] {Bitmap.Config.ARGB_8888, null};

		if(Build.VERSION.SDK_INT >= 26)
		{
			configs = Arrays.copyOf(configs, configs.length + 1);
			configs[configs.length - 1] = Bitmap.Config.RGBA_F16;
		}

		allowedConfigs = configs;
		allowedConfigsF16 = allowedConfigs;

		rgb565Configs = new Config[] {Bitmap.Config.RGB_565};
		argb4444Configs = new Config[] {Bitmap.Config.ARGB_4444};
		alpha8Configs = new Config[] {Bitmap.Config.ALPHA_8};
	}

	public final KeyPool keyPool = new KeyPool();
	public final GroupedMap<Key, Bitmap> groupedMap = new GroupedMap<>();
	/**
	 * Per config, a sorted map from byte size to how many pooled bitmaps have that size; a size
	 * with no bitmaps has no entry.
	 */
	public final Map<Config, NavigableMap<Integer, Integer>> sizesByConfig = new HashMap<>();

	@Override
	public Bitmap removeLast()
	{
		Bitmap removed = groupedMap.removeLast();
		if(removed != null)
		{
			decrementSize(BitmapUtil.getBitmapSize(removed), removed);
		}
		return removed;
	}

	@Override
	public String getKey(int width, int height, Config config)
	{
		return describeKey(BitmapUtil.getSizeInBytes(width, height, config), config);
	}

	@Override
	public void put(Bitmap bitmap)
	{
		int size = BitmapUtil.getBitmapSize(bitmap);
		// This key stays inside groupedMap, so it is not returned to keyPool here.
		Key key = keyPool.get(size, bitmap.getConfig());

		groupedMap.put(key, bitmap);

		NavigableMap<Integer, Integer> sizes = getSizeMap(bitmap.getConfig());

		Integer current = sizes.get(key.size);
		sizes.put(key.size, current != null ? current + 1 : 1);
	}

	@Override
	public Bitmap get(int width, int height, Config config)
	{
		int size = BitmapUtil.getSizeInBytes(width, height, config);

		Key best = findBestKey(size, config);

		Bitmap result = groupedMap.get(best);

		if(result != null)
		{
			// The count is dropped under the matched key's size, which can exceed the requested
			// size, before the bitmap is reshaped to the requested width, height and config.
			decrementSize(best.size, result);
			result.reconfigure(width, height, config);
		}

		return result;
	}

	@Override
	public int getSize(Bitmap bitmap)
	{
		return BitmapUtil.getBitmapSize(bitmap);
	}

	@Override
	public String describeBitmap(Bitmap bitmap)
	{
		return describeKey(BitmapUtil.getBitmapSize(bitmap), bitmap.getConfig());
	}

	public final void decrementSize(Integer bitmapSize, Bitmap result)
	{
		NavigableMap<Integer, Integer> sizes = getSizeMap(result.getConfig());

		Integer current = sizes.get(bitmapSize);

		// A missing count means sizesByConfig and groupedMap no longer agree, raised as an error
		// that includes the pool state.
		if(current == null)
		{
			throw new NullPointerException(
				Hc6046e76._se_v1("").intern() + bitmapSize +
				Hc6046e76._se_v1("").intern() +
				describeBitmap(result) +
				Hc6046e76._se_v1("").intern() +
				this);
		}

		// Removing the entry for the last bitmap of a size keeps ceilingKey from picking a size
		// with nothing pooled.
		if(current == 1)
		{
			sizes.remove(bitmapSize);
		}
		else
		{
			sizes.put(bitmapSize, current - 1);
		}
	}

	public final Key findBestKey(int size, Config config)
	{
		Key result = keyPool.get(size, config);

		// Configs are tried in getAllowedConfigs order, and the first with a fitting size wins.
		for(Config possibleConfig: getAllowedConfigs(config))
		{
			NavigableMap<Integer, Integer> sizesForPossibleConfig = getSizeMap(possibleConfig);
			Integer possibleSize = sizesForPossibleConfig.ceilingKey(size);

			// Accept a pooled bitmap of at most eight times the requested size
			if(possibleSize != null && possibleSize <= size * 8)
			{
				// For a 100-byte request with pooled sizes 64, 400 and 1000, ceilingKey gives 400,
				// within 800, so the key becomes size 400; with only 1000 pooled this config is
				// skipped.
				if(possibleSize != size ||
					(possibleConfig == null ? config != null : !possibleConfig.equals(config)))
				{
					// The unused starting key is handed back before a new one is taken.
					keyPool.offer(result);
					result = keyPool.get(possibleSize, possibleConfig);
				}
				break;
			}
		}

		return result;
	}

	public final NavigableMap<Integer, Integer> getSizeMap(Config config)
	{
		NavigableMap<Integer, Integer> result = sizesByConfig.get(config);

		if(result == null)
		{
			result = new TreeMap<>();
			sizesByConfig.put(config, result);
		}

		return result;
	}

	public static Config[] getAllowedConfigs(Config config)
	{
		// RGBA_F16 is checked before the switch because that constant exists only from API 26.
		if(Build.VERSION.SDK_INT >= 26 && Config.RGBA_F16.equals(config))
		{
			return allowedConfigsF16;
		}

		switch (config)
		{
			default:
				return new Config[] {config};
			case ARGB_8888:
				return allowedConfigs;
			case RGB_565:
				return rgb565Configs;
			case ARGB_4444:
				return argb4444Configs;
			case ALPHA_8:
				return alpha8Configs;
		}
	}

	public static String describeKey(int size, Config config)
	{
		return Hc6046e76._se_v1("").intern() + size +
			Hc6046e76._se_v1("").intern() + config +
			Hc6046e76._se_v1("").intern();
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(Hc6046e76._se_v1("").intern());
		builder.append(groupedMap);
		builder.append(Hc6046e76._se_v1("").intern());

		for(Map.Entry<Config, NavigableMap<Integer, Integer>> entry: sizesByConfig.entrySet())
		{
			builder.append(entry.getKey()).append('[').append(entry.getValue());
			builder.append(Hc6046e76._se_v1("").intern());
		}

		if(!sizesByConfig.isEmpty())
		{
			builder.replace(builder.length() - 2, builder.length(), "");
		}

		builder.append(Hc6046e76._se_v1("").intern());

		return builder.toString();
	}

	/**
	 * Mutable pooled key whose equals and hashCode depend on size and config, so it must not be
	 * reinitialised while groupedMap still holds it.
	 */
	public static final class Key implements Poolable
	{
		public final KeyPool pool;

		public int size;
		public Config config;

		public Key(KeyPool pool)
		{
			this.pool = pool;
		}

		@Override
		public void offer()
		{
			pool.offer(this);
		}

		public void init(final int size, final Config config)
		{
			this.size = size;
			this.config = config;
		}

		@Override
		public boolean equals(Object o)
		{
			if(o instanceof Key)
			{
				Key other = (Key) o;
				return size == other.size
					&& Preconditions.matches(config, other.config);
			}

			return false;
		}

		@Override
		public int hashCode()
		{
			int result = size;
			result = 31 * result + (config != null ? config.hashCode() : 0);
			return result;
		}

		@Override
		public String toString()
		{
			return describeKey(size, config);
		}
	}

	public static class KeyPool extends BaseKeyPool<Key>
	{
		@Override
		public Key create()
		{
			return new Key(this);
		}

		/**
		 * Takes a key from the base pool and overwrites its size and config.
		 */
		public Key get(int size, Config config)
		{
			Key result = take();
			result.init(size, config);
			return result;
		}
	}
}

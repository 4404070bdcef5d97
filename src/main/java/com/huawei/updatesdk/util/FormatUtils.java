/*
 * Turns counts and ratios into display text. Percentages are computed as ints and formatted with
 * the locale's percent style. Byte sizes are rendered into a string resource that is looked up by
 * name through ResourceUtils.
 */
package com.huawei.updatesdk.util;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * Helper class to format and transform data
 */
public class FormatUtils {
    /**
     * Compute the percentage of part in total, capped at 100
     */
    public static int computePercent(long part, long total) {
        // A zero or negative total returns 0, which avoids dividing by zero.
        if (total <= 0) {
            return 0;
        }
        // Rounds to the nearest int: 512 of 1024 gives 50; a part above the total is capped, so
        // 3000 of 1000 gives 300, then 100.
        return Math.min((int) Math.round((((double) part) / ((double) total)) * 100.0d), 100);
    }

    /**
     * Format percentage value for presentation
     */
    public static String formatPercent(int part) {
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMinimumFractionDigits(0);
        // Dividing by 100 offsets the percent formatter's own multiply by 100, so 45 formats as
        // 45%.
        return percentInstance.format(((double) part) / 100.0d);
    }

    public static String formatSize(Context context, long size) {
        String resourceName = Hc6046e76._se_v1("").intern();
        // Zero bytes gets its own fixed argument, not a formatted number.
        if (size == 0) {
            int resId = ResourceUtils.findResourceIdAlt(context, resourceName);
            Object[] args = {Hc6046e76._se_v1("").intern()};
            return context.getString(resId, args);
        }
        String str = null;
        // The thresholds are about a tenth and a hundredth of 1048576 bytes; sizes above 104857
        // and above 10485 bytes pick different decimal patterns.
        if (size > 104857) {
            str = Hc6046e76._se_v1("").intern();
        } else if (size > 10485) {
            str = Hc6046e76._se_v1("").intern();
        }
        if (str != null) {
            DecimalFormat decimalFormat = new DecimalFormat(str);
            // The size is shown in units of 1048576 bytes, so 2097152 bytes becomes 2.0 before the
            // chosen pattern is applied.
            return context.getString(ResourceUtils.findResourceIdAlt(context, resourceName), new Object[]{decimalFormat.format(((double) size) / 1048576.0d)});
        }
        // Sizes from 1 to 10485 bytes, and negative sizes, get a fixed argument instead of a
        // computed value.
        return context.getString(ResourceUtils.findResourceIdAlt(context, resourceName), new Object[]{Hc6046e76._se_v1("").intern()});
    }

    public static boolean isEmpty(List list) {
        // Null and empty lists both count as empty.
        return list == null || list.size() <= 0;
    }
}

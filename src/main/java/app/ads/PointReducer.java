/*
 * Scales a points award down as a user's accumulated points grow. accPoints is placed among the
 * thresholds in pointArray, the matching factor from timesArray multiplies readPoints, and
 * gameType 1 doubles the result. The app config can replace either table.
 */
package app.ads;

import app.ad.AppConfigHolder;

public class PointReducer {
    public static Long calculatePoints(long accPoints, int gameType, long readPoints) {
        Long result = 0L;
        // Zero read points always yields 0, and no minimum award applies in that case.
        if (readPoints == 0L) {
            result = 0L;
        } else {
            Long[] pointArray = new Long[]{0L, 800000L, 850000L, 890000L, 920000L, 940000L, 950000L, 955000L, 960000L, 965000L, 970000L, 975000L, 980000L, 985000L, 988000L, 990000L, 991000L, 992000L, 993000L, 100000000L};
            Double[] timesArray = new Double[]{1.0D, 0.9D, 0.7D, 0.55D, 0.4D, 0.3D, 0.2D, 0.15D, 0.1D, 0.05D, 0.02D, 0.01D, 0.005D, 0.002D, 0.001D, 5.0E-4D, 2.0E-4D, 1.0E-4D, 5.0E-5D, 0.0D};
            // Each table is replaced on its own. A configured pair must therefore match in length
            // and order, so that an index found in pointArray still lands inside timesArray.
            if (AppConfigHolder.INSTANCE.getAppConfig() != null && AppConfigHolder.INSTANCE.getAppConfig().pointReduceParams != null && AppConfigHolder.INSTANCE.getAppConfig().pointReduceParams.pointArray != null) {
                pointArray = AppConfigHolder.INSTANCE.getAppConfig().pointReduceParams.pointArray;
            }

            if (AppConfigHolder.INSTANCE.getAppConfig() != null && AppConfigHolder.INSTANCE.getAppConfig().pointReduceParams != null && AppConfigHolder.INSTANCE.getAppConfig().pointReduceParams.timesArray != null) {
                timesArray = AppConfigHolder.INSTANCE.getAppConfig().pointReduceParams.timesArray;
            }

            Integer index = 0;
            // When accPoints is 0 or less, index stays 0, which is factor 1.0 by default.
            // Otherwise index is one before the first threshold at or above accPoints. For
            // example, 850000 first fits at i=2, giving index 1 and factor 0.9.
            if (accPoints > 0L) {
                // Past the last threshold the last factor applies.
                index = pointArray.length - 1;
                for (int i = 0; i < pointArray.length; ++i) {
                    if (accPoints <= pointArray[i]) {
                        index = Integer.valueOf(i - 1);
                        break;
                    }
                }
            }

            double val = timesArray[index];

            double product = readPoints * val;
            result = Long.valueOf((long) product);
            // The truncated product has a floor of 1, or 2 for gameType 1. For example, 100 ×
            // 0.005 = 0.5 truncates to 0, so 1 is returned, while 100 × 0.9 = 90 becomes 180 for
            // gameType 1.
            if (result <= 0L) {
                if (gameType == 1) {
                    result = 2L;
                } else {
                    result = 1L;
                }
            } else if (gameType == 1) {
                result = result * 2L;
            }
        }

        return result;
    }
}

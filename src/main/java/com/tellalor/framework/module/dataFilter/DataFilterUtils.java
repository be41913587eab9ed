/*
 * Static checks that decide whether a price or an elapsed time should be filtered, given filter
 * settings held as strings.
 */
package com.tellalor.framework.module.dataFilter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DataFilterUtils {
    private static final String LOG_KEY = "DataFilterUtils";

    /**
     * 检测金额是否过滤
     * @param price 当前的金额
     * @param filterPrice 以逗号分隔的过滤金额
     */
    public static boolean checkFilterPrice(double price, String filterPrice) {
        if (TextUtils.isEmpty(filterPrice)) {
            return false;
        }

        // For example "6,30" becomes [6.0, 30.0], and a price of 30.0 then matches by Double
        // equality. A segment that is not a number, such as the empty one in "6,,30", makes
        // Double.valueOf throw NumberFormatException out of the method.
        String[] prices = filterPrice.split(",");
        List<Double> filterPriceList = new ArrayList<>();
        for (String priceStr : prices) {
            filterPriceList.add(Double.valueOf(priceStr));
        }

        return filterPriceList.contains(price);
    }

    /**
     * 检测时间是否过滤
     * @param curr 起始时间(毫秒)
     * @param filterDay 过滤天数
     */
    public static boolean checkFilterDays(long curr, String filterDay) {
        if (TextUtils.isEmpty(filterDay)) {
            return false;
        }

        // Signs and decimal points fail this check, so "-1" or "1.5" never filter.
        if (!TextUtils.isDigitsOnly(filterDay)) {
            return false;
        }

        // The 24L makes the product a long, so 30 days (2,592,000,000 ms) does not overflow int.
        // With "3", times more than 259,200,000 ms before now are filtered.
        return System.currentTimeMillis() - curr > (Integer.parseInt(filterDay) * 24L * 60 * 60 * 1000);
    }
}

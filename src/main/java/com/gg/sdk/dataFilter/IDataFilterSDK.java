package com.gg.sdk.dataFilter;

import com.gg.sdk.ISDK;

/**
 * @Description: 数据过滤
 */
public interface IDataFilterSDK extends ISDK {

    /**
     * 获取游戏过滤天数
     *
     * @return 过滤的天数
     */
    String getFilterDays();

    /**
     * 获取游戏过滤金额
     * @return 过滤的金额，如：6元
     */
    String getFilterPriceStr();

}

/*
 * Static entry for location requests, passed straight to WhaleManager on the caller's thread. Per
 * its doc, one request yields at least two onSucceed callbacks, so listeners must handle repeated
 * results.
 */
package com.tellalor.sdk;

import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.location.WhaleRequestLocationListener;

public final class WhaleLocation {

    /**
     * 请求定位
     * onSucceed回调至少2次，每次回调都需要输出LocationInfo中的内容，
     * 第一次定位可能不准确（使用的是最新一次定位的结果），
     * 第二次回调会通过“设备当前最新位置信息”进行定位
     * 第一次回调success-1，data为最新一次的缓存结果，message提示：临时位置信息
     * 第二次回调success-1，data为最准确的缓存结果，message提示：最新位置信息
     * 若需要多次定位，可参考上述文档进行区分
     * <p>
     * 如需要停止定位，则可以使用回调参数中的cancel()方法手动取消定位。
     * 如果需要定位多次，该取消必须在定位回调之后（且无法保证在取消时不会触发定位回调），如若在定位回调之前进行取消，
     * 可能导致在下一次定位请求后立刻触发onFail回调，data提示定位已取消
     *
     * @param listener 不能为null
     */
    public static void requestLocation(WhaleRequestLocationListener listener) {
        WhaleManager.get().requestLocation(listener);
    }
}

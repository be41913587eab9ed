package com.gg.sdk.login.antiaddiction;

import com.gg.GParam;
import com.gg.sdk.ISDK;

import java.util.List;

/**
 * 防/反沉迷接口
 */
public interface IAddictionSDK extends ISDK {

	/**
	 * 开始实名认证
	 *
	 * @param params
	 *            传入其他特殊参数, optional
	 * @param listener
	 *            回调
	 */
	void startCertification(List<GParam> params, SDKAddictionListener listener);

	/**
	 * 报告 用户进入游戏；
	 */
	void enterGame();

	/**
	 * 报告 用户离开游戏；
	 */
	void leaveGame();

	/**
	 * 返回游戏此SDK享受的时间限制
	 *
	 * @return 可以玩游戏：返回已成年年龄段，无需后续继续调用本接口 不可以玩游戏：返回被防沉迷系统拦截的用户所属年龄段；一般是未成年用户在法定节假日以外的时间进行游戏
	 *         SDK不支持且未开启防沉迷限制：返回成年年龄段，sdk不体验防沉迷功能
	 */
	AgeStage getUserAgeLimit();

}

/*
 * A lazily created singleton serves as the single entry point a game calls. On init it records the
 * activity and app context, builds a WhaleData from the given environment mode and string
 * resources, and registers one service per WhaleServiceType value in a ServiceContext. Nearly
 * every public method then looks up the matching service by type and forwards the call, and
 * several first store the passed Activity in GAndroidManager. Android lifecycle and result
 * callbacks are forwarded the same way. The service context and the data exist only between init
 * and destroy, so any call outside that window dereferences a null field.
 */
package com.tellalor.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gg.GParam;
import com.gg.android.GAndroidManager;
import com.gg.android.IActivityResult;
import com.gg.android.ILifeCycle;
import com.gg.android.PreStore;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AccountType;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.EnvMode;
import com.gg.sdk.LanguageType;
import com.gg.sdk.advert.AdvertParams;
import com.gg.sdk.detection.DetectSensitiveParams;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.social.ShareParams;
import com.gg.sdk.social.SocialGroupType;
import com.gg.sdk.track.TrackInfo;
import com.gg.service.ServiceContext;
import com.gg.service.ServiceContextListener;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceFactory;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteListener;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteService;
import com.tellalor.framework.module.accountDelete.WhaleCancelAccountDeleteListener;
import com.tellalor.framework.module.addiction.WhaleAddictionService;
import com.tellalor.framework.module.advert.WhaleAdvertListener;
import com.tellalor.framework.module.advert.WhaleAdvertService;
import com.tellalor.framework.module.community.WhaleCommunityService;
import com.tellalor.framework.module.detection.WhaleDetectionService;
import com.tellalor.framework.module.detection.WhaleRequestDetectionListener;
import com.tellalor.framework.module.deviceInfo.WhaleDeviceInfoService;
import com.tellalor.framework.module.faq.WhaleFAQService;
import com.tellalor.framework.module.hardware.WhaleHardwareService;
import com.tellalor.framework.module.location.WhaleLocationService;
import com.tellalor.framework.module.location.WhaleRequestLocationListener;
import com.tellalor.framework.module.login.WhaleBindListener;
import com.tellalor.framework.module.login.WhaleLoginListener;
import com.tellalor.framework.module.login.WhaleLoginService;
import com.tellalor.framework.module.notice.WhaleNoticeService;
import com.tellalor.framework.module.notice.WhaleRequestNoticesListener;
import com.tellalor.framework.module.notification.WhaleNotificationListener;
import com.tellalor.framework.module.notification.WhaleNotificationService;
import com.tellalor.framework.module.pay.WhalePayListener;
import com.tellalor.framework.module.pay.WhalePayService;
import com.tellalor.framework.module.pay.WhaleRequestSkusListener;
import com.tellalor.framework.module.pay.WhaleRequestSubscriptionListener;
import com.tellalor.framework.module.pay.domain.WhalePayParams;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionParams;
import com.tellalor.framework.module.social.WhaleShareListener;
import com.tellalor.framework.module.social.WhaleSocialService;
import com.tellalor.framework.module.store.WhaleStoreService;
import com.tellalor.framework.module.survey.WhaleSurveyListener;
import com.tellalor.framework.module.survey.WhaleSurveyService;
import com.tellalor.framework.module.survey.domain.WhaleSurveyParams;
import com.tellalor.framework.module.utils.WhaleDialogBtnInfo;
import com.tellalor.framework.module.utils.WhaleUtilsService;
import com.tellalor.framework.module.webView.WhaleWebViewListener;
import com.tellalor.framework.module.webView.WhaleWebViewService;

import java.util.List;

public final class WhaleManager implements ILifeCycle, IActivityResult
{
	/**
	 * Created on the first get() call. destroy() clears the state this instance holds but does not
	 * clear this reference.
	 */
	private static WhaleManager ins;
	private ServiceContext serviceContext;
	private WhaleData whaleData;
	/**
	 * Becomes true only in the success callback of initAllServices and is cleared by a failed init
	 * or by destroy. While it is true, init skips all setup.
	 */
	private boolean inited;

	private WhaleManager()
	{
	}

	/**
	 * Every call after the first returns the same instance.
	 */
	public static WhaleManager get()
	{
		if (ins == null)
		{
			ins = new WhaleManager();
		}
		return ins;
	}
	
	public WhaleData getWhaleData()
	{
		return whaleData;
	}
	
	public ServiceContext getServiceContext()
	{
		return serviceContext;
	}

	/**
	 * The steps run in a fixed order. The activity and application context go into GAndroidManager
	 * first, because the logger, the preference store and the string-resource lookup in WhaleData
	 * all run afterwards and read through that manager. The listener hears the outcome only after
	 * initAllServices reports back.
	 */
	public void init(Activity activity, EnvMode envMode, WhaleInitListener listener)
	{
		// A repeat call after success neither stores the new activity nor rebuilds anything; it
		// only reports success again.
		if (inited)
		{
			listener.onSucceed();
			return;
		}
		
		GAndroidManager.getIns().setCurrActivity(activity);
		GAndroidManager.getIns().setContext(activity.getApplicationContext());
		GLog.init();
		PreStore.getIns().init();
		
		whaleData = new WhaleData();
		// setEnvMode must come before updateByStrings so that a non-empty whale_env_mode resource
		// overrides the argument. For example, passing RELEASE while the resource names another
		// constant ends with that other mode and its log level.
		whaleData.setEnvMode(envMode);
		whaleData.updateByStrings();
		
		// A new context is built per init, and each WhaleServiceType constant adds exactly one
		// service from the factory. That is what lets every lookup by type below find its service.
		serviceContext = new ServiceContext();
		WhaleServiceType[] serviceTypes = WhaleServiceType.values();
		for(WhaleServiceType serviceType : serviceTypes)
		{
			serviceContext.addService(WhaleServiceFactory.create(serviceType));
		}
		
		serviceContext.initAllServices(new ServiceContextListener()
		{	
			@Override
			public void onSucceed()
			{
				// inited turns true only here, after initAllServices succeeds; until then, another
				// init call goes through the full setup again.
				inited = true;
				listener.onSucceed();
			}
			
			@Override
			public void onFail(ErrorMsg errorMsg)
			{
				// A failed init keeps serviceContext and whaleData but leaves them unmarked, so
				// the next init call rebuilds both.
				inited = false;
				listener.onFail(errorMsg);
			}
		});
	}
	
	/**
	 * Releases the shared Android helpers first, then the services, then the data. It dereferences
	 * serviceContext and whaleData without checks, so it must follow init and cannot run twice in
	 * a row. Afterwards get() still returns this instance, and init can start from scratch.
	 */
	public void destroy()
	{
		PreStore.getIns().destroy();
		GAndroidManager.getIns().destroy();
		
		// Cleared before the services are torn down, so a later init call performs the full setup
		// instead of reporting success at once.
		inited = false;
		serviceContext.destroy();
		serviceContext = null;
		
		whaleData.destroy();
		whaleData = null;
	}
	
	/**
	 * Overwrites all five values even with empty or null arguments, unlike updateByStrings, which
	 * keeps a value when its resource is empty. whaleData must already exist, so this requires a
	 * prior init.
	 */
	public void updateWhaleData(String gameCode, int gameId, String appMark, String loginUri, String payUri)
	{
		whaleData.updateData(gameCode, gameId, appMark, loginUri, payUri);
	}

	/**
	 * Like most public methods below, this forwards to the service registered for one
	 * WhaleServiceType and adds no logic of its own.
	 */
	public void changeLanguage(LanguageType languageType)
	{
		getSDKService().changeLanguage(languageType);
	}
	
	public void uploadData(AnalysisData analysisData)
	{
		getSDKService().uploadData(analysisData);
	}
	
	/**
	 * Methods that take an Activity store it as GAndroidManager's current activity before
	 * delegating, so the service call runs with the caller's activity current.
	 */
	public void login(Activity activity, WhaleLoginListener listener)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getLoginService().login(listener);
	}
	
	public void login(Activity activity, AccountType accountType, WhaleLoginListener listener)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getLoginService().login(accountType, listener);
	}
	
	public void login(Activity activity, List<GParam> loginParams, WhaleLoginListener listener)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getLoginService().login(loginParams, listener);
	}
	
	/**
	 * No activity is passed here, so the current activity is whichever one the last init or
	 * activity-taking call stored.
	 */
	public void quickLogin(String openId, WhaleLoginListener listener)
	{
		getLoginService().quickLogin(openId, listener);
	}
	
	public void logout(boolean onlyWhale)
	{
		getLoginService().logout(onlyWhale);
	}
	
	public void bindAccount(AccountType accountType, WhaleBindListener listener)
	{
		getLoginService().bindAccount(accountType, listener);
	}
	
	public boolean hasBindAccount(AccountType accountType)
	{
		return getLoginService().hasBindAccount(accountType);
	}	
	
	public void accountDelete(AccountDeleteParams accountDeleteParams, WhaleAccountDeleteListener listener)
	{
		getAccountDeleteService().accountDelete(accountDeleteParams, listener);
	}

	public void cancelAccountDelete(WhaleCancelAccountDeleteListener listener)
	{
		getAccountDeleteService().cancelAccountDelete(listener);
	}	

	public void requestProducts(List<String> productNoList, WhaleRequestSkusListener listener)
	{
		getPayService().requestProducts(productNoList, listener);
	}
	
	public void requestSubscription(WhaleSubscriptionParams whaleSubscriptionParams, WhaleRequestSubscriptionListener listener)
	{
		getPayService().requestSubscription(whaleSubscriptionParams, listener);
	}
	
	public void pay(WhalePayParams whalePayParams, WhalePayListener listener)
	{
		getPayService().pay(whalePayParams, listener);
	}
	
	public void openUserCenter()
	{
		getSDKService().openUserCenter();
	}
	
	public void openUserAgreement()
	{
		getLoginService().openUserAgreement();
	}
	
	public void openPrivacyAgreement()
	{
		getLoginService().openPrivacyAgreement();
	}
	
	public void openAgeTips()
	{
		getLoginService().openAgeTips();
	}
	
	/**
	 * FAQ has no private helper, so the service is looked up inline with the same by-type lookup
	 * as the helpers at the end of the class.
	 */
	public void openFAQ()
	{
		WhaleFAQService whaleFAQService = serviceContext.getService(WhaleServiceType.FAQ);
		whaleFAQService.openFAQ();
	}
	
	public void exitGame()
	{
		getSDKService().exitGame();
	}
	
	public void showAdvert(AdvertParams advertParams, WhaleAdvertListener listener)
	{
		WhaleAdvertService advertService = serviceContext.getService(WhaleServiceType.ADVERT);
		advertService.showAdvert(advertParams, listener);
	}
	
	public void openWebView(Activity activity, String url, WhaleWebViewListener webViewListener)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getWebViewService().openWebView(url, webViewListener);
	}

	public void nativeCallJs(String json)
	{
		getWebViewService().nativeCallJs(json);
	}
	
	public String getChannelId()
	{
		return getSDKService().getChannelId();
	}
	
	public String getSubChannelId()
	{
		return getSDKService().getSubChannelId();
	}
	
	public void track(TrackInfo trackInfo)
	{
		getSDKService().track(trackInfo);
	}
	
	public void registerNotificationListener(WhaleNotificationListener listener)
	{
		getNotificationService().registerNotificationListener(listener);
	}
	
	public void share(Activity activity, ShareParams shareParams, WhaleShareListener listener)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getSocialService().share(shareParams, listener);
	}

	public void joinGroup(Activity activity, SocialGroupType socialGroupType, String groupId)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getSocialService().joinGroup(socialGroupType, groupId);
	}
	
	/**
	 * Calls the notification service's push with a null argument; callers cannot supply one
	 * through this method.
	 */
	public void push()
	{
		getNotificationService().push(null);
	}
	
	public void openCommunityPage()
	{
		getCommunityService().openCommunityPage();
	}
	
	public boolean hasCommunityTips()
	{
		return getCommunityService().hasCommunityTips();
	}
	
	/**
	 * The store methods also store the activity first, so each store action runs with the caller's
	 * activity current.
	 */
	public void openStore(Activity activity)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getStoreService().openStore();
	}

	public void openStoreReview(Activity activity)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getStoreService().openStoreReview();
	}
	
	public void openStoreUpdate(Activity activity)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getStoreService().openStoreUpdate();
	}
	
	public String getDeviceId()
	{
		return getDeviceInfoService().getDeviceId();
	}
	
	public void requestNotices(WhaleRequestNoticesListener listener)
	{
		WhaleNoticeService noticeService = serviceContext.getService(WhaleServiceType.NOTICE);
		noticeService.requestNotices(listener);
	}
	
	public void requestLocation(WhaleRequestLocationListener listener)
	{
		WhaleLocationService locationService = serviceContext.getService(WhaleServiceType.LOCATION);
		locationService.requestLocation(listener);
	}
	
	public void showDialog(Activity activity, String title, String msg, WhaleDialogBtnInfo confirmBtnInfo)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getUtilsService().showDialog(title, msg, confirmBtnInfo);
	}
	
	public void showDialog(Activity activity, String title, String msg, WhaleDialogBtnInfo confirmBtnInfo, WhaleDialogBtnInfo cancelBtnInfo)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		getUtilsService().showDialog(title, msg, confirmBtnInfo, cancelBtnInfo);
	}
	
	/**
	 * Even this query stores the activity first, so the language is read with the caller's
	 * activity current rather than the one left by an earlier call.
	 */
	public String getLanguage(Activity activity)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		return getUtilsService().getLanguage();
	}
	
	public String getCountry(Activity activity)
	{
		GAndroidManager.getIns().setCurrActivity(activity);
		return getUtilsService().getCountry();
	}
	
	public void requestSensitiveDetection(DetectSensitiveParams detectParams, WhaleRequestDetectionListener listener)
	{
		WhaleDetectionService detectService = serviceContext.getService(WhaleServiceType.DETECTION);
		detectService.requestSensitiveDetection(detectParams, listener);
	}
	
	public void scan()
	{
		WhaleHardwareService hardwareService = serviceContext.getService(WhaleServiceType.HARDWARE);
		hardwareService.scan();
	}
	
	public void openSurvey(WhaleSurveyParams params, WhaleSurveyListener listener)
	{
		WhaleSurveyService surveyService = serviceContext.getService(WhaleServiceType.SURVEY);
		surveyService.openSurvey(params, listener);
	}
	
	/**
	 * Lifecycle callbacks go to the service context as a whole and dereference serviceContext, so
	 * they are valid only between init and destroy.
	 */
	@Override
	public void onStart()
	{
		serviceContext.onStart();
		
	}

	@Override
	public void onRestart()
	{
		serviceContext.onRestart();
	}
	
	@Override
	public void onResume()
	{
		serviceContext.onResume();
	}

	@Override
	public void onPause()
	{
		serviceContext.onPause();
	}

	@Override
	public void onStop()
	{
		serviceContext.onStop();
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		serviceContext.onNewIntent(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		serviceContext.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		serviceContext.onSaveInstanceState(outState);
	}
	
	/**
	 * Unlike the lifecycle callbacks, activity results and permission results go only to the SDK
	 * service, not to the service context as a whole.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		getSDKService().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		getSDKService().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Each helper returns the service that init registered for one type. Before init or after
	 * destroy, serviceContext is null, so any helper call throws NullPointerException.
	 */
	private WhaleSDKService getSDKService()
	{
		return serviceContext.getService(WhaleServiceType.SDK);
	}
	
	private WhalePayService getPayService()
	{
		return serviceContext.getService(WhaleServiceType.PAY);
	}
	
	private WhaleLoginService getLoginService()
	{
		return serviceContext.getService(WhaleServiceType.LOGIN);
	}
	
	private WhaleNotificationService getNotificationService()
	{
		return serviceContext.getService(WhaleServiceType.NOTIFICATION);
	}
	
	private WhaleCommunityService getCommunityService()
	{
		return serviceContext.getService(WhaleServiceType.COMMUNITY);
	}
	
	private WhaleDeviceInfoService getDeviceInfoService()
	{
		return serviceContext.getService(WhaleServiceType.DEVICE_INFO);
	}
	
	private WhaleStoreService getStoreService()
	{
		return serviceContext.getService(WhaleServiceType.STORE);
	}
	
	private WhaleSocialService getSocialService()
	{
		return serviceContext.getService(WhaleServiceType.SOCIAL);
	}
	
	private WhaleUtilsService getUtilsService()
	{
		return serviceContext.getService(WhaleServiceType.UTILS);
	}
	
	private WhaleWebViewService getWebViewService()
	{
		return serviceContext.getService(WhaleServiceType.WEBVIEW);
	}
	
	private WhaleAddictionService getAddictionService()
	{
		return serviceContext.getService(WhaleServiceType.ADDICTION);
	}
	
	private WhaleAccountDeleteService getAccountDeleteService()
	{
		return serviceContext.getService(WhaleServiceType.ACCOUNTDELETE);
	}
}

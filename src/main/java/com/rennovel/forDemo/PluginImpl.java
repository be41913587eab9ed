/*
 * Simulates a platform SDK for testing a game's integration. On init, a manifest meta-data flag
 * (isRennoVelMode) is read. When it is true, login, account switch, pay and exit each open a
 * chooser dialog, and the tester's pick is reported to the game through the
 * CallBackListenerManager callbacks. When it is false, most of those calls return at once and only
 * lifecycle records are logged. All members share one Activity (mActivity) plus the flags isInited
 * and isLogin, which gate pay. The addRecord overloads report events according to tipsType, and
 * testStr collects text that showTest displays.
 */
package com.rennovel.forDemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.rennovel.framework.CallBackListenerManager;
import com.rennovel.framework.RennoVelLocalNotificationInfo;
import com.rennovel.framework.RennoVelPayInfo;
import com.rennovel.framework.RennoVelUserInfo;
import com.rennovel.framework.data.AppConfig;
import com.rennovel.framework.data.GameRoleInfo;
import com.rennovel.framework.data.LoginSdk;
import com.rennovel.framework.platform.RennoVelPlatformTemplate;
import com.rennovel.framework.util.FloatUtil;
import com.rennovel.framework.util.RennoVelLog;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Single shared object handed out by getInstance; every field below is per-instance state that the
 * callbacks and dialogs read and write.
 */
public class PluginImpl extends RennoVelPlatformTemplate
{
	/**
	 * Full class name, used as the log tag by exit, logout and the addRecord overloads.
	 */
	private String TAG = PluginImpl.class.getName();
	/**
	 * Assigned by init, onCreate and pay, and used by most dialogs and toasts in place of each
	 * method's own activity argument; callFunction and pay's toasts are the exceptions.
	 */
	private Activity mActivity = null;
	/**
	 * Becomes true only inside the UI-thread runnable posted by localInit; pay reads it to decide
	 * whether to re-run initialisation.
	 */
	private boolean isInited = false;
	/**
	 * Set true only by the success pick in the login chooser, and cleared by the failure pick and
	 * by logout; account switching leaves it unchanged.
	 */
	private boolean isLogin = false;
	private static PluginImpl instance = null;
	private Map<String, String> UserInfo = new HashMap<String, String>();
	/**
	 * Counts setGameRoleInfo calls for the life of the instance, with no reset, whatever the mode.
	 */
	private int setGameRoleTimes = 0;
	/**
	 * Starts at 0 and is changed only by the setTipsType chooser; it governs toasts in
	 * addRecord(String) and the dialog path of the other overloads.
	 */
	private int tipsType = 0; // 0、不提示 1、提示toast 2、提示对话框
	/**
	 * Grows with every addTestStr call and is shown whole by showTest.
	 */
	private String testStr = "";

	/**
	 * Needs mActivity to be set. When the manifest has a meta-data bundle, the result is
	 * Bundle.getBoolean(field), which is false for an absent key. So defVal survives only when
	 * there is no bundle or the package lookup throws.
	 */
	private boolean getMetaData(String field, boolean defVal)
	{
		try
		{
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo.metaData != null)
			{
				defVal = appInfo.metaData.getBoolean(field);
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return defVal;
	}

	/**
	 * Same lookup as the boolean version. Bundle.getString returns null for an absent key, so with
	 * a bundle present the result can be null rather than defVal.
	 */
	private String getMetaData(String field, String defVal)
	{
		try
		{
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo.metaData != null)
			{
				defVal = appInfo.metaData.getString(field);
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return defVal;
	}

	/**
	 * The two values setData accepts for the "SetPayMode" key.
	 */
	private final String PAYMODE_PROPS = "props";
	private final String PAYMODE_CURRENCY = "currency";
    private String payMode = PAYMODE_CURRENCY;
	/**
	 * Read once by localInit from meta-data. While false, localLogin, switchAccount, exit, logout,
	 * localPay, callFunction, showTest and the dialog-style addRecord overloads all return early.
	 */
	private boolean isRennoVelMode = false;

	/**
	 * Creates the instance on the first call and returns that same object afterwards; every call
	 * is logged.
	 */
	public static PluginImpl getInstance()
	{

		RennoVelLog.i("result", "getInstance");

		if(instance == null)
		{
			instance = new PluginImpl();
		}
		return instance;
	}

	@Override
	public void init(Activity mActivity)
	{
		// Both values default to empty and are appended to testStr only, not to the log.
		String rennovelAppId = AppConfig.getInstance().getData("rennovel_appid", "");
		String rennovelAppKey = AppConfig.getInstance().getData("rennovel_appkey", "");
		addTestStr("rennovel_appid:"+rennovelAppId);
		addTestStr("rennovel_appkey:"+rennovelAppKey);
		// mActivity is assigned before the first record. On a first init tipsType is still 0, so
		// the "init" record is only logged.
		this.mActivity = mActivity;
		addRecord("init");
		localInit();
		// Must run after localInit, because it reads isRennoVelMode, which localInit sets.
		setTipsType();
	}
	/**
	 * Logs whether an appkey is configured without its value, then reads the mode flag and reports
	 * init success. The success callback fires whether or not RennoVel mode is on.
	 */
	private void localInit()
	{
		RennoVelLog.e("result", "init");
		String key = null;
		String default_value = "";
		key = "appkey";
		String appKey = LoginSdk.getInstance().getData(key, default_value);
		// 不把appkey的值写入log，只标明是否已配置
		RennoVelLog.e("result", key + "==>" + (appKey == null || appKey.length() == 0 ? "" : "******"));
		RennoVelLog.e("result", "init start");
		isRennoVelMode = getMetaData("indra_sdk_isRennoVelMode", false);
		// isInited flips only when this runnable runs on the UI thread, so a check made before
		// then still sees false.
		mActivity.runOnUiThread(new Runnable(){
				@Override
				public void run()
				{
					isInited = true;
					RennoVelUserInfo.getInstance().setbInit(isInited);
					CallBackListenerManager.getInstance()
						.getInitCallBack()
						.onSuccess();
				}
			});
	}
	/**
	 * Only refreshes the shared Activity; no dialog is shown here.
	 */
	@Override
	public void onCreate(Activity mActivity)
	{
		addRecord("onCreate");
		this.mActivity = mActivity;
	}
	@Override
	public void attachBaseContext(Context base)
	{
		addRecord("attachBaseContext");
	}
	@Override
	public void applicationOnCreate(Context context)
	{
		addRecord("applicationOnCreate");
	}
	/**
	 * The activity argument is ignored; the login dialog uses mActivity.
	 */
	@Override
	public void login(Activity mActivity)
	{
		addRecord("login");
		localLogin();
	}
	/**
	 * Both confirm and back-cancel lead back to localLogin, so the tester always returns to the
	 * login chooser.
	 */
	private void loginReadme()
	{
		String[] buttons = {"失败" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
			.setTitle("登录接入要求")
			.setMessage("1、如果游戏没有登录按钮，获取到登录失败或登录取消的通知后，再次调用login接口；\n" +
					"2、登录成功后，在创建角色、进入游戏和角色升级时，调用setGameRoleInfo接口；\n" +
					"3、进入游戏后，测试悬浮框上的“注销账号”是否正常运行")
			.setOnCancelListener(new AlertDialog.OnCancelListener(){

				@Override
				public void onCancel(DialogInterface dialog)
				{
					localLogin();
				}
			});
		dialog.setPositiveButton("确认", new AlertDialog.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					localLogin();
				}
			});
		dialog.show();
	}
	/**
	 * Shows a four-item chooser in RennoVel mode; item 3 opens the readme, which in turn reopens
	 * this chooser.
	 */
	private void localLogin(){

		if(!isRennoVelMode)return;
		RennoVelLog.e("result", "开始登录");
		String[] buttons = {"失败", "成功", "取消", "登录接入要求"};
		new AlertDialog.Builder(mActivity)
				.setTitle( "sdk登录")
				.setItems(buttons, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// which is the index into buttons. 0 reports failure and clears isLogin, 1
					// reports success, sets isLogin and shows the float view, and 2 reports cancel
					// without touching isLogin.
					switch(which){
						case 0:
							CallBackListenerManager.getInstance()
									.getLoginCallBack()
									.onFailed("账号登录失败","");//sdk登录失败
							isLogin = false;
							break;
						case 1:
							CallBackListenerManager.getInstance()
									.getLoginCallBack()
									.onSuccess("");//sdk登录成功
							isLogin = true;
							//显示悬浮框
							FloatUtil.getInstance().showFloatView(mActivity);
							break;
						case 2:
							CallBackListenerManager.getInstance()
									.getLoginCallBack()
									.onCancel();//sdk登录取消
							break;
						case 3:
							loginReadme();
							break;
						default:
							break;
					}
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			}).show();

	}

	/**
	 * Delegates to the private no-argument overload, which uses mActivity.
	 */
	@Override
	public void switchAccount(Activity mActivity)
	{
		addRecord("switch");
		switchAccount();

	}
	/**
	 * Confirm and back-cancel both return to the switch-account chooser.
	 */
	private void switchAccountReadme()
	{
		String[] buttons = {"失败" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
				.setTitle("切换账号接入要求")
				.setMessage("弹出登录界面框，切换账号成功后，发送切换账号成功的通知，游戏应跳转到进入游戏的界面，使用新账号重新进入游戏")
				.setOnCancelListener(new AlertDialog.OnCancelListener(){

					@Override
					public void onCancel(DialogInterface dialog)
					{
						switchAccount();
					}
				});
		dialog.setPositiveButton("确认", new AlertDialog.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switchAccount();
			}
		});
		dialog.show();
	}
	/**
	 * Uses the same pick-to-callback pattern as localLogin but goes to the switch-account
	 * callback; it changes neither isLogin nor the float view.
	 */
	private void switchAccount(){

		if(!isRennoVelMode)return;

		RennoVelLog.e("result", "开始切换账号登录");
		String[] buttons = {"失败", "成功", "取消", "切换账号接入要求"};
		new AlertDialog.Builder(mActivity)
				.setTitle( "sdk切换账号登录")
				.setItems(buttons, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch(which){
							case 0:
								CallBackListenerManager.getInstance()
										.getSwichAccountCallBack()
										.onFailed("切换账号失败","");//sdk切换账号失败
								break;
							case 1:
								CallBackListenerManager.getInstance()
										.getSwichAccountCallBack()
										.onSuccess("");//sdk切换账号成功
								break;
							case 2:
								CallBackListenerManager.getInstance()
										.getSwichAccountCallBack()
										.onCancel();//sdk切换账号取消
								break;
							case 3:
								switchAccountReadme();
								break;
							default:
								break;
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		}).show();

	}

	@Override
	public void exit(Activity activity)
	{
		// Returns before addRecord, so an exit outside RennoVel mode leaves no record.
		if(!isRennoVelMode)return;
		addRecord("exit");
		RennoVelLog.d(TAG, "exit start");
		String[] buttons = {"有退出页，退出", "有退出页，不退出", "没退出页" };
		new AlertDialog.Builder(mActivity)
				.setTitle( "选择退出页接口的返回值")
				.setItems(buttons, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 0 reports an SDK exit page that exits, 1 a page that stays, and 2 that
						// no exit page is provided; dismissing fires none.
						switch(which){
							case 0:
								CallBackListenerManager.getInstance()
										.getExitCallBack()
										.onSDKExit(true, "");//sdk有退出界面，且要退出
								break;
							case 1:
								CallBackListenerManager.getInstance()
										.getExitCallBack()
										.onSDKExit(false, "");//sdk有退出界面，但不退出
								break;
							case 2:
								CallBackListenerManager.getInstance()
										.getExitCallBack()
										.onNoExiterProvide();//没有sdk退出界面
								break;
							default:
								break;
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		}).show();

		// Logged as soon as the dialog is shown, before the tester picks anything.
		RennoVelLog.d(TAG, "exit end");
	}

	/**
	 * Clearing isLogin makes the next pay call redirect to the login chooser instead of paying.
	 */
	@Override
	public void logout(Activity activity)
	{
		if(!isRennoVelMode)return;
		addRecord("logout");
		isLogin = false;
		RennoVelLog.d(TAG, "logout start");
		CallBackListenerManager.getInstance()
				.getLogoutCallBack()
				.onSuccess("");//sdk注销成功
		//隐藏悬浮框
		FloatUtil.getInstance().hideFloatView(mActivity);
		RennoVelLog.d(TAG, "logout end");
	}
	/**
	 * Returns true only for 103 and 104, the two codes callFunction acts on; for example, 105
	 * gives false.
	 */
	@Override
	public boolean isFunctionSupported(int function) {
		int[] fuctionConfig = new int[]{
				103, //显示悬浮框
				104, //隐藏悬浮框
		};
		for(int f : fuctionConfig) {
			if(f == function) return true;
		}
		return false;
	}
	@Override
	public void onStart(Activity activity)
	{
		addRecord("调用onStart");
	}
	@Override
	public void onRestart(Activity activity)
	{
		addRecord("调用onRestart");
	}
	@Override
	public void onPause(Activity activity)
	{
		addRecord("调用onPause");
		// The record is written before the mode check, so lifecycle calls are logged even outside
		// RennoVel mode.
		if(!isRennoVelMode)return;
		// Uses mActivity, not the activity passed to onPause.
		FloatUtil.getInstance().stopHandler(mActivity);
	}
	@Override
	public void onResume(Activity activity)
	{
		addRecord("调用onResume");
	}
	@Override
	public void onStop(Activity activity)
	{
		addRecord("调用onStop");
	}
	@Override
	public void onDestroy(Activity activity)
	{
		addRecord("调用onDestroy");
	}
	@Override
	public void onNewIntent(Intent intent)
	{
		addRecord("调用onNewIntent");
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		addRecord("调用onActivityResult");
	}

	/**
	 * Blocks payment until init and login are complete. Each failed gate starts that step and
	 * returns without any pay callback, so the game must call pay again. Example: after logout,
	 * isLogin is false, so the login chooser opens and no payment dialog appears.
	 */
	@Override
	public void pay(Activity activity, RennoVelPayInfo payInfo, GameRoleInfo roleInfo)
	{
		// Stored first so the localInit, localLogin and localPay that follow build their dialogs
		// on this activity.
		mActivity = activity;
		if(!isInited)
		{
			Toast.makeText(activity, "检测到未先初始化！！！开始重新进行初始化!!!", Toast.LENGTH_SHORT).show();
			localInit();
			return;
		}
		if(!isLogin)
		{
			Toast.makeText(activity, "检测到未登录！！！开始重新进行登录!!!", Toast.LENGTH_SHORT).show();
			localLogin();
			return;
		}
		localPay(payInfo, roleInfo);
	}
	/**
	 * Confirm and back-cancel both reopen the pay chooser with the same order data.
	 */
	private void payReadme(final RennoVelPayInfo payInfo,final GameRoleInfo roleInfo)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
				.setTitle("支付接入要求")
				.setMessage("为了保证所有渠道能够正常的显示支付信息，游戏应以如下方式传值:\n\n" +
						"钻石类\t\t\t\t\t\t\t\t\t\t月卡类\n" +
						"商品:60钻石(6元)\t\t\t\t商品:月卡(30元)\n" +
						"count=60\t\t\t\t\t\t\t\t\tcount=1\n" +
						"goodsName=钻石\t\t\t\tgoodsName=月卡\n" +
						"amount=6.0\t\t\t\t\t\t\tamount=30.0")
				.setOnCancelListener(new AlertDialog.OnCancelListener(){

					@Override
					public void onCancel(DialogInterface dialog)
					{
						localPay(payInfo,roleInfo);
					}
				});
		dialog.setPositiveButton("确认", new AlertDialog.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				localPay(payInfo,roleInfo);
			}
		});
		dialog.show();
	}
	/**
	 * Shows the order summary; confirming or backing out returns to the pay chooser.
	 */
	private void showPayInfo(String infoMsg,final RennoVelPayInfo payInfo,final GameRoleInfo roleInfo)
	{
		if(!isRennoVelMode)return;
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity).setTitle("支付参数").setMessage(infoMsg).setOnCancelListener(new AlertDialog.OnCancelListener(){

						@Override
						public void onCancel(DialogInterface dialog)
						{
							localPay(payInfo,roleInfo);
						}
					});
		dialog.setPositiveButton("确认", new AlertDialog.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						localPay(payInfo,roleInfo);
					}
				});
		dialog.show();
	}
	/**
	 * Builds a text summary of the order and role, then offers five picks. Picks 1 to 3 send the
	 * pay callback with cpOrderId and append the summary plus the outcome to testStr. payInfo and
	 * roleInfo are dereferenced, so neither may be null.
	 */
	private void localPay(final RennoVelPayInfo payInfo,final GameRoleInfo roleInfo)
	{
		if(!isRennoVelMode)return;
		String serverId = roleInfo.getServerID();
		String serverName = roleInfo.getServerName();
		String gameRoleName = roleInfo.getGameRoleName();
		String gameRoleId = roleInfo.getGameRoleID();
		String gameRoleLevel = roleInfo.getGameRoleLevel();
		String vipLevel = roleInfo.getVipLevel();
		String money = roleInfo.getGameRoleBalance();

		String goodsName = payInfo.getGoodsName();
		final String cpOrderId = payInfo.getCpOrderID();
		// String concatenation turns the numbers into text; an amount of 6.0 becomes "6.0".
		String count = payInfo.getCount() + "";
		String price = payInfo.getAmount() + "";
		final String Info = "pay:"
				+ "\n goodsName:" + goodsName
				+ "\n gameGoodsID:" + payInfo.getGameGoodsID()
				+ "\n goodsID:" + payInfo.getGoodsID()
				+ "\n count:" +count
				+ "\n amount:" +price
				+ "\n gameRoleID:" +gameRoleId
				+ "\n gameRoleName:" +gameRoleName
				+ "\n gameRoleLevel:" +gameRoleLevel
				+ "\n serverID:" +serverId
				+ "\n serverName:" +serverName
				+ "\n gameRoleBalance:" +money
				+ "\n cpOrderID:" +cpOrderId
				+ "\n vipLevel:" +vipLevel
				+ "\n extrasParams:"+payInfo.getExtrasParams();
		String[] buttons = {"查看支付参数", "失败", "成功", "取消", "支付接入要求"};
		new AlertDialog.Builder(mActivity)
				.setTitle( "sdk支付")
				.setItems(buttons, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch(which){
							case 0:
								showPayInfo(Info,payInfo,roleInfo);
								break;
							case 1:
								CallBackListenerManager.getInstance()
										.getPayCallBack()
										.onFailed(cpOrderId, "支付失败","");//sdk支付失败
								addTestStr(Info + "\n支付失败...\ncpOrderID:"+cpOrderId);
								break;
							case 2:
								// Success always reports this fixed SDK order id together with the
								// game's cpOrderId.
								String rennoVelId = "sdkOrderID274346574513547";
								CallBackListenerManager.getInstance()
										.getPayCallBack()
										.onSuccess(rennoVelId, cpOrderId, "");//sdk支付成功
								addTestStr(Info + "\n支付成功...\nsdkOrderID:"+rennoVelId+"\ncpOrderID:"+cpOrderId);
								break;
							case 3:
								CallBackListenerManager.getInstance()
										.getPayCallBack()
										.onCancel(cpOrderId);//sdk支付取消
								addTestStr(Info + "\n支付取消 ...\ncpOrderID:"+cpOrderId);
								break;
							case 4:

								payReadme(payInfo,roleInfo);
								break;
							default:
								break;
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		}).show();
	}
	/**
	 * Example: a second call with isCreateRole true records "\n创建角色\nisCreateRole:true\n调用次数:2"
	 * followed by roleInfo.toString(). roleInfo must be non-null, and the counter advances even
	 * outside RennoVel mode.
	 */
	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole)
	{
		String Info = roleInfo.toString();
		String createRole = isCreateRole ? "\n创建角色":"";
		String createRoleFlag = "\nisCreateRole:"+isCreateRole;//是否为创建角色时调用
		setGameRoleTimes++;
		String callTimes = "\n调用次数:"+setGameRoleTimes;
		// Uses the dialog overload, so nothing is shown or added to testStr outside RennoVel mode.
		// How it is shown depends on tipsType.
		addRecord("setGameRoleInfo:"+createRole+createRoleFlag+callTimes+Info, true);
	}
	/**
	 * Acts on the passed activity rather than mActivity; codes other than 103 and 104 are ignored.
	 */
	@Override
	public void callFunction(Activity activity, int functionCode)
	{
		if(!isRennoVelMode)return;
		switch(functionCode){
			case 103:
				//显示悬浮框
				FloatUtil.getInstance().showFloatView(activity);
				break;
			case 104:
				//隐藏悬浮框
				FloatUtil.getInstance().hideFloatView(activity);
				break;
			default:
				break;
		}
	}
	/**
	 * Only the "SetPayMode" key is handled, and its value must be non-null because equals is
	 * called on it. "props" or "currency" replaces payMode; any other value leaves payMode
	 * unchanged and shows an error toast on mActivity.
	 */
	@Override
	public void setData(Activity activity, String key, String value)
	{
		if("SetPayMode".equals(key)){
			if(value.equals(PAYMODE_PROPS)) {
                payMode = value;
                Toast.makeText(mActivity, "使用道具模式!"+value, Toast.LENGTH_LONG).show();
            }else if(value.equals(PAYMODE_CURRENCY)) {
                payMode = value;
                Toast.makeText(mActivity, "使用游戏币模式!"+value, Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(mActivity, "Indra-MSDK SetPayMode wrong: invalid param ... " + value, Toast.LENGTH_LONG).show();
            }
        }
	}

	/**
	 * Returns a fixed name regardless of the activity.
	 */
	@Override
	public String getSdkName(Activity activity)
	{
		return "Dark";
	}
	/**
	 * Accepts the notification request and does nothing with it.
	 */
	@Override
	public void AddLocalNotification(Activity activity, RennoVelLocalNotificationInfo info)
	{

	}
	/**
	 * Accepts any key and map and does nothing with them.
	 */
	@Override
	public void extend(Activity activity, String key, TreeMap<String, Object> map)
	{

	}
	/*
	 统一提示方式，activity为空时只输出log。
	 */

	public void addRecord(String event){
		// Works outside RennoVel mode too. It toasts only for tipsType 1 or 2 and always logs.
		if(mActivity == null){
			// Logged instead of toasted; the event itself is still logged again below.
			RennoVelLog.e(TAG, "can not toast because of NULL_ACTIVITY event:" + event);
		}else{
			if(tipsType == 1 || tipsType == 2) {
				Toast.makeText(mActivity, "rennovel:" + event, Toast.LENGTH_LONG).show();
			}
		}
		RennoVelLog.e(TAG, event);
	}
	//可以以对话框形式弹出。
	public void addRecord(final String event,Boolean dialog)
	{
		// This early return comes before any logging, so outside RennoVel mode this overload
		// leaves no log line either.
		if(!isRennoVelMode)return;
		addTestStr(event);
		if(mActivity == null){
			RennoVelLog.e(TAG, "can not toast because of NULL_ACTIVITY event:" + event);
		}else{
			// dialog must be non-null, since the Boolean is unboxed here. When it is true,
			// tipsType is read only when the runnable runs: 2 shows a non-cancelable alert, 1 a
			// long toast and 0 nothing. When it is false, a short toast is shown whatever tipsType
			// is.
			if(dialog){
					mActivity
							.runOnUiThread(new Runnable(){
								@Override
								public void run()
								{
									if(tipsType == 2) {
										AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
										builder.setInverseBackgroundForced(true);
										builder.setTitle("请检查参数是否正确填入!");
										builder.setMessage(event);
										builder.setPositiveButton("确认", null);
										builder.setCancelable(false);
										builder.show();
									}
									if(tipsType == 1) {
										Toast.makeText(mActivity, "rennovel:" + event, Toast.LENGTH_LONG).show();
									}
								}
							});
			}else{
				Toast.makeText(mActivity, "rennovel:" + event, Toast.LENGTH_SHORT).show();
			}
		}
		RennoVelLog.e(TAG, event);
	}
	/**
	 * Behaves like the two-argument overload except that the alert uses the given title instead of
	 * the fixed one.
	 */
	public void addRecord(final String event,Boolean dialog,final String title)
	{
		if(!isRennoVelMode)return;
		addTestStr(event);
		if(mActivity == null){
			RennoVelLog.e(TAG, "can not toast because of NULL_ACTIVITY event:" + event);
		}else{
			if(dialog){
				mActivity
						.runOnUiThread(new Runnable(){
							@Override
							public void run()
							{
								if(tipsType == 2) {
									AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
									builder.setInverseBackgroundForced(true);
									builder.setTitle(title);
									builder.setMessage(event);
									builder.setPositiveButton("确认", null);
									builder.setCancelable(false);
									builder.show();
								}
								if(tipsType == 1) {
									Toast.makeText(mActivity, "rennovel:" + event, Toast.LENGTH_LONG).show();
								}
							}
						});
			}else{
				Toast.makeText(mActivity, "rennovel:" + event, Toast.LENGTH_SHORT).show();
			}
		}
		RennoVelLog.e(TAG, event);
	}
	/**
	 * Each entry gets a separator first; adding "a" and then "b" gives "\n----\na\n----\nb".
	 */
	private void addTestStr(String str)
	{
		testStr += "\n----\n" +str;
	}
	/**
	 * Shows everything gathered by addTestStr, from init keys to pay outcomes and role records, on
	 * mActivity.
	 */
	@Override
	public void showTest(Activity activity)
	{
		if(!isRennoVelMode)return;
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setInverseBackgroundForced(true);
		builder.setMessage(testStr);
		builder.setPositiveButton("确认", null);
		builder.show();
	}
	private void setTipsType()
	{
		if(!isRennoVelMode) {
			// Outside RennoVel mode, records are only logged, never toasted or shown in an Alert.
			tipsType = 0;
			return;
		}
		// Index 0 keeps logs only, 1 adds toasts and 2 adds alerts. Until the tester picks, and
		// after a cancel, tipsType keeps its previous value, which is 0 on first init.
		String[] buttons = {"只输出log", "输出log + toast", "输出log + Alert弹框"};
		new AlertDialog.Builder(mActivity)
				.setTitle( "请选择调试indraSDK提示方式")
				.setItems(buttons, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch(which){
							case 0:
								tipsType = 0;
								break;
							case 1:
								tipsType = 1;
								break;
							case 2:
								tipsType = 2;
								break;
							default:
								break;
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		}).show();
	}
}

/*
 * Connects a game to QuickSDK and to a backend through one process-wide singleton. inital collects
 * device identifiers, waiting at most one second for an OAID. doinital then reads manifest
 * meta-data, registers every QuickSDK notifier and starts the SDK. A QuickSDK login is checked
 * against the server by a background SubmitAuthTask, and the reply reaches the game through
 * mHandler. Payment runs in two hops: the server issues an order id, then QuickSDK Payment is
 * called with it. The static baseInfo, httpEsRequestData, superUid and the per-channel
 * SharedPreferences are shared across all these callbacks, and every outcome goes to the single
 * IListener as onResult codes -1 to -5.
 */
package com.elteza.sdk.inner.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.Stack;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.base.EnterGameBean;
import com.elteza.sdk.inner.base.LoginResult;
import com.elteza.sdk.inner.base.MYXRes;
import com.elteza.sdk.inner.base.MYXSpStore;
import com.elteza.sdk.inner.base.PayParam;
import com.elteza.sdk.inner.net.HttpEsRequestData;
import com.elteza.sdk.inner.net.HttpUtility;
import com.elteza.sdk.inner.service.LoginService;
import com.elteza.sdk.inner.service.SuperService;
import com.elteza.sdk.inner.service.UpdateService;
import com.elteza.sdk.inner.ui.UiState;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;
import com.elteza.sdk.inner.utils.Constants;
import com.elteza.sdk.inner.utils.EsHeartUtil;
import com.elteza.sdk.inner.utils.UxmwHttpUtils;
import com.elteza.sdk.inner.utils.task.EnterGameTask;
import com.elteza.sdk.inner.utils.task.H5GetOrderTask;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton; obtain it only through getInstance(). inital must run first, because it supplies
 * mContext, myxSpStore and the dialog builder that most other methods use.
 */
public class ControlCenter {

    /**
     * Static holder for device ids, session, login result, role JSON and the pending payParam. The
     * constructor replaces it, and exitInit may reassign it.
     */
    public static BaseInfo baseInfo;
    public MYXSpStore myxSpStore;
    /**
     * Becomes true only through setInitOK after QuickSDK reports init success; isInited and every
     * public entry point gate on it.
     */
    private boolean isInitOk = false;
    /**
     * Makes doinital run once across three racing paths: the OAID success callback, the OAID error
     * callback and the one-second timer. It is read and written under mLock and also gates ES
     * events and the heartbeat.
     */
    private boolean hasDoinital = false;
    private final String TAG = "zxy";
    /**
     * Uid from the server login reply. It prefixes the rolepreferences keys and is cleared in
     * logoutCallBack, so those keys belong to the current account.
     */
    private String superUid = "";

    private String superAccount = "";

    /**
     * Holds at most one listener, because setListener adds only while the list is empty.
     */
    private List<IListener> listeners;
    private static ControlCenter instance = null;
    /**
     * Guards both singleton creation and the hasDoinital check-and-set.
     */
    private static Object mLock = new Object();
    private static LoginService mLoginService;
    public static UpdateService mUpdateService;

    public Activity mContext;
    public static HttpEsRequestData httpEsRequestData;

    public static String mSavePath;
    /**
     * 主线程Handler
     */
    private Handler mainThreadHandler;
    private String sdkUserId = "";
    private String superAppid;
    public String superAppkey;
    private String errorMsg;

    /**
     * Set to true when the heartbeat is stopped in onActivityStop or onActivityDestroy.
     * onActivityResume restarts the heartbeat only after such a stop.
     */
    private boolean isonActivityStop = false;


    // quickSDK 专用
    private String QUICK_CODE;
    private String QUICK_KEY;
    private boolean IsLandScape;

    /**
     * Role from the last enterGame. Payment falls back to its server and role fields when payParam
     * leaves them empty.
     */
    private EnterGameBean enterGameBean;
    private String RSDK_CHANNEL_NAME = "";
    private String agent_id = "";

    public static int gameversion;

    boolean autoLogin = true;

    /**
     * Age stored by upshimAndBack and copied into later login results; it stays 0 until that runs.
     */
    private int sdkAge;

    /**
     * Result codes handed to exitInit by the init success and failure callbacks.
     */
    private static final int INIT_SUCCESS = 1;
    private static final int INIT_FAIL = 2;
    private static final int PER_CAMERA = 3;
    public static String apkname = "xmw_updataapk.apk";// 下载后的apk名字
    public static float logoHeight = 5;
    /**
     * Set by exitSDK. When non-null, the QuickSDK exit callback hands control to it instead of
     * going home and killing the process.
     */
    private MyxExitListener myxExitListener;

    public static boolean hasDoLogin;
    /**
     * Created in sdkinitStartDo from the file RSDK_CHANNEL_NAME + "sp", and null before that. Its
     * keys are superUid + "_hasAdault", "UP_CREATE_ROLE" and "ROLE_CREATE_TIME", and every reader
     * checks it for null.
     */
    private SharedPreferences rolepreferences;

    public static String updataurl = null;
    public static boolean shoudUpdate = false;
    public static String activeLv = "#0";

    /**
     * Private so that getInstance is the only way in. It builds the shared helpers and a
     * main-looper handler, while context-dependent fields wait for inital.
     */
    private ControlCenter() {
        baseInfo = new BaseInfo();
        httpEsRequestData = new HttpEsRequestData();
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<>(1);
        mLoginService = new LoginService();
        mUpdateService = new UpdateService();
    }

    /**
     * Creates the instance lazily inside mLock, so concurrent first calls share one object.
     */
    public static ControlCenter getInstance() {
        synchronized (mLock) {
            if (instance == null) {
                instance = new ControlCenter();
            }
        }
        return instance;
    }


    /**
     * Empties the listener list, which lets setListener accept a new listener afterwards.
     */
    public void resetData() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Returns false and logs when baseInfo is null; otherwise returns the QuickSDK init flag.
     */
    public boolean isInited() {
        if (baseInfo != null) {
            return this.isInitOk;
        } else {
            Log.e("zxy", "baseInfo is null");
            return false;
        }
    }

    /**
     * Marks init done before exitInit calls onInit, so listeners that call isInited from onInit
     * see true.
     */
    public void setInitOK() {
        this.isInitOk = true;
        reCreatMenu();
    }

    /**
     * Entry point for initialization. The context must be an Activity, or the cast throws
     * ClassCastException. DeviceIdentifier is registered with the Application before the OAID is
     * requested.
     */
    public void inital(Context mContext, String thridAppid, String thirdAppkey) {
        this.mContext = (Activity) mContext;
        this.superAppid = thridAppid;
        this.superAppkey = thirdAppkey;
        this.myxSpStore = new MYXSpStore(mContext);
        this.builder = new AlertDialog.Builder(mContext);
        DeviceIdentifier.register(((Activity) mContext).getApplication());
        getMDIdsAndInit(mContext, thridAppid, thirdAppkey);
    }

    /**
     * Asks the OAID library for the id and starts a one-second timer. Whichever of the success
     * callback, error callback or timer fires first runs doinital; the others find hasDoinital set
     * and do nothing.
     */
    public void getMDIdsAndInit(final Context context, final String appId, final String appKey) {
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                if(TextUtils.isEmpty(result)) {
                    ControlCenter.getInstance().baseInfo.OAID = "";
                }else {
                    // Dashes in the OAID become "$", so UUID keeps a single "-" between OAID and
                    // IMEI; an OAID of "ab-cd" gives "ab$cd-" plus the IMEI. doinital rebuilds
                    // UUID once it has read the IMEI.
                    ControlCenter.getInstance().baseInfo.OAID = result.replace("-","$");
                    ControlCenter.getInstance().baseInfo.UUID = ControlCenter.getInstance().baseInfo.OAID + "-" + ControlCenter.getInstance().baseInfo.IMEI;
                }
                Log.e("zxy","final OnIdsAvalid:"+ControlCenter.getInstance().baseInfo.OAID);
                // The flag is set right after posting, not when doinital actually runs, so a later
                // callback cannot queue a second run while the first is still waiting on the main
                // queue.
                synchronized (mLock) {
                    if(!hasDoinital) {
                        Log.e("zxy","OnIdsAvalid:"+ControlCenter.getInstance().baseInfo.OAID);
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                doinital(context, appId, appKey);
                            }
                        });
                        hasDoinital = true;
                    }
                }

            }

            @Override
            public void onOAIDGetError(Exception error) {
                ControlCenter.getInstance().baseInfo.OAID = "";
                synchronized (mLock) {
                    if(!hasDoinital) {
                        Log.e("zxy","OnIdsFail："+error.getMessage());
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                doinital(context, appId, appKey);
                            }
                        });
                        hasDoinital = true;
                    }
                }
            }
        });
        // 1000毫秒后拿不到OAID回调，就直接走本地IMEI初始化
        initmHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Bound to the looper of the thread that constructs the singleton. It uses the mContext,
     * superAppid and superAppkey fields stored by inital, not method parameters.
     */
    Handler initmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            synchronized (mLock) {
                if (!hasDoinital) {
                    Log.e("zxy", "OAID不支持无回调");
                    baseInfo.OAID = "";
                    doinital(mContext, superAppid, superAppkey);
                    hasDoinital = true;
                }
            }
        }
    };


    /**
     * Reads manifest meta-data, device data and the user agent, builds UUID, then calls reInit to
     * register with QuickSDK. Any exception, such as a missing QUICK_CODE string producing a
     * NullPointerException on replace, is recorded in errorMsg and reported as onResult(-1).
     */
    public void doinital(Context mContext, String thridAppid, String thridAppkey) {
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            baseInfo.SuperAppid = thridAppid;
            baseInfo.packageName = mContext.getPackageName();
            Constants.FLOAT_AUTO_LOGIN = appInfo.metaData.getBoolean("FLOAT_AUTO_LOGIN");
            // getInt returns 0 for a missing key, so gChannnel becomes "0" rather than failing. A
            // value of 1001 becomes "1001".
            baseInfo.gChannnel = appInfo.metaData.getInt("SUPER_CHANNEID") + "";

            // A fresh random string is saved for EsHeartUtil on every init.
            String RondomStr = EsHeartUtil.getEsRondomabc();
            ControlCenter.getInstance().myxSpStore.setEsHeartRondom(RondomStr);

            this.mContext = (Activity) mContext;
            gameversion = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 0).versionCode;

            MYXRes.context = this.mContext;

            try {
                // WebSettings.getDefaultUserAgent needs API 17; older devices create a WebView to
                // read it. Any failure leaves an empty user agent and init continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    baseInfo.UserAgent = WebSettings.getDefaultUserAgent(mContext);
                } else {
                    baseInfo.UserAgent = new WebView(mContext).getSettings().getUserAgentString();
                }
            } catch (Exception e) {
                baseInfo.UserAgent = "";
                e.printStackTrace();
            }


            //quicksdk专用
            QUICK_CODE = appInfo.metaData.getString("QUICK_CODE").replace("QUICK", "");
            QUICK_KEY = appInfo.metaData.getInt("QUICK_KEY") + "";
            IsLandScape = appInfo.metaData.getBoolean("IsLandScape");
            RSDK_CHANNEL_NAME = appInfo.metaData.getString("RSDK_CHANNEL_NAME");
            agent_id = "rsdk_" + RSDK_CHANNEL_NAME;

            baseInfo.gAppId = thridAppid;
            baseInfo.gAppKey = thridAppkey;
            String imei = CommonFunctionUtils.creatUUIDNew(mContext);
            String androidId = Stack.secureGetString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            baseInfo.androidId = androidId;
            baseInfo.IMEI = imei;
            // With no OAID, UUID is androidId + "-" + imei; otherwise it is OAID + "-" + imei.
            // This is the udid sent to the server in login and order requests.
            if(TextUtils.isEmpty(baseInfo.OAID)) {
                baseInfo.UUID = androidId + "-" + imei;
            }else {
                baseInfo.UUID = baseInfo.OAID + "-" + imei;
            }
            Log.e("inital","inital");
            reInit(this.mContext);
            superAppid = thridAppid;
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.toString();
            sdkinitFailCallBack(this.mContext);
        }
    }

    /**
     * A session exists only between a successful loginAuth reply, which sets gSessionId, and
     * logoutCallBack, which nulls it. An empty "sid" in the reply therefore still counts as logged
     * out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(baseInfo.gSessionId);
    }

    private boolean hasAccountInfo() {
        return baseInfo.login != null;
    }


    /**
     * 功能: 读取角色缓存 -> 上报SDK激活开始事件
     *
     * @param activity
     */
    private void sdkinitStartDo(Activity activity) {
        // rolepreferences first becomes non-null here. Role-creation and adult flags are neither
        // read nor written before this point.
        rolepreferences = activity.getSharedPreferences(RSDK_CHANNEL_NAME +"sp", Context.MODE_PRIVATE);
        HttpEsRequestData esRequestData = new HttpEsRequestData();
        esRequestData.setAppid(superAppid);
        esRequestData.setType("track");
        esRequestData.setEventName("sdk_active_start");
        esRequestData.setTime();
        esRequestData.setDevice();
        esRequestData.setUuid();
        esRequestData.setAccountId("");
        esRequestData.setIp("");
        // This event becomes the shared template. Later events copy its appid and device, and
        // login and logout change its account id.
        ControlCenter.getInstance().httpEsRequestData=esRequestData;
        HttpUtility.postESEvent(esRequestData);
    }

    /**
     * 功能: 通知App -> 上报SDK激活成功事件
     *
     * @param activity
     */
    private void sdkinitSuccessCallBack(Activity activity) {
        // Notifies the game through exitInit first, then sends sdk_active_success with appid and
        // device taken from the template built in sdkinitStartDo.
        Log.e(TAG, "SDK初始化完成");
        exitInit(INIT_SUCCESS, baseInfo);

        HttpEsRequestData successeesdata=new HttpEsRequestData();
        successeesdata.setAccountId("");
        successeesdata.setAppid(ControlCenter.getInstance().httpEsRequestData.getAppid());
        successeesdata.setType("track");
        successeesdata.setEventName("sdk_active_success");
        successeesdata.setTime();
        successeesdata.setDevice(ControlCenter.getInstance().httpEsRequestData.getDevice());
        successeesdata.setUuid();
        successeesdata.setIp("");
        HttpUtility.postESEvent(successeesdata);
    }

    /**
     * 功能: 初始化失败，通知App
     *
     * @param activity
     */
    private void sdkinitFailCallBack(Activity activity) {
        // errorMsg, set by doinital or the QuickSDK failure callback, becomes the message of
        // onResult(-1).
        Log.e(TAG, "SDK初始化异常");
        exitInit(INIT_FAIL, null);
    }

    //quicksdk专用
    public void reInit(final Activity mActivity) {

        UiState.adapterScreen(mActivity);
        // The init check only logs; the registration below runs whatever its result.
        if(!isInited()){
            Log.e("reInit","reInit");
        }
        sdkinitStartDo(mActivity);
        // 设置是否是横屏游戏
        QuickSDK.getInstance().setIsLandScape(IsLandScape);
        // 设置初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // 初始化成功
                sdkinitSuccessCallBack(mActivity);
            }

            @Override
            public void onFailed(String error, String desc) {
                // 初始化失败
                errorMsg = error;
                sdkinitFailCallBack(mActivity);
            }
        });
        // 设置登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                int channelType = Extend.getInstance().getChannelType();
                // QuickSDK's uid and token, together with the channel type, are wrapped by
                // encodeLoginResult and verified on a background task. The game learns the result
                // only after the server replies.
                SubmitAuthTask task = new SubmitAuthTask("loginAuth", encodeLoginResult(userInfo.getUID(),userInfo.getToken(),channelType+""), "","");
                task.execute();
            }

            @Override
            public void onFailed(String error, String desc) {

                // 登录失败
                Log.e("zxy", "登录失败");
                // Login failure and cancel both send message 4, which ends as onResult(-2,
                // "登录失败").
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = "登录失败";
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel() {
                Log.e("zxy", "登录失败");
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = "登录失败";
                    mHandler.sendMessage(msg);
                }
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                // A QuickSDK logout clears local session state through logoutCallBack.
                logoutCallBack();

            }

            @Override
            public void onFailed(String error, String desc) {

            }
        });

        // 设置账号切换回调
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Switching accounts is handled as a logout, so the game must call login again for
                // the new account.
                logoutCallBack();

            }

            @Override
            public void onFailed(String error, String desc) {

            }

            @Override
            public void onCancel() {

            }
        });
        // 设置支付回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String orderId, String extrasParams, String resultCode) {
                // 支付成功
                ControlCenter.getInstance().onPayResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId());
            }

            @Override
            public void onFailed(String orderId, String error, String desc) {
                // 支付失败

                ControlCenter.getInstance().onResult(-3, "支付失败");
                Log.e("zxy", "支付失败" + "resultCode:" + desc + "--msg:" + error);
            }

            @Override
            public void onCancel(String orderId) {
                ControlCenter.getInstance().onResult(-3, "支付取消");
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // With no listener from exitSDK, the app goes to the home screen and kills its own
                // process.
                if(myxExitListener != null){
                    myxExitListener.onExitFinish();
                }else {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(i);
                    android.os.Process.killProcess(Process.myPid());
                }
            }

            @Override
            public void onFailed(String error, String desc) {

            }
        });
        Log.d(TAG, "IsLandScape:" + IsLandScape);
        // Replays the Activity creation lifecycle into QuickSDK, because the host Activity already
        // passed onCreate.
        Sdk.getInstance().onCreate(mActivity);

        Sdk.getInstance().init(mActivity, QUICK_CODE, QUICK_KEY);

        Sdk.getInstance().onStart(mActivity);
    }


    /**
     * Refuses with -2 before init; otherwise it sets the login flag and calls the no-argument
     * login.
     */
    public void login(boolean isnew) {
        if (!isInited()) {
            onResult(-2, "sdk尚未初始化！");
        }else {
            hasDoLogin = true;
            login();
        }

    }

    /**
     * Sends the sdk_login_show event and opens the QuickSDK login UI. The result comes back
     * asynchronously through the LoginNotifier registered in reInit.
     */
    public void login() {

        if (!isInited()) {
            onResult(-2, "sdk尚未初始化！");
        } else {
            //发送ES事件
            HttpEsRequestData esRequestData = new HttpEsRequestData();
            esRequestData.setAppid(superAppid);
            esRequestData.setType("track");
            esRequestData.setEventName("sdk_login_show");
            esRequestData.setTime();
            esRequestData.setDevice(ControlCenter.getInstance().httpEsRequestData.getDevice());
            esRequestData.setUuid();
            esRequestData.setAccountId("");
            esRequestData.setIp("");
            HttpUtility.postESEvent(esRequestData);

            hasDoLogin = true;
            User.getInstance().login(this.mContext);
        }
    }

    /**
     * Behaves exactly like login().
     */
    public void autoLogin() {
        login();
    }


    /**
     * 登出
     */
    public void logout(boolean isChangeUser) {
        if (isLogin()) {
            User.getInstance().logout(this.mContext);
        } else {
            onResult(-4, "尚未登陆");
        }
    }

    /**
     * Clears the session so isLogin becomes false, notifies listeners and disables autoLogin. It
     * also removes the account id from the ES template, so later wdEventToEs events carry no
     * account.
     */
    public void logoutCallBack() {
        baseInfo.gSessionId = null;
        onLogout();
        this.autoLogin = false;
        superUid = "";
        ControlCenter.getInstance().httpEsRequestData.setAccountId("");
        ControlCenter.getInstance().getBaseInfo().roleInfo = "";
    }

    /**
     * 退出SDK
     */
    public void exitSDK(MyxExitListener myxExitListener) {
        this.myxExitListener = myxExitListener;
        if (QuickSDK.getInstance().isShowExitDialog()) {
            // 显示自带的退出框
            Sdk.getInstance().exit(mContext);
        } else {
            // 显示自定义的退出框
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("退出确认");
            builder.setMessage("现在还早，要不要再玩一会？");
            builder.setCancelable(true);
            // The positive button only closes the dialog and keeps the game running. The neutral
            // button calls Sdk.exit, which later triggers the ExitNotifier.
            builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(mContext);
                }
            });
            builder.show();
        }



    }

    /**
     * CP方查询手机绑定状态
     */
    public void CPShowBindingPhone(MyxBindingListener myxBindingListener) {
        if (!isInited()) {
            if(myxBindingListener != null){
                myxBindingListener.onBindFail();
            }
        } else {
            if(isLogin()){
                if(myxBindingListener != null){
                    myxBindingListener.onBindSuccess();
                }
            }else {
                if(myxBindingListener != null){
                    myxBindingListener.onBindFail();
                }
            }
        }
    }

    /**
     * Events are dropped until init has started. Appid, device and current account come from the
     * shared template.
     */
    public void wdEventToEs(String eventName,String customproperties){
        Log.d("zxy","wdEventToEs:"+eventName);
        if(!hasDoinital){
            Log.d("zxy","wdEventToEs no init:"+eventName);
            return;
        }
        HttpEsRequestData esRequestData=new HttpEsRequestData();
        esRequestData.setAppid(httpEsRequestData.getAppid());
        esRequestData.setType("track");
        esRequestData.setUuid();
        esRequestData.setEventName(eventName);
        esRequestData.setTime();
        esRequestData.setDevice(httpEsRequestData.getDevice());
        esRequestData.setAccountId(httpEsRequestData.getAccountId());
        esRequestData.setIp("");
        // customproperties must be a JSON object. If parsing fails, the error is logged and the
        // event is still sent without properties.
        if(!TextUtils.isEmpty(customproperties)){
            try {
                JsonObject json=new Gson().fromJson(customproperties, JsonObject.class);
                esRequestData.setProperties(json);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        HttpUtility.postESEvent(esRequestData);
    }
    /**
     * Always reports onAdFailedToPlay with an empty message.
     */
    public void showAd(String adCode, String showType, MyxADListener myxADListener) {
        if(myxADListener != null){
            myxADListener.onAdFailedToPlay("");
        }
    }

    /**
     * Reports failure in the same way as the three-argument overload.
     */
    public void showAd(MyxADListener myxADListener){
        if(myxADListener != null){
            myxADListener.onAdFailedToPlay("");
        }
    }

    /**
     * One AsyncTask serves three actions chosen by whichAction: "loginAuth", "commitAuth" and
     * "getOrder". The HTTP call runs in doInBackground and the reply is parsed on the main thread
     * in onPostExecute. Any other action returns "" and is only logged.
     */
    class SubmitAuthTask extends AsyncTask<Void, Void, String> {
        String whichAction;
        String loginjson;
        String authResult;
        String orderOrSign;

        public SubmitAuthTask(String whichAction, String loginjson, String authResult, String orderOrSign) {
            this.whichAction = whichAction;
            this.loginjson = loginjson;
            this.authResult = authResult;
            this.orderOrSign = orderOrSign;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {

            String result = "";
            if (!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")) {
                result = commitAuth(authResult);
            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("loginAuth")) {
                result = authxmw(loginjson);
            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("getOrder")) {
                result = getOrderOrSign(orderOrSign);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String ret) {

            // Only state.code == 1 records superUid + "_hasAdault", which makes queryAntiAddiction
            // skip real-name registration on later logins. A reply without "state" throws
            // JSONException, which is caught and logged.
            if (!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")) {
                if (ret != null && !ret.equals("")) {
                    try {
                        JSONObject main = new JSONObject(ret);
                        JSONObject statejson = main.getJSONObject("state");
                        int code = 0;
                        if (statejson != null) {
                            code = statejson.optInt("code", 0);
                        }
                        if (code == 1) {
                            if (rolepreferences != null) {
                                SharedPreferences.Editor editor = rolepreferences.edit();
                                editor.putBoolean(superUid + "_hasAdault", true);
                                editor.commit();
                            }
                            Log.e("zxy", "上报success");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("getOrder")) {

                // Takes data.order_id, defaulting to "", and sends it as message 51, which
                // continues into payUxmw. An empty reply or a missing "data" object ends in
                // onResult(-3).
                if (ret != null && !ret.equals("")) {
                    try {
                        JSONObject main = new JSONObject(ret);
                        JSONObject datajson = main.getJSONObject("data");
                        String order_id = "";
                        if (datajson != null) {
                            order_id = datajson.optString("order_id", "");
                        }
                        Message msg = new Message();
                        msg.what = 51;
                        msg.obj = order_id;
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onResult(-3, "支付失败");
                    }
                } else {
                    onResult(-3, "支付失败");
                }

            } else if (!TextUtils.isEmpty(whichAction) && whichAction.equals("loginAuth")) {
                // A usable reply fills superUid, superAccount, the session and the nickname,
                // builds baseInfo.loginResult and sends message 3, which notifies the game and
                // checks anti-addiction. An empty or unparsable reply sends message 4 instead.
                if (ret != null && !ret.equals("")) {
                    try {
                        JSONObject main = new JSONObject(ret);
                        JSONObject datajson = main.getJSONObject("data");
                        if (datajson != null) {
                            String uid = datajson.optString("uid", "");
                            superUid = uid;
                            String username = datajson.optString("user_name", "");
                            superAccount = username;
                            String seeion = datajson.optString("sid", "");
                            baseInfo.gSessionId = seeion;
                            baseInfo.gUid = uid;
                            String nickname = datajson.optString("nick_name", "");
                            baseInfo.nickName = nickname;
                            String openid = datajson.optString("openid", "");
                            sdkUserId = openid;
                            // Uses the age kept from an earlier upshimAndBack, which is "0" if
                            // none has run in this process.
                            String age = sdkAge+"" ;

                            LoginResult loginResult = new LoginResult();
                            loginResult.setUuid(superUid);
                            loginResult.setNickname(baseInfo.nickName);
                            loginResult.setUsername(superAccount);
                            loginResult.setSessionId(seeion);

                            //支持老版本的防沉迷
                            loginResult.setAge(age);
                            baseInfo.loginResult = loginResult;

                            JSONObject loginjson = new JSONObject();
                            loginjson.put("age", sdkAge);
                            loginjson.put("uid", superUid);
                            loginjson.put("username", superAccount);
                            loginjson.put("session", seeion);

                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = loginjson.toString();
                            mHandler.sendMessage(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendMessage(mHandler.obtainMessage(4, "登录验证失败"));
                    }
                } else {
                    Log.e("zxy", "登录验证失败");
                    mHandler.sendMessage(mHandler.obtainMessage(4, "登录验证失败"));
                }
            } else {
                Log.e("zxy", "whichAction:" + whichAction + "--preOrderJson:" + ret);
            }

        }
    }


    /**
     * First pay step, run from message 50. It posts the order request JSON built by
     * encodeGetOrderResult on a background task.
     */
    private void payUxmwPre() {
        SubmitAuthTask task = new SubmitAuthTask("getOrder", "", "",encodeGetOrderResult());
        task.execute();
        return;
    }

    /**
     * Second pay step: it saves the server order id into payParam, fills empty role and server
     * fields from enterGameBean, and calls QuickSDK Payment. Nothing happens when payParam is
     * null.
     */
    private void payUxmw(String orderid) {

        if (baseInfo != null && baseInfo.payParam != null) {
            baseInfo.payParam.setOrderId(orderid);
            PayParam payParam = baseInfo.payParam;
            String roleID = payParam.getRoleID();
            String roleName = payParam.getRoleName();
            String roleLv = payParam.getRoleLevel();
            String serverName = payParam.getServerName();
            String serverID = payParam.getServerId();
            String goodsName = payParam.getGoodsName();
            String goodsID = payParam.getGoodsID() + "";
            // Fallback example: payParam serverName "" with enterGameBean server "S1" sends "S1".
            // A non-empty payParam value always wins.
            if(enterGameBean != null){
                if(TextUtils.isEmpty(serverName)){
                    serverName = enterGameBean.getServerName();
                }
                if(TextUtils.isEmpty(serverID)){
                    serverID = enterGameBean.getServerID();
                }
                if(TextUtils.isEmpty(roleName)){
                    roleName = enterGameBean.getRoleName();
                }
                if(TextUtils.isEmpty(roleID)){
                    roleID = enterGameBean.getRoleID();
                }
                if(TextUtils.isEmpty(roleLv)){
                    roleLv = enterGameBean.getRoleLV();
                }
            }

            // 创建角色信息对象
            GameRoleInfo roleInfo = new GameRoleInfo();

            // 该次登录的服务器的id
            roleInfo.setServerID(serverID);
            // 该次登录的服务器的名称
            roleInfo.setServerName(serverName);
            // 角色的名称
            roleInfo.setGameRoleName(roleName);
            // 角色ID
            roleInfo.setGameRoleID(roleID);
            // 角色当前拥有的货币数量
            roleInfo.setGameBalance("1");
            // 角色战力
            roleInfo.setGameRolePower("100");
            // 角色的创建时间戳（单位：秒）
            if(rolepreferences != null) {
                // Creation time in seconds, as recorded by enterGame for this account, or 0 when
                // it was never recorded or prefs are missing.
                long roleCreateTime = rolepreferences.getLong(superUid + "ROLE_CREATE_TIME", 0);
                roleInfo.setRoleCreateTime(roleCreateTime+"");
            }else{
                roleInfo.setRoleCreateTime(0+"");
            }
            // 角色等级
            roleInfo.setGameUserLevel(roleLv);
            // 角色的vip等级
            roleInfo.setVipLevel("10");
            // 游戏公会所在的公会的名字
            roleInfo.setPartyName("1");

            OrderInfo order = new OrderInfo();
            order.setCpOrderID(orderid);
            order.setGoodsName(goodsName);

            // 设置该笔订单的数量和金额
            order.setCount(1);
            // Price text is parsed as a whole number: "6" gives 6. "6.00" or non-numeric text
            // gives 0, because parseInt rejects it and stringToInt falls back to the default.
            order.setAmount(stringToInt(payParam.getPrice(), 0));

            // 商品在游戏中的id
            order.setGoodsID(goodsID);
            // 商品描述
            order.setGoodsDesc(goodsName);
            // 商品的单价
            order.setPrice(stringToInt(payParam.getPrice(), 0));
            // The server order id also travels as the extras parameter.
            order.setExtrasParams(orderid);// 透传参数

            // 调起SDK支付接口
            Payment.getInstance().pay(mContext, order, roleInfo);
        }

    }


    public void H5Pay(String serverID, String serverName, String roleID, String roleName, String roleLV, int payState, String productID, String extendsStr) {

        // Hands the whole H5 order flow to H5GetOrderTask.
        new H5GetOrderTask().getOrderId(serverID, serverName, roleID, roleName, roleLV, payState, productID, extendsStr);

    }

    /**
     * Requires init and login, otherwise onResult(-5). It saves role JSON and enterGameBean for
     * later payments, posts the role to the server and reports create-role and enter-game to
     * QuickSDK.
     */
    public void enterGame(String serverID, String serverName, String roleID, String roleName, String roleLV, String payLV, String extendsStr) {
        String name;
        // An empty role name becomes "无" everywhere below, in the JSON, the bean and the QuickSDK
        // role info.
        if (TextUtils.isEmpty(roleName)) {
            name = "无";
        } else {
            name = roleName;
        }
        if (!isInited()) {
            onResult(-5, "sdk未初始化");
            return;
        }
        if (!isLogin()) {
            onResult(-5, "账号未登录");
            return;
        }
        JSONObject roleJson = new JSONObject();
        try {
            roleJson.put("role_id", "" + roleID);
            roleJson.put("role_name", "" + name);
            roleJson.put("role_level", "" + roleLV);
            roleJson.put("pay_level", "" + payLV);
            roleJson.put("server_id", "" + serverID);
            roleJson.put("server_name", "" + serverName);
            baseInfo.roleInfo = roleJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // loginResult is filled only by a successful loginAuth reply, which isLogin implies.
        String userName = baseInfo.loginResult.getUsername();
        baseInfo.gUid = superUid;
        String userId = baseInfo.gUid;
        EnterGameBean bean = new EnterGameBean(userId, userName, serverID, serverName, roleID, name, roleLV, payLV, extendsStr);
        bean.setExtendstr(superAppid);
        enterGameBean = bean;
        new EnterGameTask(mContext).postUserInfo(bean);

        // 0：需要上报创角，2：已上报过创角
        long roleCreateTime = 0L;
        int createState;
        if (rolepreferences != null) {
            if (!rolepreferences.getBoolean(superUid + "UP_CREATE_ROLE", false)) {
                if (roleLV.equals("1") || roleLV.equals("0")) {
                    long now = System.currentTimeMillis() / 1000L;
                    SharedPreferences.Editor editor = rolepreferences.edit();
                    editor.putBoolean(superUid + "UP_CREATE_ROLE", true);
                    editor.putLong(superUid + "ROLE_CREATE_TIME", now);
                    editor.commit();
                    Log.d("zxy", "UP_CREATE_ROLE");
                } else {
                    rolepreferences.edit().putBoolean(superUid + "UP_CREATE_ROLE", true).commit();
                }
                createState = 0;
            } else {
                createState = 2;
            }
            // Default 1 applies when the first recorded entry was above level 1, so such a role
            // reports a creation time of 1 rather than 0.
            roleCreateTime = rolepreferences.getLong(superUid + "ROLE_CREATE_TIME", 1L);
        } else {
            // Without prefs every entry is treated as a first one, and the creation time stays 0.
            createState = 0;
        }

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverID);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(name);
        roleInfo.setGameRoleID(roleID);
        roleInfo.setGameBalance("1");
        roleInfo.setVipLevel("10");
        roleInfo.setGameUserLevel(roleLV);
        roleInfo.setPartyName("1");
        roleInfo.setRoleCreateTime("" + roleCreateTime);
        roleInfo.setPartyId("1");
        roleInfo.setGameRoleGender("男");
        roleInfo.setGameRolePower("100");
        roleInfo.setPartyRoleId("1");
        roleInfo.setPartyRoleName("1");
        roleInfo.setProfessionId("1");
        roleInfo.setProfession("1");
        roleInfo.setFriendlist("无");
        // A first entry sends two reports, create role (true) and then enter game (false); later
        // entries send only the second.
        if (createState == 0) {
            User.getInstance().setGameRoleInfo(mContext, roleInfo, true);
            Log.d("zxy", "quick创角");
        }
        User.getInstance().setGameRoleInfo(mContext, roleInfo, false);
        Log.d("zxy", "quick进入游戏");
    }

    /**
     * Needs init and login, otherwise onResult(-3). It stores PayParam and sends message 50, so
     * the order request starts from mHandler's queue rather than inside this call.
     */
    public void pay(String orderId, String productID, String productName, String productDesc, String ext, String serverID, String serverName, int payState, String roleID, String roleName, String roleLV) {

        if (!isInited()) {
            onResult(-3, "sdk未初始化");
        } else if (!isLogin()) {
            onResult(-3, "账号未登录");
        } else {
            String userId = ControlCenter.getInstance().getBaseInfo().gUid;
            String userName = ControlCenter.getInstance().getBaseInfo().loginResult.getUsername();
            baseInfo.payParam = new PayParam(userId, userName, orderId, productID, productName, productDesc, ext, serverID, serverName, payState, roleID, roleName, roleLV);
            mHandler.sendEmptyMessage(50);
        }
    }

    /**
     * Shows a toast when not initialized or not logged in; otherwise it does nothing.
     */
    public void IDVerification() {

        if (!isInited()) {
            Toast.makeText(mContext, "sdk未初始化", Toast.LENGTH_SHORT).show();
        } else if (!isLogin()) {
            Toast.makeText(mContext, "账号未登录", Toast.LENGTH_SHORT).show();
        } else {
            return;
        }
    }

    private void hideBothNavigationBarAndStatusBar() {
        View decorView = this.mContext.getWindow().getDecorView();
        // These system UI flags need API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }


    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Fills the session, uid, nickname and binding state from a fastjson object; a missing key
     * makes toString throw. isBinding is true for any isBindMobile value except "0", so "1" gives
     * true and "0" gives false.
     */
    public BaseInfo getBaseInfo(com.alibaba.fastjson.JSONObject fJson) {
        baseInfo.gSessionId = fJson.get("sid").toString();
        baseInfo.gUid = fJson.get("uid").toString();
        baseInfo.nickName = fJson.get("nick_name").toString();
        String isBind = fJson.get("isBindMobile").toString();
        baseInfo.isBinding = !TextUtils.equals(isBind, "0");
        return baseInfo;
    }


    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * call returns. runOnUiThread is used only if the handler is missing.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (mContext != null) {
                mContext.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Re-creates the service if the static field was nulled; normally the constructor has set it.
     */
    public LoginService getmLoginService() {
        if (mLoginService == null) {
            mLoginService = new LoginService();
        }
        return mLoginService;
    }

    public UpdateService getmUpdateService() {
        if (mUpdateService == null) {
            mUpdateService = new UpdateService();
        }
        return mUpdateService;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Accepts a non-null listener only while none is registered. A second listener is ignored
     * until resetData empties the list.
     */
    public void setListener(IListener listener) {
        if (listeners != null && listeners.size() == 0 && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Dispatches on the caller's thread. Codes in use: -1 init failure, -2 login, -3 pay, -4
     * logout without session, -5 enterGame refused.
     */
    public void onResult(int result_code, String msg) {
        for (IListener listener : listeners) {
            listener.onResult(result_code, msg);
        }
    }

    /**
     * Notifies listeners first, then checks for updates on a new thread so the caller is not
     * blocked by network work.
     */
    public void onInit() {
        for (IListener listener : listeners) {
            listener.onInit();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                mUpdateService.notifyUpdateSDK();
            }
        }).start();
    }

    public void onLoginResult(LoginResult loginResult) {
        for (IListener listener : listeners) {
            listener.onLoginResult(loginResult);
        }
    }

    public void onLogout() {
        for (IListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void onPayResult(String orderId) {
        for (IListener listener : listeners) {
            listener.onPayResult(orderId);
        }
    }


    public void onEnterGameResult() {
        for (IListener listener : listeners) {
            listener.onEnterGameResult();
        }
    }

    public void onIDVerification() {
        for (IListener listener : listeners) {
            listener.onIDVerification();
        }
    }

    public void onIDVerification(int age, String birthday) {
        for (IListener listener : listeners) {
            listener.onIDVerification(age, birthday);
        }
    }


    public void onActivityResume(Activity activity) {
        Log.e("onActivityResume", "onActivityResume");
        Sdk.getInstance().onResume(activity);
        if (Constants.isEsHeartOpen) {
            // The heartbeat is restarted only after a stop has actually stopped it, and only once
            // init has started.
            if(isonActivityStop && hasDoinital){
                EsHeartUtil.startHeart();
            }
        }
    }

    public void onActivityPause(Activity activity) {
        // Calls hideMenu before forwarding the pause to QuickSDK.
        hideMenu();
        Log.e("onActivityPause", "onActivityPause");
        Sdk.getInstance().onPause(activity);
    }

    /**
     * Stops SuperService, the heartbeat and QuickSDK, then kills the process, so nothing queued
     * after this call runs.
     */
    public void onActivityDestroy() {
        Log.e("onActivityDestroy", "onActivityDestroy");
        Intent intent = new Intent(mContext, SuperService.class);
        mContext.stopService(intent);
        if (Constants.isEsHeartOpen) {
            if(hasDoinital) {
                EsHeartUtil.stopHeart();
                isonActivityStop = true;
            }
        }
        Sdk.getInstance().onDestroy(mContext);
        Process.killProcess(Process.myPid());
    }

    public void onActivityStop(Activity activity) {
        if (Constants.isEsHeartOpen) {
            if(hasDoinital) {
                EsHeartUtil.stopHeart();
                isonActivityStop = true;
            }
        }

        Sdk.getInstance().onStop(activity);
    }

    public void onActivityRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    public void onActivityNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onActivityCreate(Activity activity) {
    }

    /**
     * Results go to QuickSDK and to the update service, which matters for the install and settings
     * flows started with startActivityForResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(mContext, requestCode, resultCode, data);

        mUpdateService.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grant results are forwarded to the update service before QuickSDK.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mUpdateService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created in inital and reused by every goSetting call, each of which replaces its title,
     * message and buttons.
     */
    AlertDialog.Builder builder;

    /**
     * Does nothing before inital has created the builder. The dialog cannot be cancelled: one
     * button opens this app's settings page and returns through onActivityResult with requestCode,
     * the other ends the process with System.exit(0).
     */
    public void goSetting(String title, String message, final int requestCode) {
        if (builder == null) {
            return;
        }
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                try {
                    mContext.startActivityForResult(intent, requestCode);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        builder.show();
    }


    /**
     * Returns the parsed int or the default: ("12", 0) gives 12, ("", 5) gives 5 and ("1.5", 0)
     * gives 0. Failures are logged and never thrown.
     */
    public int stringToInt(String value, int defalutValue) {
        int result = defalutValue;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Main-flow messages: 50 requests a server order, 51 carries the order id into the QuickSDK
     * payment, 3 means login verified (notify, then check anti-addiction), and 4 carries a login
     * failure text into onResult(-2).
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 50:
                    payUxmwPre();
                    break;
                case 51:
                    String orderid = (String)msg.obj;
                    payUxmw(orderid);
                    break;
                case 3:
                    loginCallBack();
                    queryAntiAddiction(mContext, superUid);
                    break;
                case 4:
                    String data = (String) msg.obj;
                    ControlCenter.getInstance().onResult(-2, "" + data);

                    break;
            }

        }
    };


    /**
     * Returns today's date in the device time zone as eight digits: year, month, day.
     */
    public String millisecondToTime() {
        String date = "";
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        date = formatter.format(currentTime);
        return date;
    }


    /**
     * On success it optionally swaps in the given BaseInfo, then marks init done before notifying,
     * so isInited is already true inside onInit. On failure it reports onResult(-1, errorMsg).
     */
    private void exitInit(int result_code, BaseInfo baseInfo) {
        if (result_code == INIT_SUCCESS) {

            if(baseInfo != null) {
                ControlCenter.getInstance().baseInfo = baseInfo;
            }
                ControlCenter.getInstance().setInitOK();
                ControlCenter.getInstance().onInit();
        }else {
            ControlCenter.getInstance().onResult(-1, errorMsg);
        }
    }


    /**
     * Runs on its own thread. The role, account, channel and UUID JSON is posted under service
     * "sdk.game.enterGame". A put failure is logged and whatever JSON was built so far is still
     * sent.
     */
    public void subGameRoleToXMW(final EnterGameBean enterGameBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                String data = "";

                try {
                    json.put("uid", superUid);
                    json.put("roleName", enterGameBean.getRoleName());
                    json.put("userName", superAccount);
                    json.put("roleID", enterGameBean.getRoleID());
                    json.put("roleLevel", enterGameBean.getRoleLV());
                    json.put("serverID", enterGameBean.getServerID());
                    json.put("serverName", enterGameBean.getServerName());
                    json.put("payLevel", enterGameBean.getRechargeLV() + "");
                    json.put("channel", baseInfo.gChannnel);
                    json.put("imeiCode", baseInfo.UUID);
                    json.put("extends", superAppid);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                data = json.toString();

                if (TextUtils.isEmpty(data)) {
                    data = "";
                }
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("appid", superAppid);
                paramMap.put("service", "sdk.game.enterGame");
                paramMap.put("data", data);
                // The server URL can be overridden by this system property; otherwise the built-in
                // default is used.
                String url = System.getProperty("elteza.aserver.url", "https://aserver.sdk-vendor.example");
                UxmwHttpUtils.httpPost(url, paramMap);
            }

        }).start();

    }

    /**
     * "price" and "id" are added only when non-empty, so they are absent rather than empty in the
     * JSON.
     */
    private String encodeReportResult(String eventType, String price) {
        JSONObject json = new JSONObject();

        try {
            json.put("eventType", eventType);
            json.put("imei", baseInfo.IMEI);
            json.put("oaid", baseInfo.OAID);
            json.put("androidId", baseInfo.androidId);
            json.put("userAgent", baseInfo.UserAgent);

            if (!TextUtils.isEmpty(price)) {
                json.put("price", price);
            }
            if (!TextUtils.isEmpty( superUid)) {
                json.put("id", superUid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    /**
     * Builds the JSON that authxmw sends as "data". "os" is fixed at "1", and device fields come
     * from Build and baseInfo.
     */
    private String encodeLoginResult(String userId, String token,String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", userId);
            json.put("token", token);
            json.put("channelType", type);
            json.put("channel", baseInfo.gChannnel);
            json.put("udid", baseInfo.UUID);
            json.put("os", "1");
            json.put("androidVersion", Build.VERSION.RELEASE);
            json.put("phoneModel", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("uagent", baseInfo.UserAgent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The age arrives as text, for example "18" from upshimAndBack.
     */
    private String encodeAuthResult(String uid, String age) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("age", age);
            json.put("username", superAccount);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns null when no payParam is pending. Role and server fields use the same enterGameBean
     * fallback as payUxmw, "payChannel" is fixed at "55", and "notifyURL" is included only when
     * set.
     */
    private String encodeGetOrderResult() {
        String data = null;
        if(baseInfo.payParam != null) {
            PayParam payParam = baseInfo.payParam;
            String roleID = payParam.getRoleID();
            String roleName = payParam.getRoleName();
            String roleLv = payParam.getRoleLevel();
            String serverName = payParam.getServerName();
            String serverID = payParam.getServerId();
            if(enterGameBean != null){
                if(TextUtils.isEmpty(serverName)){
                    serverName = enterGameBean.getServerName();
                }
                if(TextUtils.isEmpty(serverID)){
                    serverID = enterGameBean.getServerID();
                }
                if(TextUtils.isEmpty(roleName)){
                    roleName = enterGameBean.getRoleName();
                }
                if(TextUtils.isEmpty(roleID)){
                    roleID = enterGameBean.getRoleID();
                }
                if(TextUtils.isEmpty(roleLv)){
                    roleLv = enterGameBean.getRoleLV();
                }
            }

            JSONObject json = new JSONObject();
            try {
                json.put("username", superAccount);

                json.put("cpOrder", payParam.getCpOrder());
                json.put("price", payParam.getPrice());
                json.put("channel", baseInfo.gChannnel);
                json.put("serverId", serverID);

                json.put("serverName", serverName);
                json.put("goodsID", payParam.getGoodsID());
                json.put("payChannel", "55");

                json.put("goodsName", payParam.getGoodsName());

                json.put("roleID", roleID);
                json.put("roleName", roleName);
                json.put("roleLevel", roleLv);
                json.put("extends", payParam.getExtendstr());

                if(!TextUtils.isEmpty(payParam.getNotifyURL())) {
                    json.put("notifyURL", payParam.getNotifyURL());
                }

                json.put("udid", baseInfo.UUID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            data = json.toString();
            return data;
        }
        return null;
    }



    /**
     * Passes loginResult to the game, sends sdk_login_success with superUid, and then stores the
     * uid on the ES template so later events carry it.
     */
    public void loginCallBack() {
        ControlCenter.getInstance().onLoginResult(ControlCenter.getInstance().getBaseInfo().loginResult);

        //发送ES事件
        HttpEsRequestData loginsuccesdata=new HttpEsRequestData();
        loginsuccesdata.setAccountId(superUid);
        loginsuccesdata.setAppid(superAppid);
        loginsuccesdata.setType("track");
        loginsuccesdata.setEventName("sdk_login_success");
        loginsuccesdata.setTime();
        loginsuccesdata.setDevice(ControlCenter.getInstance().httpEsRequestData.getDevice());
        loginsuccesdata.setUuid();
        loginsuccesdata.setIp("");
        HttpUtility.postESEvent(loginsuccesdata);
        ControlCenter.getInstance().httpEsRequestData.setAccountId(superUid);
    }

    /**
     * Skips real-name registration when the adult flag is saved for this uid. When prefs do not
     * exist yet it always calls realNameRegister.
     */
    public void queryAntiAddiction(Activity activity, String uid) {

        if(rolepreferences != null){
            boolean hasAdault = rolepreferences.getBoolean(uid + "_hasAdault", false);
            if(hasAdault == false){
                realNameRegister(activity,uid);
                Log.e("zxy", "查询防沉迷");
            }
        }else{
            realNameRegister(activity,uid);
        }
    }

    public void realNameRegister(Activity activity, String uid) {
    }

    /**
     * Age 0 is ignored. Otherwise the age is kept for later login results, submitted to the
     * server, and onIDVerification is posted with a birthday made from the current year minus the
     * age, followed by "0101".
     */
    private void upshimAndBack(final int age, String uid) {
        if (age == 0) {
            return;
        } else {
            sdkAge = age;
            SubmitAuthTask task = new SubmitAuthTask("commitAuth", "", encodeAuthResult(uid, age + ""),"");
            task.execute();
            Log.e("zxy", "上报");
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String date = "";
                    Calendar currentdate = Calendar.getInstance();
                    int year = currentdate.get(Calendar.YEAR);

                    int birthYear = year - age;
                    date = birthYear + "0101";
                    onIDVerification(age, date);
                }
            });

        }
    }


    /**
     * Runs on the AsyncTask thread and posts appid, QUICK_CODE, the channel name as "service" and
     * the login JSON. An exception returns "", which onPostExecute treats as a failed login.
     */
    public String authxmw(String authKey) {
        String sResponse = "";

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("appid", superAppid);
        paramMap.put("sdkappid", QUICK_CODE);
        paramMap.put("service", RSDK_CHANNEL_NAME);
        paramMap.put("data", authKey);
        try {
            String url = System.getProperty("elteza.authorize.url", "https://channel.sdk-vendor.example/api/authorize");

            sResponse = UxmwHttpUtils.httpPost(url, paramMap);

        } catch (Exception e) {
            Log.e("zxy", "uxmwserver auth exception.", e);
            e.printStackTrace();
        }
        return sResponse;
    }

    /**
     * Posts the age JSON from encodeAuthResult. Any exception returns "", which leaves the adult
     * flag unset.
     */
    public String commitAuth(String authResult) {

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("appid", superAppid);
        paramMap.put("sdkappid", QUICK_CODE);
        paramMap.put("data", authResult);
        try {
            String url = System.getProperty("elteza.shiming.url", "https://channel.sdk-vendor.example/api/shiming");
            String sResponse = UxmwHttpUtils.httpPost(url, paramMap);
            return sResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Posts the order JSON under service "sdk.pay.h5fororder". Any failure returns "", which makes
     * the getOrder step report onResult(-3).
     */
    public String getOrderOrSign(String jsonData) {

        Map<String, String> paramMap = new HashMap<String, String>();

        String data = "";

        try {
            paramMap.put("appid", superAppid);
            paramMap.put("sdkappid", QUICK_CODE);
            paramMap.put("service",  "sdk.pay.h5fororder");

            data = jsonData;

            paramMap.put("data", data);
            try {
                String url = System.getProperty("elteza.aserver.url", "https://aserver.sdk-vendor.example");
                String sResponse = UxmwHttpUtils.httpPost(url, paramMap);
                Log.d("zxy","data:"+data);
                return sResponse;
            } catch (Exception e) {
                Log.e("zxy", "uxmwserver auth exception.", e);
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void shareContent(final int platform, final String shareContent, final String shareUrl,
                             final String shareTitle, final String shareImage) {

    }

    public void shareImage(final int platform, String pic) {

    }

    public void deleteSDKAccount() {

    }

    public void showMenu() {

    }

    public void hideMenu() {

    }

    public void normalizeMenu(){

    }

    public void reCreatMenu() {

    }

}

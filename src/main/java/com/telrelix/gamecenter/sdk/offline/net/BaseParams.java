/*
 * A base for request builders: it holds a Context and a channel id and assembles name-value pairs
 * describing the device, app, SDK state and network. buildParams reads telephony, display, locale,
 * package and Global values, fills channelId from Utils when it is empty, logs each pair with a
 * caller-given prefix and returns the list. getBaseParams calls it with a null prefix.
 * parseResponse turns a JSON reply into an ApiResponse with status and msg, and static helpers
 * report the network type and a fixed signing key.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.model.ApiResponse;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;
import com.telrelix.gamecenter.sdk.offline.utils.Logger;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseParams {

    protected Context context; // 上下文
    /**
     * Filled by buildParams from Utils.getChannelId when null or empty; once set, it is kept for
     * later calls on the same instance.
     */
    public String channelId = null;

    public BaseParams(Context context) {
        this.context = context;
    }

    /**
     * Returns 1 for Wi-Fi, 2 for any other available connection such as mobile data, and -1 when
     * there is no active network or it is not available.
     */
    public static int getNetworkType(Context mContext) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            return mNetworkInfo.getType() == (ConnectivityManager.TYPE_WIFI) ? 1 : 2;
        } else {
            return -1;
        }
    }

    /**
     * Missing keys leave the ApiResponse's default field values; any exception, such as a
     * non-integer status, is logged and yields null, so callers must check for null.
     */
    protected static ApiResponse parseResponse(JSONObject obj) {
        ApiResponse res = null;
        try {
            res = new ApiResponse();
            if (obj.has("status")) {
                res.status = obj.getInt("status");
            }
            if (obj.has("msg")) {
                res.msg = obj.getString("msg");
            }
        } catch (Exception e) {
            Logger.logException(e);
            res = null;
        }

        return res;
    }

    /**
     * Returned when any step of getUuid throws.
     */
    public static String defaultUuid = "00000000-0000-0000-ffff-000000000000";

    // 由android_id、IMEI和SIM卡序列号的哈希值组成设备UUID
    private String getUuid() {
        String device = defaultUuid;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceid = tm.getDeviceId();
            String simSerialNo = tm.getSimSerialNumber();
            String secureAndroidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Concatenating with "" turns a null identifier into the text "null", so hashCode
            // cannot throw and a device without a SIM still gets a stable value. Each int hash is
            // sign-extended to long.
            long deviceserialno = ("" + deviceid).hashCode();
            long simserialno = ("" + simSerialNo).hashCode();
            long secureandroidid = ("" + secureAndroidId).hashCode();
            // The android_id hash fills the high 64 bits. In the low 64 bits, the IMEI hash sits
            // in the upper half and the SIM hash, masked to 32 bits, fills the lower half.
            UUID uuid = new UUID(secureandroidid, (deviceserialno << 32) | (simserialno & 0xffffffffL));
            device = uuid.toString();
        } catch (Exception e) {
            device = defaultUuid;
        }

        return device;
    }


    public static String cachedValue = null;

    protected final ArrayList<BasicNameValuePair> getBaseParams() {
        // A null logPrefix only shows as "null" at the start of each log line.
        return buildParams(null);
    }


    /**
     * Parses the bytes as an X.509 certificate and returns its serial number in decimal, or "" if
     * parsing throws a CertificateException.
     */
    private static String getCertSerial(byte[] buf) {
        String signNumber = "";
        try {
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
            X509Certificate oc = (X509Certificate) certificatefactory
                    .generateCertificate(new ByteArrayInputStream(buf));
            BigInteger bi = oc.getSerialNumber();
            signNumber = bi.toString();
            System.out.println("signNumber:" + signNumber);

        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return signNumber;
    }

    // 固定的签名证书序列号
    public static String getSigningKey(Context context) {
        return "15241622537524465824";
    }


    /**
     * Builds a new list on each call, in the order of the add calls below; logPrefix affects only
     * the log output. Only the display block and the first IMSI read are inside try, so an
     * exception from the other telephony calls reaches the caller.
     */
    protected final ArrayList<BasicNameValuePair> buildParams(String logPrefix) {
        String value = null;
        String pixels = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        ArrayList<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();

        value = String.valueOf(android.os.Build.VERSION.RELEASE);
        data.add(new BasicNameValuePair("android_version", value));

        // 获取屏幕分辩率
        try {

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // If the display lookup throws, both screen keys are left out and the remaining pairs
            // are still added.
            display.getMetrics(dm);
            pixels = String.valueOf(dm.widthPixels);
            data.add(new BasicNameValuePair("screen_width", pixels));
            pixels = String.valueOf(dm.heightPixels);
            data.add(new BasicNameValuePair("screen_height", pixels));

        } catch (Exception e) {
            Logger.logException(e);
        }
        // 是否有谷歌商店
        if (SysCaller.isInstall(context, "com.android.vending")) {
            value = String.valueOf(1);
            data.add(new BasicNameValuePair("has_google_market", value));
        } else {
            value = String.valueOf(0);
            data.add(new BasicNameValuePair("has_google_market", value));
        }
        // 运营商
        value = tm.getSimOperator();
        data.add(new BasicNameValuePair("operator", value));
        // 系统默认语言和所在国家
        value = Locale.getDefault().getLanguage();
        data.add(new BasicNameValuePair("language", value));
        value = Locale.getDefault().getCountry();
        data.add(new BasicNameValuePair("country", value));

        try {
            value = tm.getSubscriberId();
            data.add(new BasicNameValuePair("imsi", value));
        } catch (Exception e) {
            e.printStackTrace();
        }

        value = tm.getDeviceId();
        data.add(new BasicNameValuePair("imei", value));
        value = "1";
        data.add(new BasicNameValuePair("sdkVer", value));

        // String concatenation turns regTime into text whatever its type.
        value = "" + Global.regTime;
        data.add(new BasicNameValuePair("regTime", value));

        value = context.getPackageName();
        data.add(new BasicNameValuePair("package_name", value));

        value = String.valueOf(getNetworkType(context));
        data.add(new BasicNameValuePair("net_type", value));

        // A value below zero means the app id has not been loaded yet; the first call parses
        // Utils.getAppId into Global.appId and later calls reuse it. Integer.valueOf throws
        // NumberFormatException if the text is not numeric.
        if (Global.appId < 0) {
            Global.appId = Integer.valueOf(Utils.getAppId(context));
        }
        value = String.valueOf(Global.appId);
        data.add(new BasicNameValuePair("app_id", value));

        value = getUuid();
        data.add(new BasicNameValuePair("uuid", value));

        value = Utils.getVersion(context);
        data.add(new BasicNameValuePair("version", value));

        value = Build.MODEL;
        data.add(new BasicNameValuePair("mobile", value));

        value = String.valueOf(Utils.getVersionCode(context));
        data.add(new BasicNameValuePair("versionCode", value));

        value = BaseParams.getSigningKey(context);
        // The key is sent as "singing", exactly as written.
        data.add(new BasicNameValuePair("singing", value));

        value = SdkAPI.getUid();
        data.add(new BasicNameValuePair("guid", value));
        if (channelId == null || "".equals(channelId)) {
            String channel = Utils.getChannelId(context);
            // If Utils also returns null, channelId stays null and channel_id is sent with a null
            // value.
            if (channel != null) {
                channelId = channel;
            }
        }
        value = String.valueOf(Global.gameId);
        data.add(new BasicNameValuePair("gameid", value));
        // 运营商信息：检查IMSI，但标识始终为CM
        String operatorInfo = "CM";
        String imsi = tm.getSubscriberId();
        if ((imsi != null) && !("".equals(imsi))) {
            if ((imsi.startsWith("46000")) || (imsi.startsWith("46002")) || (imsi.startsWith("46007"))) //归属地是中国移动
            {
            } else if ((imsi.startsWith("46001")) || (imsi.startsWith("46006"))) //归属地是中国联通
            {
            } else if ((imsi.startsWith("46003")) || (imsi.startsWith("46005"))) //归属地是中国电信
            {
            } else //归属地是其他地区
            {
            }
        }
        data.add(new BasicNameValuePair("opName", operatorInfo));


        // channel_id is added last, after the lazy fill above.
        value = channelId;
        data.add(new BasicNameValuePair("channel_id", value));

        // Every pair is logged under the tag BaseNet; with a prefix p, the imei pair logs as p ___
        // imei_:_ followed by its value.
        for (BasicNameValuePair f : data) {
            Logger.log("BaseNet", logPrefix + " ___ " + f.getName() + "_:_" + f.getValue());
        }

        return data;
    }

}

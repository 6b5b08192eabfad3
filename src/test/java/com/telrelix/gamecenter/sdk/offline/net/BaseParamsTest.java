/*
 * Tests BaseParams against Robolectric shadows of telephony, secure settings, connectivity and the
 * package manager. They cover the base parameter list, the mapping of network types to numbers,
 * and response parsing. params calls getBaseParams through an anonymous subclass, records every
 * name in order into the caller's list, and returns a map from name to value.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.demo.MainTest;
import com.telrelix.gamecenter.sdk.offline.model.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseParamsTest {

    private static Map<String, String> params(Context context, List<String> names) {
        // The anonymous subclass lives in BaseParams' package, which lets the test call
        // getBaseParams; the given context is what the parameters are read from.
        ArrayList<BasicNameValuePair> pairs = new BaseParams(context) {
            ArrayList<BasicNameValuePair> get() {
                return getBaseParams();
            }
        }.get();
        Map<String, String> values = new HashMap<>();
        for (BasicNameValuePair pair : pairs) {
            // Names go into the caller's list so that order and duplicates can be asserted; the
            // map keeps only the last value for a repeated name.
            names.add(pair.getName());
            values.put(pair.getName(), pair.getValue());
        }
        return values;
    }

    @Test
    public void buildsTheParameterListFromTheAppAndDevice() {
        // Building MainTest runs the SDK init first, so regTime, the uid and game id 254 are
        // already set when the parameters are read.
        MainTest activity = Robolectric.buildActivity(MainTest.class).setup().get();
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        // The telephony and ANDROID_ID values are fixed before params runs, so the device fields
        // come out as known values.
        shadowOf(tm).setSubscriberId("460001234567890");
        shadowOf(tm).setDeviceId("867530900000001");
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setSimSerialNumber("8986001");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");

        List<String> names = new ArrayList<>();
        Map<String, String> values = params(activity, names);
        // The whole list is compared, so both the order and the exact spellings, such as singing
        // and mobile, are checked as they stand.
        assertEquals(Arrays.asList("android_version", "screen_width", "screen_height", "has_google_market",
                "operator", "language", "country", "imsi", "imei", "sdkVer", "regTime", "package_name",
                "net_type", "app_id", "uuid", "version", "mobile", "versionCode", "singing", "guid", "gameid",
                "opName", "channel_id"), names);
        assertEquals("0", values.get("has_google_market"));
        assertEquals("46000", values.get("operator"));
        assertEquals("460001234567890", values.get("imsi"));
        assertEquals("867530900000001", values.get("imei"));
        // regTime must be the value initAPI stored, written as decimal text.
        assertEquals(String.valueOf(Global.regTime), values.get("regTime"));
        // app_id and channel_id come from the test manifest's meta-data, turned into text by
        // Utils.
        assertEquals("10001", values.get("app_id"));
        // The SIM serial's hash is negative; the IMEI hash must still fill the upper half of the low bits.
        assertEquals("ffffffff-c21e-d09d-574e-09a1f6cf9c12", values.get("uuid"));
        assertEquals("1.0", values.get("version"));
        assertEquals("1", values.get("versionCode"));
        assertEquals(SdkAPI.getUid(), values.get("guid"));
        assertEquals("254", values.get("gameid"));
        assertEquals("demo", values.get("channel_id"));

        // Installing any package named com.android.vending into the shadow package manager makes
        // has_google_market become 1. This shows the flag is a presence check.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(market);
        assertEquals("1", params(activity, new ArrayList<>()).get("has_google_market"));
    }

    @Test
    public void networkTypeIsOneOnWifiTwoOnOtherNetworksAndMinusOneWithNone() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // The shadow's arguments are the detailed state, the network type, subtype 0, and
        // available and connected both true; only the type changes between the two cases.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals(1, BaseParams.getNetworkType(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        assertEquals(2, BaseParams.getNetworkType(context));
        // With no active network at all, getNetworkType must give -1 instead of failing on the
        // missing info.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, BaseParams.getNetworkType(context));
    }

    @Test
    public void parsesResponsesAndGivesNullOnBadInput() throws Exception {
        ApiResponse res = BaseParams.parseResponse(new JSONObject("{\"status\":1,\"msg\":\"ok\"}"));
        assertEquals(1, res.status);
        assertEquals("ok", res.msg);
        // An empty object still gives a response, not null, with status 0 and msg null.
        res = BaseParams.parseResponse(new JSONObject("{}"));
        assertEquals(0, res.status);
        assertNull(res.msg);
        assertNull(BaseParams.parseResponse(null));
        // A status that is not numeric makes parsing fail, and parseResponse returns null instead
        // of throwing.
        assertNull(BaseParams.parseResponse(new JSONObject("{\"status\":\"high\"}")));
    }
}

/*
 * Resolves per-app storage paths and builds XML request bodies that identify the tenant, the
 * device and the user. The directory helpers combine Context.getFilesDir, the current app name
 * from MSMApplication and, for res and config, the static AppConfig.tenantCode, so changing that
 * field changes where later calls look. Each XML builder creates a new dom4j document with an
 * identity root and adds all its child elements first, in a fixed order. It then fills most of
 * them only when their source value is non-empty, so an absent value becomes an empty element
 * rather than a missing one. Values come from AppConfig, the PhoneInfo singleton, method arguments
 * and SharedPreferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import app.ui.AppConfig;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.PhoneInfo;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import util.StringUtils;

public class AppRequestHelper {

    /**
     * Returns the tenant-scoped resource directory, which always ends in a slash so file names can
     * be appended directly. For example, files dir /d, app name demo and tenantCode t1 give
     * /d/demo/res/t1/, and an empty tenantCode gives /d/demo/res/.
     */
    public static String getAppDir(Context ctx) {
        File filesDir = ctx.getFilesDir();
        // The application object must be an MSMApplication or this cast throws ClassCastException;
        // the same holds in every path helper below that reads the app name.
        String appDir = ((MSMApplication)ctx.getApplicationContext()).getCurrentAppName();
        String appDirAbsolutePath = null;
        if (StringUtils.isNotEmpty(AppConfig.tenantCode)) {
            Log.i("Constants.APP_CODE", AppConfig.tenantCode);
            appDirAbsolutePath = filesDir.getAbsolutePath() + "/" + appDir + "/res/" + AppConfig.tenantCode
                    + "/";
        } else {
            appDirAbsolutePath = filesDir.getAbsolutePath() + "/" + appDir + "/res/";
        }
        return appDirAbsolutePath;
    }

    /**
     * Uses the same layout as getAppDir, under config instead of res. getConfigFile and
     * deleteConfigFile append res.xml to this path, so the tenant code in effect at call time
     * decides which file they touch.
     */
    public static String getConfigDir(Context ctx) {
        File filesDir = ctx.getFilesDir();
        String appDir = ((MSMApplication)ctx.getApplicationContext()).getCurrentAppName();
        String configDirAbsolutePath = null;
        if (StringUtils.isNotEmpty(AppConfig.tenantCode)) {
            configDirAbsolutePath = filesDir.getAbsolutePath() + "/" + appDir + "/config/" + AppConfig.tenantCode
                    + "/";
        } else {
            configDirAbsolutePath = filesDir.getAbsolutePath() + "/" + appDir + "/config/";
        }
        return configDirAbsolutePath;
    }
    
    /**
     * The cache directory is not tenant-scoped, so every tenant of the current app shares
     * /<files>/<app>/cache/. Like getAppDir and getConfigDir, it only builds the string and does
     * not create the directory.
     */
    public static String getCacheDir(Context ctx) {
        File filesDir = ctx.getFilesDir();
        String appDir = ((MSMApplication)ctx.getApplicationContext()).getCurrentAppName();
        String cacheDirAbsolutePath = filesDir.getAbsolutePath() + "/" + appDir + "/cache/";
        return cacheDirAbsolutePath;
    }

    /**
     * Unlike the path helpers above, this one creates the directory, keys it by package name
     * rather than app name, and returns a path without a trailing slash. For example, subName apk
     * gives <root>/iMAG/<package>/apk, where root is external storage when
     * ActivityResultHandler.isSdCardMounted returns true and the internal files dir otherwise.
     */
    public static String getNamedDir(String subName, Context ctx) {
        File dir;
        if (!ActivityResultHandler.isSdCardMounted()) {
            dir = new File(ctx.getFilesDir().getAbsolutePath() + "/iMAG/" + ctx.getPackageName()
                    + "/" + subName);
        } else {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/iMAG/" + ctx.getPackageName()
                    + "/" + subName);
        }
        // The result of mkdirs is not checked, so if creation fails the path is still returned and
        // may not exist.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getApkDir(Context ctx) {
        return getNamedDir("apk", ctx);
    }

    public static String getAttachmentDir(Context ctx) {
        // the folder chosen in FolderBrowser, else the default
        String chosen = ctx.getSharedPreferences("config", Context.MODE_PRIVATE).getString("attachmentpath", "");
        // A missing or empty attachmentpath entry in the private config preferences falls back to
        // the created default. A stored path is returned as is and is not created here.
        return StringUtils.isNotEmpty(chosen) ? chosen : getNamedDir("attachment", ctx);
    }

    public static String getAppsDir(Context ctx) {
        return getNamedDir("apps", ctx);
    }

    /**
     * Returns null rather than a File when res.xml is absent, so callers must check before reading
     * it.
     */
    public static File getConfigFile(Context ctx) {
        String configDirAbsolutePath = getConfigDir(ctx);
        File cfgFile = new File(configDirAbsolutePath + "res.xml");
        if (!cfgFile.exists()) {
            return null;
        }
        return cfgFile;
    }

    /**
     * The boolean from delete is ignored, and a missing file makes this a no-op.
     */
    public static void deleteConfigFile(Context ctx) {
        String configDirAbsolutePath = getConfigDir(ctx);
        File cfgFile = new File(configDirAbsolutePath + "res.xml");
        if (cfgFile.exists()) {
            cfgFile.delete();
        }
    }

    /**
     * Builds the minimal identity payload with no device data. eCode carries AppConfig.tenantName
     * and appCode carries tenantCode, while platform and versionCode are fixed strings;
     * clientVersionCode stays an empty element when buildNumber is empty.
     */
    public static String buildIdentityXml() {
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("identity");
        Element eCodeEle = root.addElement("eCode");
        Element appCodeEle = root.addElement("appCode");
        Element platformEle = root.addElement("platform");
        Element versionCodeEle = root.addElement("versionCode");
        Element clientVersionCodeEle = root.addElement("clientVersionCode");
        eCodeEle.addText(AppConfig.tenantName);
        appCodeEle.addText(AppConfig.tenantCode);
        platformEle.addText("android");
        versionCodeEle.addText("A4263");
        if (StringUtils.isNotEmpty(AppConfig.buildNumber)) {
            clientVersionCodeEle.addText(AppConfig.buildNumber);
        }
        return doc.asXML();
    }

    /**
     * Builds the device payload, which is tenant identity plus PhoneInfo fields. Elements appear
     * in the output in the order of the addElement calls, not the order their text is set, so
     * reordering those calls changes the XML.
     */
    public static String buildDeviceXml(Context ctx) {
        Document doc = DocumentHelper.createDocument();
        PhoneInfo phoneInfo = PhoneInfo.getInstance();
        Element root = doc.addElement("identity");
        Element deviceIdEle = root.addElement("deviceId");
        Element platformEle = root.addElement("platform");
        Element eCodeEle = root.addElement("eCode");
        Element appCodeEle = root.addElement("appCode");
        Element versionCodeEle = root.addElement("versionCode");
        Element modelEle = root.addElement("model");
        Element sdkEle = root.addElement("sdk");
        Element densityEle = root.addElement("density");
        Element screenSizeEle = root.addElement("screenSize");
        Element imeiEle = root.addElement("imei");
        Element imsiEle = root.addElement("imsi");
        Element macEle = root.addElement("mac");
        Element operatorEle = root.addElement("operator");
        Element networkEle = root.addElement("network");
        Element clientVersionCodeEle = root.addElement("clientVersionCode");
        Element offlineEle = root.addElement("offline");
        // offline carries AppConfig.enableCache as rendered by String.valueOf, and it is always
        // filled.
        offlineEle.addText(String.valueOf(AppConfig.enableCache));
        eCodeEle.addText(AppConfig.tenantName);
        appCodeEle.addText(AppConfig.tenantCode);
        platformEle.addText("android");
        versionCodeEle.addText("A4263");
        // Each optional device field gets text only when it is non-empty; otherwise its element
        // stays in place, empty.
        if (StringUtils.isNotEmpty(phoneInfo.getDeviceId())) {
            deviceIdEle.addText(phoneInfo.getDeviceId());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getModel())) {
            modelEle.addText(phoneInfo.getModel());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getSdkVersion())) {
            sdkEle.addText(phoneInfo.getSdkVersion());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getDensity())) {
            densityEle.addText(phoneInfo.getDensity());
        }
        // screenSize is set without an emptiness check, unlike the fields around it.
        screenSizeEle.addText(phoneInfo.getScreenSize());
        if (StringUtils.isNotEmpty(phoneInfo.getImei())) {
            imeiEle.addText(phoneInfo.getImei());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getImsi())) {
            imsiEle.addText(phoneInfo.getImsi());
        }
        // mac is tested only for null, so an empty MAC string still produces an empty text node.
        if (phoneInfo.getMac() != null) {
            macEle.addText(phoneInfo.getMac());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getOperator())) {
            operatorEle.addText(phoneInfo.getOperator());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getNetwork())) {
            networkEle.addText(phoneInfo.getNetwork());
        }
        if (StringUtils.isNotEmpty(AppConfig.buildNumber)) {
            clientVersionCodeEle.addText(AppConfig.buildNumber);
        }
        return doc.asXML();
    }

    /**
     * Builds the login payload. It follows buildDeviceXml, except that eCode comes from the eCode
     * argument and appCode is filled only when tenantCode is non-empty. It also adds the password
     * as key and the username, which comes last in the document order.
     */
    public static String buildAuthXml(Context ctx, String eCode, String password, String username) {
        Document doc = DocumentHelper.createDocument();
        PhoneInfo phoneInfo = PhoneInfo.getInstance();
        Element authEle = doc.addElement("identity");
        Element deviceIdEle = authEle.addElement("deviceId");
        Element platform = authEle.addElement("platform");
        Element eCodeEle = authEle.addElement("eCode");
        Element versionCodeEle = authEle.addElement("versionCode");
        Element modelEle = authEle.addElement("model");
        Element sdkEle = authEle.addElement("sdk");
        Element densityEle = authEle.addElement("density");
        Element screenSizeEle = authEle.addElement("screenSize");
        Element imeiEle = authEle.addElement("imei");
        Element imsiEle = authEle.addElement("imsi");
        Element macEle = authEle.addElement("mac");
        Element operatorEle = authEle.addElement("operator");
        Element networkEle = authEle.addElement("network");
        Element clientVersionCodeEle = authEle.addElement("clientVersionCode");
        Element appCode2 = authEle.addElement("appCode");
        Element keyEle = authEle.addElement("key");
        Element offlineElement = authEle.addElement("offline");
        Element username2 = authEle.addElement("username");
        offlineElement.addText(String.valueOf(AppConfig.enableCache));
        eCodeEle.addText(eCode);
        platform.addText("android");
        versionCodeEle.addText("A4263");
        if (StringUtils.isNotEmpty(phoneInfo.getDeviceId())) {
            deviceIdEle.addText(phoneInfo.getDeviceId());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getModel())) {
            modelEle.addText(phoneInfo.getModel());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getSdkVersion())) {
            sdkEle.addText(phoneInfo.getSdkVersion());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getDensity())) {
            densityEle.addText(phoneInfo.getDensity());
        }
        screenSizeEle.addText(phoneInfo.getScreenSize());
        if (StringUtils.isNotEmpty(phoneInfo.getImei())) {
            imeiEle.addText(phoneInfo.getImei());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getImsi())) {
            imsiEle.addText(phoneInfo.getImsi());
        }
        if (phoneInfo.getMac() != null) {
            macEle.addText(phoneInfo.getMac());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getOperator())) {
            operatorEle.addText(phoneInfo.getOperator());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getNetwork())) {
            networkEle.addText(phoneInfo.getNetwork());
        }
        if (StringUtils.isNotEmpty(AppConfig.buildNumber)) {
            clientVersionCodeEle.addText(AppConfig.buildNumber);
        }
        if (StringUtils.isNotEmpty(password)) {
            // CDATA keeps the password literal, so characters such as < or & are not
            // entity-escaped in the output.
            keyEle.addCDATA(password);
        }
        if (StringUtils.isNotEmpty(AppConfig.tenantCode)) {
            appCode2.addText(AppConfig.tenantCode);
        }
        if (StringUtils.isNotEmpty(username)) {
            username2.addText(username);
        }
        return doc.asXML();
    }

    /**
     * Builds the same payload as buildAuthXml without the username element. Here eCode is also
     * skipped when the argument is empty, which leaves an empty element.
     */
    public static String buildUserXml(Context ctx, String eCode, String password) {
        Document doc = DocumentHelper.createDocument();
        PhoneInfo phoneInfo = PhoneInfo.getInstance();
        Element authEle = doc.addElement("identity");
        Element deviceIdEle = authEle.addElement("deviceId");
        Element platform = authEle.addElement("platform");
        Element eCodeEle = authEle.addElement("eCode");
        Element versionCodeEle = authEle.addElement("versionCode");
        Element modelEle = authEle.addElement("model");
        Element sdkEle = authEle.addElement("sdk");
        Element densityEle = authEle.addElement("density");
        Element screenSizeEle = authEle.addElement("screenSize");
        Element imeiEle = authEle.addElement("imei");
        Element imsiEle = authEle.addElement("imsi");
        Element macEle = authEle.addElement("mac");
        Element operatorEle = authEle.addElement("operator");
        Element networkEle = authEle.addElement("network");
        Element clientVersionCodeEle = authEle.addElement("clientVersionCode");
        Element appCode2 = authEle.addElement("appCode");
        Element keyEle = authEle.addElement("key");
        Element offlineElement = authEle.addElement("offline");
        offlineElement.addText(String.valueOf(AppConfig.enableCache));
        if (StringUtils.isNotEmpty(eCode)) {
            eCodeEle.addText(eCode);
        }
        platform.addText("android");
        if (StringUtils.isNotEmpty("A4263")) {
            versionCodeEle.addText("A4263");
        }
        if (StringUtils.isNotEmpty(phoneInfo.getDeviceId())) {
            deviceIdEle.addText(phoneInfo.getDeviceId());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getModel())) {
            modelEle.addText(phoneInfo.getModel());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getSdkVersion())) {
            sdkEle.addText(phoneInfo.getSdkVersion());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getDensity())) {
            densityEle.addText(phoneInfo.getDensity());
        }
        screenSizeEle.addText(phoneInfo.getScreenSize());
        if (StringUtils.isNotEmpty(phoneInfo.getImei())) {
            imeiEle.addText(phoneInfo.getImei());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getImsi())) {
            imsiEle.addText(phoneInfo.getImsi());
        }
        if (phoneInfo.getMac() != null) {
            macEle.addText(phoneInfo.getMac());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getOperator())) {
            operatorEle.addText(phoneInfo.getOperator());
        }
        if (StringUtils.isNotEmpty(phoneInfo.getNetwork())) {
            networkEle.addText(phoneInfo.getNetwork());
        }
        if (StringUtils.isNotEmpty(AppConfig.buildNumber)) {
            clientVersionCodeEle.addText(AppConfig.buildNumber);
        }
        if (StringUtils.isNotEmpty(password)) {
            keyEle.addCDATA(password);
        }
        if (StringUtils.isNotEmpty(AppConfig.tenantCode)) {
            appCode2.addText(AppConfig.tenantCode);
        }
        return doc.asXML();
    }

    /**
     * Builds the push-channel payload, which has no device details. It pairs the device id and
     * tenant with channel_id and user_id from the default SharedPreferences, plus
     * AppConfig.apiSecret and AppConfig.apiKey.
     */
    public static String buildChannelXml(Context ctx) {
        Document doc = DocumentHelper.createDocument();
        Element authEle = doc.addElement("identity");
        Element deviceIdEle = authEle.addElement("deviceId");
        Element eCodeEle = authEle.addElement("eCode");
        Element appCode2 = authEle.addElement("appCode");
        Element channalId = authEle.addElement("channalId");
        Element deviceUserId = authEle.addElement("deviceUserId");
        Element secretKey = authEle.addElement("secretKey");
        Element apiKey = authEle.addElement("apiKey");
        PhoneInfo phoneInfo = PhoneInfo.getInstance();
        if (StringUtils.isNotEmpty(phoneInfo.getDeviceId())) {
            deviceIdEle.addText(phoneInfo.getDeviceId());
        }
        if (StringUtils.isNotEmpty(AppConfig.tenantName)) {
            eCodeEle.addText(AppConfig.tenantName);
        }
        if (StringUtils.isNotEmpty(AppConfig.tenantCode)) {
            appCode2.addText(AppConfig.tenantCode);
        }
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Missing preferences default to empty strings, which the checks below turn into empty
        // channalId and deviceUserId elements.
        String channelId = mPreferences.getString("channel_id", "");
        String userId = mPreferences.getString("user_id", "");
        if (StringUtils.isNotEmpty(channelId)) {
            channalId.addText(channelId);
        }
        if (StringUtils.isNotEmpty(userId)) {
            deviceUserId.addText(userId);
        }
        if (StringUtils.isNotEmpty(AppConfig.apiSecret)) {
            secretKey.addText(AppConfig.apiSecret);
        }
        if (StringUtils.isNotEmpty(AppConfig.apiKey)) {
            apiKey.addText(AppConfig.apiKey);
        }
        return doc.asXML();
    }

    /**
     * Builds the same fields as buildChannelXml plus username, except that eCode comes from the
     * eCode argument instead of AppConfig.tenantName.
     */
    public static String buildUserInfoXml(Context ctx, String eCode, String username) {
        Document doc = DocumentHelper.createDocument();
        Element authEle = doc.addElement("identity");
        Element deviceIdEle = authEle.addElement("deviceId");
        Element eCodeEle = authEle.addElement("eCode");
        Element appCode2 = authEle.addElement("appCode");
        Element channalId = authEle.addElement("channalId");
        Element deviceUserId = authEle.addElement("deviceUserId");
        Element secretKey = authEle.addElement("secretKey");
        Element apiKey = authEle.addElement("apiKey");
        Element usernameElement = authEle.addElement("username");
        PhoneInfo phoneInfo = PhoneInfo.getInstance();
        if (StringUtils.isNotEmpty(phoneInfo.getDeviceId())) {
            deviceIdEle.addText(phoneInfo.getDeviceId());
        }
        
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        String channelId = mPreferences.getString("channel_id", "");
        String userId = mPreferences.getString("user_id", "");
        
        if (StringUtils.isNotEmpty(eCode)) {
            eCodeEle.addText(eCode);
        }
        if (StringUtils.isNotEmpty(AppConfig.tenantCode)) {
            appCode2.addText(AppConfig.tenantCode);
        }
        if (StringUtils.isNotEmpty(channelId)) {
            channalId.addText(channelId);
        }
        if (StringUtils.isNotEmpty(userId)) {
            deviceUserId.addText(userId);
        }
        if (StringUtils.isNotEmpty(AppConfig.apiSecret)) {
            secretKey.addText(AppConfig.apiSecret);
        }
        if (StringUtils.isNotEmpty(AppConfig.apiKey)) {
            apiKey.addText(AppConfig.apiKey);
        }
        if (StringUtils.isNotEmpty(username)) {
            usernameElement.addText(username);
        }
        return doc.asXML();
    }

}

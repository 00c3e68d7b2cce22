/*
 * Signs data with a USB key through the SOF K5 library and wraps the result in PKCS7, and checks
 * such PKCS7 data against the original bytes. deviceConnectAndLogin connects to the first
 * enumerated device and logs in. It stores the app instance and the first container name in static
 * fields, which getSignatureData later reads. Signing hashes the input with SHA-1, has the device
 * sign the digest, and exports the user certificate. It then builds the PKCS7 encoding from that
 * certificate, the data and the raw signature. Verification needs setSignatureData and setFileData
 * to be called before verifyP7SignData.
 */
package com.almetix.iappoffice.isignature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.longmai.mtoken.k5.sof.SOF_K5AppLib;
import com.longmai.mtoken.k5.sof.SOF_K5DeviceLib;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.PKCS7SignedData;

public class SignTask {
    private static final String TAG = "SignUtil";
    private Context mContext;
    /**
     * Static, so every instance shares it; it stays empty until a successful login sets it to the
     * key's first container.
     */
    private static String containerName = "";
    private static String result = ""; //返回信息
    /**
     * Static; written only by getSignP7Length and read by getLength, so getLength reflects the
     * last length-tracking sign call.
     */
    private static int len = 0;

    /**
     * 构造器
     *
     * @param context 当前的上下文
     */
    public SignTask(Context context) {
        this.mContext = context;
    }

    public SignTask(){
    }

    /**
     * 连接设备
     */
    public void deviceConnectAndLogin(String auth, String pwd) {
        // Any earlier session is dropped first, so each call starts from a fresh connection.
        SOF_K5DeviceLib.SOF_Disconnect();
        int rtn = -1;
        List<String> deviceList = new ArrayList<String>(); // 获取到的设备名称存放队列
        // 枚举USBKEY设备
        SOF_K5DeviceLib.SOF_EnumDevices(mContext, deviceList);
        // With no device found the method returns silently and leaves app and containerName as
        // they were.
        if (deviceList.isEmpty()) {
            return;
        }
        Log.d("bb", "SOF_Connect" + deviceList.get(0));
        // Only the first enumerated device is used; pwd goes to the connect call, while auth goes
        // to the login below.
        rtn = SOF_K5DeviceLib.SOF_Connect(deviceList.get(0), pwd);
        Log.d("bb", "rtn=" + rtn);
        if (rtn != 0) {
            return;
        }
        Log.d("bb", "SOF_GetInstance");
        // Stored in the static app field, which getSignatureData checks for null before signing.
        app = SOF_K5DeviceLib.SOF_GetInstance("K5RSA");
        // 返回实例为空则操作失败。
        if (app == null) {
            SOF_K5DeviceLib.SOF_Disconnect();
        } else {
            int[] res = new int[1];
            rtn = app.SOF_Login(auth, res);
            Log.d("bb", "SOF_Login res= " + rtn);
            if (rtn != 0) {
                SOF_K5DeviceLib.SOF_Disconnect();
            } else {
                // getContainerName takes the first container, so a key with no containers makes
                // ArrayList.get(0) throw IndexOutOfBoundsException here.
                containerName = (String) getContainerName(app);
            }
        }
    }

    /**
     * 断开设备
     */
    public void deviceDisconnect() {
        SOF_K5DeviceLib.SOF_Disconnect();
    }

    private static SOF_K5AppLib app;

    /**
     * 获取P7签名结果
     *
     * @param p7Data 需要签名的数据
     * @return 返回P7签名的结果
     */
    private byte[] getSignatureData(byte[] p7Data) {
        byte[] Esignature = null;
        if (app != null) {
            Log.d("bb", "containerName=" + containerName);
            int[] DigestLen = new int[1];
            // The device signs the 20-byte SHA-1 digest of the whole array, not the raw data.
            byte[] digest = digest(p7Data, p7Data.length);
            DigestLen[0] = digest.length;
            // SOF_SignData writes the signature into this 2048-byte buffer and its real length
            // into SignedLen[0]; a nonzero return aborts with null.
            byte[] SignedData = new byte[2048];
            // 签名值长度
            int[] SignedLen = new int[1];
            if (app.SOF_SignData(containerName, signFlag, hashAlgo, digest, DigestLen[0], SignedData, SignedLen) != 0) {
                return null;
            }
            //获取证书
            try {
                byte[] userCert = new byte[4096];
                int[] userCertLen = new int[1];

                // The return code is not checked; userCertLen[0] limits how many bytes are parsed
                // as the X.509 certificate.
                app.SOF_ExportUserCert(containerName, signFlag, userCert, userCertLen);

                InputStream userCertIn = new ByteArrayInputStream(userCert, 0, userCertLen[0]);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate PKIuserCert = (X509Certificate) cf
                        .generateCertificate(userCertIn);
                userCertIn.close();
                Certificate[] userCerts = new Certificate[1];
                userCerts[0] = PKIuserCert;

                PKCS7SignedData signature = new PKCS7SignedData(userCerts, "SHA1");
                // The raw signature is trimmed to SignedLen[0] bytes, for example 256 of the 2048,
                // before getEncoded combines it with the original data.
                byte[] signedData = new byte[SignedLen[0]];
                System.arraycopy(SignedData, 0, signedData, 0, SignedLen[0]);
                Esignature = signature.getEncoded(p7Data, signedData);
                Log.d("bb", "" + new String(Esignature, "GBK"));
                Log.d("bb", "over");
            } catch (Exception e) {
                Esignature = null;
                e.printStackTrace();
            }
        }
        return Esignature;
    }

    private byte[] verifySignData;
    private byte[] verifyFileBuff;

    /**
     * 验证P7签名信息
     * @return 验证结果
     */
    public boolean verifyP7SignData() {

        try {
            // Parses the stored PKCS7 bytes and feeds in the whole file buffer before verify. If
            // either setter was skipped, the resulting exception is caught and false is returned.
            PKCS7SignedData rsp = new PKCS7SignedData(verifySignData);
            rsp.update(verifyFileBuff, 0, verifyFileBuff.length);
            return rsp.verify();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 获取签名信息
     *
     * @param b 需要签名的文件流
     * @return 返回签名的字节数组
     */
    public byte[] getSignP7Data(byte[] b) {
        byte[] bytes = getSignatureData(b);
        return bytes;
    }

    /**
     * Signs like getSignP7Data but also records the result length for getLength, for example len
     * 1500 for a 1500-byte result, or 0 when signing returns null.
     */
    public byte[] getSignP7Length(byte[] b) {
        byte[] bytes = getSignatureData(b);
        len = bytes == null ? 0 : bytes.length;
        return bytes;
    }

    public void setString(String s) {
        // Sets the static field, so the value is shared by all instances.
        SignTask.result = s;

    }

    public int getLength() {
        Log.d("bb", "len=" + len);
        return len;
    }

    /**
     * 设置P7签名的结果
     * @param data P7签名值
     */
    public void setSignatureData(byte[] data) {
        this.verifySignData = data;

    }

    /**
     * 设置签名的文件流
     * @param data 文件流
     */
    public void setFileData(byte[] data) {
        this.verifyFileBuff = data;

    }

    // 获取USB密钥的容器信息
    private String getContainerName(SOF_K5AppLib app) {

        String containerName = null;
        List<String> ContainerList = new ArrayList<String>();// 获取容器名称队列

        app.SOF_EnumContainers(ContainerList);

        containerName = (String) ContainerList.get(0);

        return containerName;
    }

    /**
     * 字节数组转化为16进制字符串
     *
     * @param bytes      字节数组
     * @param bytelength 字节数组的长度
     * @return 返回16进制字符串
     */
    @SuppressLint("DefaultLocale")
    private static String Byte2HexStr(byte[] bytes, int bytelength) {
        StringBuffer sb = new StringBuffer();
        String strHex;
        int i;
        for (i = 0; i < bytelength; i++) {
            // Masking with 0xFF keeps values in 0 to 255, so byte -1 becomes "ff" and then "FF"
            // rather than a sign-extended string.
            strHex = Integer.toHexString(bytes[i] & 0xFF);
            // Single digits get a leading zero, so 0x0A becomes "0A" and each byte yields exactly
            // two characters.
            if (strHex.length() == 1) {
                strHex = '0' + strHex;
            }
            sb.append(strHex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 生成SHA1 哈希
     *
     * @param data       哈希算法的字节数组
     * @param datalength 字节数组的长度
     * @return 返回生成的数组
     */
    public static byte[] digest(byte[] data, int datalength) {

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hashes only the first datalength bytes and returns the 20-byte SHA-1 digest.
        md.update(data, 0, datalength);
        byte[] digest = md.digest();

        return digest;
    }

    public byte[] stringToByte(String str, String encode) {

        byte[] buf = null;
        try {
            // A null or whitespace-only string gives an empty array; an unsupported encoding name
            // leaves buf null.
            buf = str == null || str.trim().equals("") ? new byte[0] : str.getBytes(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buf;
    }


    /**
     * Passed to both SOF_SignData and SOF_ExportUserCert, so the signature and the exported
     * certificate come from the same key flag.
     */
    private final static int signFlag = 1;

    private final static int hashAlgo = 2;

    /**
     * Follows the same steps as getSignatureData but uses the caller's library and container
     * instead of the static state. It returns null for a null lib or when the device signing
     * fails.
     */
    public byte[] getP7SignatureDataByKey(SOF_K5AppLib lib, String containerName, byte[] source){
        byte[] Esignature = null;
        if (lib == null) {
            return null;
        }
        int[] dgstLen = new int[1];
        byte[] pbDgst = digest(source, source.length);

        dgstLen[0] = pbDgst.length;
        byte[] SignedData = new byte[2048];
        int[] SignedLen = new int[1];

        if (lib.SOF_SignData(containerName, signFlag, hashAlgo, pbDgst, dgstLen[0], SignedData, SignedLen) != 0) {
            return null;
        }

        //获取证书
        try {
            byte[] userCert = new byte[4096];
            int[] userCertLen = new int[1];

            lib.SOF_ExportUserCert(containerName, signFlag, userCert, userCertLen);

            InputStream userCertIn = new ByteArrayInputStream(userCert, 0, userCertLen[0]);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate PKIuserCert = (X509Certificate) cf
                    .generateCertificate(userCertIn);
            userCertIn.close();
            Certificate[] userCerts = new Certificate[1];
            userCerts[0] = PKIuserCert;

            PKCS7SignedData signature = new PKCS7SignedData(userCerts,"SHA1");
            byte[] signedData = new byte[SignedLen[0]];
            System.arraycopy(SignedData, 0, signedData, 0, SignedLen[0]);
            // Unlike getSignatureData, the result is not logged, and any exception during
            // certificate export or encoding yields null.
            Esignature = signature.getEncoded(source, signedData);

        }catch(Exception e){
            Esignature = null;
            e.printStackTrace();
        }

        return Esignature;
    }

}

package com.almetix.openssl.signature;

/**
 * Description:openssl数字证书签名
 */
public class KGOpenSSLSignature {
    static {
        // The native library must load before any call to GetPKCS7Sign, so it is loaded once when
        // the class is first initialized.
        System.loadLibrary("opensslsign");
    }
    /**
     * 数字签名
     * @param Base64EncodeData  所要签名的数据
     * @param pfxcertfilepath 证书路径
     * @param password 证书密码
     * @return 所要签名的数据Base64编码后的签名字符串，如果返回NULL为签名失败。
     */
    public static native String GetPKCS7Sign(String Base64EncodeData,String pfxcertfilepath,String password);
}

// Stand-in for com.linsh.utilseverywhere (UtilsEverywhere), which is not served as a plain jar:
// only the members the project calls. The MD5 digest uses java.security.MessageDigest; the RSA
// operation is deliberately not implemented (see rsaPubDes).
package com.linsh.utilseverywhere;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * MD5 of the UTF-8 bytes of {@code data}, as 32 UPPER-case hex digits (the same case as the
     * project's own hex output, NativeInfo's MAC text). The value is the {@code sign} header of
     * account requests (HttpGameClient), so a server that checks it must compute the upper-case
     * form. Null is digested as the empty string.
     */
    public static String encryptMD5ToString(String data) {
        byte[] bytes = (data == null ? "" : data).getBytes(StandardCharsets.UTF_8);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[2 * i] = HEX[(digest[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[digest[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Would decode {@code data} with the RSA public key {@code key}. This stand-in does not
     * decrypt: the maker's key pair and the encrypted config are not available here, and the
     * config check of EncryptLoader stays in force. It always throws IOException, which
     * EncryptLoader.getAppInfo passes on as a failed config load; tests and runs place a parsed
     * AppInfo in EncryptLoader's cache from their own code instead.
     */
    public static byte[] rsaPubDes(byte[] data, byte[] key, int keySize, String transformation)
            throws IOException {
        throw new IOException("rsaPubDes is not available in this build: the encrypted app_info"
                + " cannot be decoded here");
    }
}

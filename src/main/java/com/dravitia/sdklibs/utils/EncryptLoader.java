/*
 * Loads the app_info asset, decrypts it with the embedded key, inflates the result and parses the
 * UTF-8 JSON into an AppInfo, which is cached in a static field. Later calls return the cached
 * object without touching the context. Read, decryption, inflation and parse failures are logged
 * and rethrown, and the cache stays empty, so the next call tries the whole load again.
 */
package com.dravitia.sdklibs.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.linsh.utilseverywhere.EncodeUtils;
import com.linsh.utilseverywhere.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class EncryptLoader {

    private static final String TAG = "EncryptLoader";

    private static AppInfo _appInfo;

    /**
     * Base64 text decoded on each load that misses the cache and handed to rsaPubDes below.
     */
    private final static String pubKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAyFEeXOowm1gYJP6qrUwf779GFo3+c/HU5v4zrgRYYqKLcwUX330om+wsju1qeuAIw2m2UjxmnxECqS9WZxJ0D40LspSc3CN/CoI0hlzcviPqiu++m3YOG6Al9RWePzwVRAo+GHHbtdZv4D6SXEcwmd6K8b2yv1fqF2z8J3Sqz3we8CQqNNNnSZnOvpr/k4jOIpjxMcE8XpNhHIpw7WgRr2Hu8JY3BQ37tONjShE2ZXxVsUgeRBpyjIAjtsh1Lw43nlvz2C1utbNUL+pG4TIA5DC1G7RLeyGCyQ/QpBV2eafucQ3hhyrIDl6SUPYxVu35owXjb2up6GTZH6r7T/VrxMo1WdIetLFT6z4kRNFJcYsfxTu/2bAeNYWgJBsZnkyM3NiushTmM7cSl3YysxyrWij3usOB+mXjXLluMgedX2421hCVzSjaNBQq+/5rkcHxDBkw+W9tLJztYz/P1thac5cdCfxu1ZNTH3XBNp1TRUSqVT/3eDPLq3D0NkcAafD3Q53sf1XZhBqG5xWLTfkV10S4Q8ZtWlYwTHgQq530KTkBVWx3mDVDSjamnjIpNvR85OXua99qNANCkpCDaFB3A/YcgRtRSloH8PnmT7MDm1AQmZaZNynot3jdakRE8pUR10U8S1hhfb1jGlaUGSteT96278/+vyvRN9KbYrxUMtECAwEAAQ==";

    public static final AppInfo getAppInfo(Context context) throws IOException, DataFormatException {
        if (_appInfo != null) {
            return _appInfo;
        }

        byte[] buffer;
        try {
            InputStream instream = context.getResources().getAssets().open("app_info");
            // The buffer is sized from available() and filled by a single read call.
            int length = instream.available();
            buffer = new byte[length];
            instream.read(buffer);
            instream.close();
        } catch (IOException e) {
            Log.e(TAG, "Load app info file failed");
            throw e;
        }
        Log.e(TAG, "Load app succ1");
        try {

            // Decryption comes before inflating because the stored bytes are compressed data that
            // was then encrypted; 4096 is the key size in bits passed to the helper, with PKCS#1
            // padding.
            byte[] decrypted = EncryptUtils.rsaPubDes(buffer, EncodeUtils.base64Decode(pubKey), 4096, "RSA/ECB/PKCS1Padding");
            // 解密后解压缩

            Inflater decompresser = new Inflater();
            decompresser.setInput(decrypted);
            // The output starts at the decrypted length and grows as needed; the 1024-byte buffer
            // is drained into it until the Inflater reports the stream finished.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(decrypted.length);
            byte[] decompressbuff = new byte[1024];
            while (!decompresser.finished()) {
                int count = decompresser.inflate(decompressbuff);
                bos.write(decompressbuff, 0, count);
            }
            byte[] result = bos.toByteArray();
            decompresser.end();

            String sAppInfo = new String(result, "UTF-8");
            Log.e(TAG, "Load app succ2");

            // parse the JSON into AppInfo
            _appInfo = JSON.parseObject(sAppInfo, AppInfo.class);
            return _appInfo;
        } catch (Exception e) {
            Log.e(TAG, "解析app info文件失败");
            throw e;
        }
    }

    public final static void setDebugAppInfo(AppInfo appInfo)
    {
    }
 }

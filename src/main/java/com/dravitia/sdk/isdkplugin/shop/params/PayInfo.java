package com.dravitia.sdk.isdkplugin.shop.params;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.linsh.utilseverywhere.StringUtils;

import java.util.zip.DataFormatException;

/**
 * 计费数据
 * SDK对象转JS对象，要注意对象中不能出现基本类型对象，即使是集合类型也不可以；
 * 否则结果会出现异常，如期望结果：[{"price":0.01}]，结果为这种：[{"price":{}}]
 */
public class PayInfo {
    public static String TAG = "PayInfo";
    /** the info for pay ui */
    public String title;                // 产品名称
    public double price;                // 价格
    public int count;                   // 购买数量
    public String currency;             // 货币符号
    /** the info for server to save pay record */
    public String coopOrder;            // 合作商给每笔交易的唯一标志
    /** the info for pay */
    public String productId;            // 计费代码（google play 计费代码）
    /** the statistics info*/
    public JSONObject extra = new JSONObject(); // 将一些信息通过该字段传到游戏方（请勿传送敏感信息，该字段目前未做加密处理），对应onPayResult

    /**
     * Declares DataFormatException but never throws it; every exception is caught and logged.
     */
    public void setCoopOrder(String newCoopOrder) throws DataFormatException {
        try {
            // empty order falls back to a placeholder; over 32 characters only logs a warning
            if (!StringUtils.isEmpty(newCoopOrder)) {
                coopOrder = newCoopOrder;

                // A value of 40 characters is still stored whole; only a warning is logged.
                if (newCoopOrder.length() > 32) {
                    Log.w(TAG, "coopOrder length shall limitted to 32 letters.");
                }
            } else {
                // Any empty or null value becomes the fixed placeholder "1234", so coopOrder is
                // never left empty.
                coopOrder = "1234";
            }
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }
}

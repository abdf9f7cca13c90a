// Stand-in for the Alipay SDK PayTask (not served): no payment can be made here, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> standInResult;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the answer payV2 gives from now on, as the test states it (null: back to the unpaid answer).
     * The stand-in itself never produces a paid answer.
     */
    public static synchronized void standInResult(Map<String, String> result) {
        standInResult = result == null ? null : new HashMap<>(result);
    }

    /** Answers resultStatus 6001 (the user left the payment), unless a test set an answer. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            if (standInResult != null) {
                return new HashMap<>(standInResult);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}

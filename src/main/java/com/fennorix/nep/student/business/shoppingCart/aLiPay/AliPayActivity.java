/*
 * Runs one Alipay payment for the order passed in the launching intent: onCreate reads content and
 * sign from the "pay" bundle and calls payOrder, which runs the SDK's blocking PayTask.pay on a
 * worker thread. The raw result returns to the main thread as message 1 on handler, is parsed by
 * PayResult and becomes a toast, and for success or failure also a broadcast before the activity
 * finishes. onDestroy clears handler and interrupts the thread so a late result is dropped.
 */
package com.fennorix.nep.student.business.shoppingCart.aLiPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fennorix.nep.student.R;

public class AliPayActivity extends Activity {

    private String content;
    private String sign;

    private String getSignType() {
        // Fixed sign-type field that payOrder appends after the signature.
        return "sign_type=\"RSA\"";
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    protected void payOrder(String content, String sign) {
        // Example: content a=1 and sign xyz give a=1&sign="xyz"&sign_type="RSA".
        final String orderInfo = content + "&sign=\"" + sign + "\"&"
                + getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AliPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                // handleMessage treats what = 1 as a payment result string in obj.
                msg.what = 1;
                msg.obj = result;
                // 页面销毁后 handler 已置空
                Handler currentHandler = handler;
                // Reading the field once into a local keeps onDestroy from nulling it between the
                // check and the send.
                if (currentHandler != null) {
                    currentHandler.sendMessage(msg);
                }
            }
        };

        // 在后台线程中调用
        payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "pay" bundle b is null and the next line throws, so callers must always supply
        // it.
        Bundle b = this.getIntent().getBundleExtra("pay");
        content = b.getString("content");
        sign = b.getString("sign");
        payOrder(content, sign);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a result already queued but not yet handled, so it cannot reach a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (payThread != null) {
            // Interrupting is only a request; if pay still returns, the runnable finds handler
            // null and drops the result.
            payThread.interrupt();
            payThread = null;
        }
    }

    private Thread payThread;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and can
     * show toasts and finish the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AliPayActivity.this,
                                getResources().getString(R.string.pay_success),
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("success");
                        // setPackage limits delivery to receivers inside this app.
                        intent.setPackage(getPackageName());
                        intent.putExtra("date", "success");
                        sendBroadcast(intent);
                        AliPayActivity.this.finish();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only shows a toast; no broadcast is sent and the
                            // activity stays open.
                            Toast.makeText(AliPayActivity.this,
                                    getResources().getString(R.string.pay_resulting),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(AliPayActivity.this,
                                    getResources().getString(R.string.pay_fail),
                                    Toast.LENGTH_SHORT).show();
                            // Failure reuses the "success" action, so receivers can tell the
                            // outcome only from the "date" extra.
                            Intent intent = new Intent();
                            intent.setAction("success");
                            intent.setPackage(getPackageName());
                            intent.putExtra("date", "faile");
                            sendBroadcast(intent);
                            AliPayActivity.this.finish();
                        }

                    }
                    break;
                }
                case 2: {

                    // Shows the checkout-result text followed by msg.obj.
                    Toast.makeText(
                            AliPayActivity.this,
                            getResources().getString(R.string.checkpout_result)
                                    + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };


}

/*
 * Drives the payment screen by handing each PaymentRequest call an anonymous Controller that
 * reacts on the attached PaymentView. Every Controller has the same shape: start shows a loading
 * dialog, stop cancels it, startFor turns the server Response into a view call, and stopFor passes
 * an error Response with the stored Context to ResponseHandler. View calls are guarded by
 * isViewAttached, so a detached view is skipped. Recharge and pay report success or show the
 * server message, loadPaymentInfo builds a PaymentBean, createPayment hands content and sign to
 * openAliPay, and loadTradeResult passes the data map on or reports failure.
 */
package com.fennorix.nep.student.business.shoppingCart.paymentFunction;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.OrderListBean;
import com.fennorix.nep.student.bean.PaymentBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentPresenter extends BasePresenter<PaymentView> {

    /**
     * Created once in the constructor and reused, so all five operations go through the same
     * PaymentRequest instance.
     */
    private PaymentRequest request;
    /**
     * Used only to hand to ResponseHandler in each stopFor; the view itself is always reached
     * through getView().
     */
    private Context context;

    public PaymentPresenter(Context context) {
        this.context = context;
        request = new PaymentRequest();
    }

    /**
     * Sends a recharge of the given amount with the password. On a succeeded Response the view
     * gets onPaySuccess; otherwise the server's resMsg is shown as a toast. The request layer
     * calls startFor from its saveResponse, so this branch runs for each response it saves.
     */
    public void recharge(long money, String alipayPassword) {
        request.recharge(new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (isViewAttached()) {
                    if (response.isSucceed()) {
                        getView().onPaySuccess();
                    } else {
                        getView().showToastMessage(response.getResMsg());
                    }
                }
            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response errorResp) {
                // Error responses go to the shared ResponseHandler rather than the view, so this
                // runs even when no view is attached.
                ResponseHandler.handleResponse(context, errorResp);
            }
        }, money, alipayPassword);
    }

    /**
     * Submits the given order numbers and, on success, copies the returned summary into a
     * PaymentBean for showPaymentInfo. An unsuccessful Response produces no view call here, and
     * only stop closes the dialog.
     */
    public void loadPaymentInfo(String orderNums) {
        request.submitOrder(new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    PaymentBean paymentBean = new PaymentBean();
                    paymentBean.setAccountBalance(response.getString("accountBalance"));
                    paymentBean.setCartTotalPrice(response.getString("cartTotalPrice"));
                    // isEnough is read as a plain object and cast, so the response must hold a
                    // Boolean or null under that key, or the cast throws ClassCastException.
                    paymentBean.setIsEnough((Boolean) response.getObject("isEnough"));
                    paymentBean.setOrderNum(response.getString("orderNum"));
                    paymentBean.setOrderId(response.getString("orderId"));
                    List<OrderListBean> orderListBeanLst = new ArrayList<>();
                    List<Map<String, String>> orderList = response.getListData("orderList");
                    // A missing or empty orderList leaves orderListBeanLst empty, so the bean
                    // always receives a non-null list.
                    if (orderList != null && orderList.size() > 0) {
                        for (Map<String, String> order : orderList) {
                            OrderListBean orderListBean = new OrderListBean();
                            // String.valueOf turns a missing key into the text "null" rather than
                            // a null reference; for example, an entry without teacherName yields
                            // the teacher name "null".
                            orderListBean.setCoursesName(String.valueOf(order.get("courseName")));
                            orderListBean.setId(String.valueOf(order.get("")));
                            orderListBean.setOrderActualPrice(String.valueOf(order.get("orderActualPrice")));
                            orderListBean.setTeacherName(String.valueOf(order.get("teacherName")));
                            orderListBeanLst.add(orderListBean);
                        }
                    }
                    paymentBean.setOrderList(orderListBeanLst);
                    getView().showPaymentInfo(paymentBean);
                }
            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response errorResp) {
                ResponseHandler.handleResponse(context, errorResp);
            }
        }, orderNums);
    }

    /**
     * Asks the server to create a payment for the trade order. On success the data map's sign and
     * content are handed to openAliPay, with content as the first argument. A failed response gets
     * no view call.
     */
    public void createPayment(String userId , double money, String tradeOrder) {
        request.createPayment(new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    // Both values are cast to String; an absent key gives null, which is passed on
                    // unchanged.
                    String sign = (String) response.getData().get("sign");
                    String content = (String) response.getData().get("content");
                    getView().openAliPay(content, sign);
                }
            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response errorResp) {
                ResponseHandler.handleResponse(context, errorResp);
            }
        }, userId, money, tradeOrder);
    }

    /**
     * Queries the outcome of a trade order. A succeeded Response passes its whole data map to
     * sendWeixinRequest, and any other Response triggers onPayFail.
     */
    public void loadTradeResult(String tradeOrder) {
        request.queryTradeResult(new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (isViewAttached()) {
                    if (response.isSucceed()) {
                        Map<String, Object> data = response.getData();
                        getView().sendWeixinRequest(data);
                    } else {
                        getView().onPayFail();
                    }
                }
            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response errorResp) {
                ResponseHandler.handleResponse(context, errorResp);
            }
        }, tradeOrder);
    }

    /**
     * Pays the listed orders with the password. Handling matches recharge: onPaySuccess on
     * success, and the server message as a toast otherwise.
     */
    public void pay(String orderIds, String alipayPassword) {
        request.pay(new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (isViewAttached()) {
                    if (response.isSucceed()) {
                        getView().onPaySuccess();
                    } else {
                        getView().showToastMessage(response.getResMsg());
                    }
                }
            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response errorResp) {
                ResponseHandler.handleResponse(context, errorResp);
            }
        }, orderIds, alipayPassword);
    }


}

/*
 * Turns cart model results into view calls, checking that a view is attached before each one.
 * loadCartPage and checkOrders each give the model an anonymous Controller whose startFor sorts
 * the result by type: a Response means the request failed, a list means items, and null means
 * none. start and stop show and hide the loading dialog, and stopFor passes a Response to
 * ResponseHandler with the stored context.
 */
package com.fennorix.nep.student.business.mine.shoppingCartFunction;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.CartBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartView<CartBean>> {
    private ShoppingCartModel cartModel = new ShoppingCartModel();
    private Context context;

    public ShoppingCartPresenter(Context context) {
        this.context = context;
    }

    public void showEmpty() {
        // getView() is null when no view is attached, so every forwarding method checks first.
        if (this.getView() != null) {
            this.getView().showEmptyView();
        }

    }

    public void showCartItems(List cartBeans) {
        if (this.getView() != null) {
            ((ShoppingCartView) this.getView()).showCartItems(cartBeans);
        }

    }

    /**
     * On success the model reloads page 1 with this same Controller, so the reloaded list, or null
     * when empty, reaches startFor below and only calls onRequestFinished, not showCartItems.
     */
    public void checkOrders(String orderId) {
        this.cartModel.checkOrders(new Controller() {
            @Override
            public void start() {
                ShoppingCartPresenter.this.showLoading("");
            }

            @Override
            public void startFor(Object o) {
                if (o != null) {
                    // A failure Response is ignored here; a list or null ends with
                    // onRequestFinished.
                    if (!(o instanceof Response)) {
                        ShoppingCartPresenter.this.onRequestFinished();
                    }
                } else {
                    ShoppingCartPresenter.this.onRequestFinished();
                }
            }

            @Override
            public void stop() {
                ShoppingCartPresenter.this.hideLoading();
            }

            @Override
            public void stopFor(Object o) {
                ResponseHandler.handleResponse(ShoppingCartPresenter.this.context, (Response) o);
            }
        }, orderId);
    }

    /**
     * page is the mode flag: 100 replaces the list and toggles load-more, any other value appends.
     */
    public void loadCartPage(String currPage, final int page) {
        this.cartModel.loadCartPage(new Controller() {
            @Override
            public void start() {
                ShoppingCartPresenter.this.showLoading("");
            }

            @Override
            public void startFor(Object o) {
                if (o != null) {
                    // In mode 101 a page with items is appended; an empty page after page 1 makes
                    // the model pass null, so appendCartItems receives null.
                    if (o instanceof Response) {
                        // A failed request disables load-more in either mode.
                        ShoppingCartPresenter.this.setLoadMoreEnabled(false);
                    } else if (page == 100) {
                        ShoppingCartPresenter.this.setLoadMoreEnabled(true);
                        ShoppingCartPresenter.this.showCartItems((List) o);
                    } else {
                        ShoppingCartPresenter.this.appendCartItems((List) o);
                    }
                } else if (page == 100) {
                    // Mode 100 with nothing to show disables load-more and shows the empty view.
                    ShoppingCartPresenter.this.setLoadMoreEnabled(false);
                    ShoppingCartPresenter.this.showEmpty();
                } else {
                    ShoppingCartPresenter.this.appendCartItems((List) null);
                }

            }

            @Override
            public void stop() {
                ShoppingCartPresenter.this.hideLoading();
            }

            @Override
            public void stopFor(Object o) {
                // o must be a Response or null; anything else throws ClassCastException here.
                ResponseHandler.handleResponse(ShoppingCartPresenter.this.context, (Response) o);
            }
        }, currPage, page);
    }

    public void setLoadMoreEnabled(boolean isEnable) {
        if (this.getView() != null) {
            this.getView().setLoadMoreEnabled(isEnable);
        }

    }

    public void appendCartItems(List cartBeans) {
        if (this.getView() != null) {
            ((ShoppingCartView) this.getView()).appendCartItems(cartBeans);
        }

    }

    public void showLoading(String tip) {
        if (this.getView() != null) {
            this.getView().showLoadingDialog(tip);
        }

    }

    public void onRequestFinished() {
        if (this.getView() != null) {
            this.getView().onRequestFinished();
        }

    }

    public void hideLoading() {
        if (this.getView() != null) {
            this.getView().cancelLoadingDialog();
        }

    }
}

/*
 * Opens the cart normally, then drives its display methods directly with two rows built by the row
 * helper, of which only the first is ticked. The pay label counts the ticked rows, refreshSummary
 * returns the ticked order numbers each followed by a comma, setAllChecked ticks every row, and
 * showEmptyView swaps the cart layout for the empty view.
 */
package com.fennorix.nep.student.business.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CartBean;
import com.fennorix.nep.student.business.mine.shoppingCartFunction.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Cart: its first page request fails on the blank service code inside the screen's own
 * try/catch, so the cart still opens; ticked rows are counted for payment, and an empty cart
 * shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    /**
     * Builds one cart row; its title is derived from the order number, and its price is kept as a
     * string.
     */
    private static CartBean row(String orderNum, String price, boolean checked) {
        CartBean bean = new CartBean();
        bean.setOrderNum(orderNum);
        bean.setPrice(price);
        bean.setTitle("Course " + orderNum);
        bean.setIsChecked(checked);
        return bean;
    }

    @Test
    public void tickedRowsAreCountedForPaymentAndAnEmptyCartShowsSo() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        List<CartBean> rows = new ArrayList<>();
        rows.add(row("A1", "1000", true));
        rows.add(row("A2", "500", false));
        cart.showCartItems(rows);
        // One of the two rows is ticked, so the label is go_pay, then 1, then the piece string.
        assertEquals(cart.getString(R.string.go_pay) + 1 + cart.getString(R.string.piece),
                ((TextView) cart.findViewById(R.id.tv_to_pay)).getText().toString());
        assertEquals("A1,", cart.refreshSummary());

        cart.setAllChecked(true);
        // After setAllChecked(true) both order numbers appear in list order, with a comma left
        // after the last one too.
        assertEquals("A1,A2,", cart.refreshSummary());

        cart.showEmptyView();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty_cart).getVisibility());
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.rl_shopcart).getVisibility());
    }
}

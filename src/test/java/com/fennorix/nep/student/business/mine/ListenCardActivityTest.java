/*
 * Tests the listening-card screen in two parts: opening it fully is expected to end with an
 * ArrayIndexOutOfBoundsException in the cause chain, and showCardData is then driven directly on a
 * screen that was only created. Each call to showCardData decides which layout is visible: isExist
 * 0 shows the empty layout with the buy label, isExist 1 shows the card layout with the
 * effect-date prefix followed by expireDate, and null shows the error layout.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Listening card: fetched on every resume, with no parameters, which the card request cannot
 * read; a missing card offers to buy one, an owned card shows its end date, and no answer shows
 * the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenCardActivityTest {

    @Test
    public void cardRequestStopsOnItsEmptyParameterList() {
        // the screen asks for the card with no parameters; the card model reads the first one
        assertStopsWith(ArrayIndexOutOfBoundsException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(ListenCardActivity.class).setup();
            }
        });
    }

    @Test
    public void cardStateChoosesWhatIsShown() {
        // Only create() is called; since the fetch runs on resume, stopping here keeps the
        // ArrayIndexOutOfBoundsException out of this test.
        ActivityController<ListenCardActivity> controller = Robolectric.buildActivity(ListenCardActivity.class).create();
        ListenCardActivity card = controller.get();

        card.showCardData(new Gson().fromJson("{\"isExist\":0}", ListenCardBean.class));
        assertEquals(View.VISIBLE, card.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(card.getString(R.string.buy_immediately),
                ((TextView) card.findViewById(R.id.tv_shopping_cart)).getText().toString());

        card.showCardData(new Gson().fromJson("{\"isExist\":1,\"expireDate\":\"2030-01-01\"}", ListenCardBean.class));
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_layout).getVisibility());
        // The date text is the card_effect_date string with expireDate appended unchanged, exactly
        // as it came in the JSON.
        assertEquals(card.getString(R.string.card_effect_date) + "2030-01-01",
                ((TextView) card.findViewById(R.id.tv_card_date)).getText().toString());

        card.showCardData(null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.error_layout).getVisibility());
    }
}

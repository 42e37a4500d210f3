package com.fennorix.nep.student.widget.customviewpager;

import android.support.v7.widget.CardView;

interface CardSource {

    /**
     * @return cardElevation size
     */
    int getMaxElevation();

    /**
     * CardView interface
     *
     * @param position item position
     * @return card
     */
    CardView getCardView(int position);

    /**
     * @return the number of items
     */
    int getCount();
}

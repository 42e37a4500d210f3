/*
 * Scales and raises cards as the pager scrolls: attach registers it as a page-change listener and
 * stores the CardSource, and onPageScrolled enlarges the card being left and the card being
 * reached in proportion to the offset, comparing each offset with the last one to tell the
 * direction.
 */
package com.fennorix.nep.student.widget.customviewpager;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class CardTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private CardSource cardSource;//CardView interface
    /**
     * Extra scale at full focus; 0.2 makes a centred card 1.2 times its normal size.
     */
    private float scaleStep = 0.1f;//cardViewScale
    /**
     * Offset from the previous callback; a larger previous value means the scroll is moving left.
     */
    private float lastOffset;
    private String tag="";

    public CardTransformer() {
    }

    public void setScaleStep(float scaleFactor) {
        scaleStep = scaleFactor;

    }

    public void attach(ViewPager viewPager, CardSource cardSource) {
        viewPager.addOnPageChangeListener(this);
        this.cardSource = cardSource;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        boolean goingLeft = lastOffset > offset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // Going left, position is the page on the left, so the current card is position + 1
            // and realOffset rises from 0 as that card leaves.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - offset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = offset;
        }
        //不越下标
        if(realCurrentPosition > cardSource.getCount() - 1 || nextPosition >cardSource.getCount() - 1 ) return;
        // This could be null in case we swipe from end to first item
        CardView currentCard = cardSource.getCardView(realCurrentPosition);
        if (currentCard != null) {
            // With scaleStep 0.2, maximum elevation 40 and realOffset 0.25, the current card gets
            // scale 1.15 and elevation 30, the next card 1.05 and 10.
            currentCard.setScaleX((1 + scaleStep * (1 - realOffset)));
            currentCard.setScaleY((1 + scaleStep * (1 - realOffset)));
            currentCard.setCardElevation((cardSource.getMaxElevation() * (1 - realOffset)));
        }
        CardView nextCard = cardSource.getCardView(nextPosition);
        if (nextCard != null) {
            nextCard.setScaleX((1 + scaleStep * realOffset));
            nextCard.setScaleY((1 + scaleStep * realOffset));
            nextCard.setCardElevation((cardSource.getMaxElevation() * realOffset));
        }
        // Reset the "scale" of the card 2 positions away
        if (realOffset == 1.0f) {
            CardView backwardCard = null;
            // Both branches apply only when moving left: the card two places right of the target
            // is reset if that index is below the count, otherwise the one two places left if that
            // index is above 0.
            if (goingLeft && nextPosition + 2 < cardSource.getCount() ) {
                backwardCard = cardSource.getCardView(nextPosition + 2);
            } else if (goingLeft && nextPosition - 2 >0 ) {
                backwardCard = cardSource.getCardView(nextPosition - 2);
            }
            if (backwardCard != null) {
                backwardCard.setCardElevation(0);
                backwardCard.setScaleX(1.f);
                backwardCard.setScaleY(1.f);
            }
        }
        lastOffset = offset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

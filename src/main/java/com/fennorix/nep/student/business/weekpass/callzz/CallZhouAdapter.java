/*
 * Binds each search-result row: it renders the question HTML in a WebView, shows either a
 * reservation button or a reserved marker, and forwards taps to listeners set by the activity.
 * lockState, set after a successful reservation, disables the row buttons on the next bind.
 * joinTopicIds turns the current items into the sameTopics parameter.
 */
package com.fennorix.nep.student.business.weekpass.callzz;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ReservationBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;

import java.util.List;

public class CallZhouAdapter extends BaseListAdapter<ReservationBean.DataEntity.ListEntity> {

    private SectionClickListener webClickListener;
    private SectionClickListener reservationListener;

    /**
     * -1 means unlocked. Any other value disables every row's button when rows are bound, so
     * notifyDataSetChanged is needed for a change to show.
     */
    private int lockState = -1;

    public CallZhouAdapter(Context context, List<ReservationBean.DataEntity.ListEntity> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public void bindView(int position, ViewHolder vh, final ReservationBean.DataEntity.ListEntity entity) {

        WebView webView = vh.findView(R.id.question_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Prefixing "" passes a String even when the content is null; a null base URL loads the
        // markup with about:blank as its base.
        webView.loadDataWithBaseURL(null,"" + entity.getContent(), "text/html", "UTF-8", null); //加载并显示html代码
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Non-focusable and disabled, so the WebView only displays; the tap that expands a row is
        // handled by the layout_web listener below.
        webView.setFocusable(false);
        webView.setEnabled(false);
        Button rBut = vh.findView(R.id.btn_reservation) ;
        if (lockState != -1)
            rBut.setEnabled(false);
        else
            rBut.setEnabled(true);
        // Reserved rows swap the button for the already-reserved image.
        if ( entity.isReservaed() )
        {
            rBut.setVisibility(View.GONE) ;
            vh.findView(R.id.imag_already_reservation).setVisibility(View.VISIBLE) ;
        }else
        {
            rBut.setVisibility(View.VISIBLE) ;
            vh.findView(R.id.imag_already_reservation).setVisibility(View.GONE) ;
        }


        // The listener captures this row's entity, so the callback receives the item rather than a
        // position.
        rBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reservationListener != null)
                    reservationListener.onSelected(entity);
            }
        });


        View layoutView = vh.findView(R.id.layout_web);

        //点击展开解析
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webClickListener != null)
                    webClickListener.onSelected(entity);
            }
        });
    }


    public void setWebClickListener(SectionClickListener webClickListener) {
        this.webClickListener = webClickListener;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }


    public void setReservationListener(
            SectionClickListener reservationListener) {
        this.reservationListener = reservationListener;
    }


    /**
     * Appends each item's topic id with a trailing comma, e.g. ids 12 and 34 give "12,34,". A null
     * or empty list gives "", which the model then leaves out of the request.
     */
    public String joinTopicIds()
    {
        String ids="";
        if(items != null )
        {
            for (int i = 0 ; i < items.size() ; i ++)
            {
                ids += items.get(i).getTopicId() +",";
            }
        }
        return ids ;
    }
}

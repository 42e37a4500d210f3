/*
 * A quantity picker made of an edit field between minus and plus buttons. Clicks and typing both
 * update selectedCount, which is kept at or below goodsStorage, and the optional listener hears
 * about each edit and whether the count is zero. Typed text goes through afterTextChanged, and
 * every setText in this class re-enters that watcher before the calling method continues. The
 * toast wording depends on whether goodsStorage equals maxPrize, but the limit applied is
 * goodsStorage in both branches.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.nep.student.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private EditText amountEditText;
    private TextView subButton, addButton;
    private AmountChangeListener amountChangeListener;
    private int selectedCount = 0;   //当前购买的数量
    private int goodsStorage = 1;    //商品库存
    /**
     * Only compared with goodsStorage to choose the toast text; it never limits the count itself.
     */
    private int maxPrize = 0;
    private Context context;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountEditText = (EditText) findViewById(R.id.et_content);
        subButton = (TextView) findViewById(R.id.tv_sub);
        addButton = (TextView) findViewById(R.id.tv_add);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        amountEditText.addTextChangedListener(this);
        // The watcher is already attached, so this setText runs afterTextChanged with "0", which
        // only moves the cursor because the listener is still null.
        amountEditText.setText(String.valueOf(selectedCount));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The field is re-read on each click so typed values count; an empty field is treated as
        // 0.
        if (TextUtils.isEmpty(amountEditText.getText().toString())) {
            selectedCount = 0;
        } else {
            selectedCount = Integer.valueOf(amountEditText.getText().toString());
        }
        if (id == R.id.tv_sub) {
            // Minus stops at zero: a count of 0 stays 0 and the text is not reset.
            if (selectedCount >= 1) {
                --selectedCount;
                amountEditText.setText(String.valueOf(selectedCount));
            }
        } else if (id == R.id.tv_add) {
        	if(goodsStorage==maxPrize){
        		if (selectedCount < goodsStorage) {
            		++selectedCount;
                	amountEditText.setText(String.valueOf(selectedCount));
                } else {
                	Toast.makeText(context, "超出最大可兑换数量！", Toast.LENGTH_SHORT).show();
                }
        	}else{
        		if (selectedCount < goodsStorage) {
                    ++selectedCount;
                	amountEditText.setText(String.valueOf(selectedCount));
                } else {
                	Toast.makeText(context, "没有那么多赞哦！", Toast.LENGTH_SHORT).show();
                }
        	}
            
        }
        // Sent after every click even when the count did not change, so listeners can receive the
        // same state repeatedly.
        if (selectedCount > 0) {
            if (amountChangeListener != null) {
                amountChangeListener.onEmptyStateChanged(false);
            }
        } else {
            if (amountChangeListener != null) {
                amountChangeListener.onEmptyStateChanged(true);
            }
        }
        amountEditText.clearFocus();
    }

    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
        // The new limit becomes the shown count; this setText runs afterTextChanged and
        // onAmountEdited before the empty-state callback below fires.
        amountEditText.setText(String.valueOf(goodsStorage));
        if (goodsStorage > 0) {
            if (amountChangeListener != null) {
                amountChangeListener.onEmptyStateChanged(false);
            }
        } else {
            if (amountChangeListener != null) {
                amountChangeListener.onEmptyStateChanged(true);
            }
        }
    }

    public void setMaxPrize(int maxPrize) {
		this.maxPrize = maxPrize;
	}

	public void setOnAmountChangeListener(AmountChangeListener amountChangeListener) {
        this.amountChangeListener = amountChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入的内容变化的监听
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field is ignored here, so selectedCount keeps its last value until the next
        // click reads the empty text as 0.
        if (!s.toString().isEmpty()) {
            selectedCount = Integer.valueOf(s.toString());
            if(goodsStorage==maxPrize){
            	if (selectedCount > goodsStorage) {
                    Toast.makeText(context, "超出最大可兑换数量！", Toast.LENGTH_SHORT).show();
                }
            }else {
            	if (selectedCount > goodsStorage) {
                    Toast.makeText(context, "没有那么多赞哦！", Toast.LENGTH_SHORT).show();
                }
			}
            // Typed values above the limit are clamped: with storage 5, typing 12 shows a toast,
            // and setText("5") re-enters this method, which leaves selectedCount at 5.
            if (selectedCount > goodsStorage) {
                amountEditText.setText(String.valueOf(goodsStorage));
            }
            // Fires for every non-empty change, including the nested ones caused by setText in
            // this class.
            if (amountChangeListener != null)
                amountChangeListener.onAmountEdited(amountEditText);

            String number = s.toString();
            // Removes one leading zero per pass; the replace re-triggers this watcher, so "007"
            // becomes "07" and then "7".
            if (s.toString().length() > 1 && number.startsWith("0")) {
                s.replace(0, 1, "");
            }
            amountEditText.setSelection(amountEditText.getText().length());//随输入光标回到末尾

        }
    }

    public String getExchangeCount() {
        return amountEditText.getText().toString();
    }

    public interface AmountChangeListener {
        void onAmountEdited(EditText amountView);

        void onEmptyStateChanged(boolean isEmpty);
    }
}

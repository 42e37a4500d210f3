/*
 * Button that keeps a checked flag and shows it as a checked or unchecked background drawable. It
 * reports each change to at most one listener. toggle flips the state, while setIsChecked sets it
 * directly and notifies even when the value is unchanged.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.fennorix.nep.student.R;

/**
 * @model 选择按钮
 */
public class CheckButton extends Button {
    /**是否选中*/
    private boolean  checked = false;

    public CheckButton(Context context) {
        super(context);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public boolean isChecked(){
        return checked;
    }
    
    /**切换选中状态*/
    public void toggle(){
        // Branches on the old state: the background and callback match the new state. The flag
        // flips only after the listener returns, so isChecked() inside the callback still gives
        // the previous value.
        if(checked){
            setBackgroundResource(R.drawable.ic_unchecked);
            if(listener!=null){
                listener.onUnchecked(this);
            }
        } else{
            setBackgroundResource(R.drawable.ic_checked);
            if(listener!=null){
                listener.onChecked(this);
            }
        }
        checked = !checked;
    }
    
    
    /**
     * 设置状态
     */
    public void setIsChecked(boolean isChecked){
       checked = isChecked;
        if(checked){
            setBackgroundResource(R.drawable.ic_checked);
            if(listener!=null){
                listener.onChecked(this);
            }
        } else{
            setBackgroundResource(R.drawable.ic_unchecked);
            if(listener!=null){
                listener.onUnchecked(this);
            }
        }
    }
    
    
    /**状态监听接口*/
    private CheckedStateListener listener;
    
    public interface CheckedStateListener{
        public void onUnchecked(View view);
        public void onChecked(View view);
    
    }

    /**
     * A null argument is ignored, so this method cannot clear a listener that is already set.
     */
    public void setOnCheckedStateChangeListener(CheckedStateListener listener) {
        if(listener!=null){
            this.listener = listener;
        }
    }
    
}

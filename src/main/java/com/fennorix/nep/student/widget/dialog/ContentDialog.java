/*
 * Shows a dialog from any layout resource passed to Builder.build and fills only the views that
 * layout contains: confirm and cancel buttons, a close image, a current-date label, a description
 * text and a WebView. Content, HTML and listeners live in static fields. setContent and
 * setHtmlContent must be called before build, because bindViews reads them once while inflating.
 * Listeners are read at click time, so they may be set after build. Each click runs its listener,
 * or cancels the dialog when none is set. cancel() destroys the WebView and clears most static
 * fields, but htmlContent is left as is for the next build.
 */
package com.fennorix.nep.student.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.DateUtils;

import java.util.Date;

public class ContentDialog extends Dialog {
    /**
     * Static fields hold state for the most recently built dialog only, so building another
     * replaces it for every instance.
     */
    private static View contentView;
    private static ActionListener confirmListener;
    private static ActionListener cancelListener;
    private static Button cancelButton;
    private static Button confirmButton;
    private static SpannableStringBuilder content;
    private static ActionListener closeListener;
    private static WebView webView;
    private static String htmlContent;

    public ContentDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Read in bindViews, so it only affects dialogs built after this call.
     */
    public static void setContent(SpannableStringBuilder str) {
        content = str;
    }

    public static void setHtmlContent(String content) {
        htmlContent = content;
    }

    /**
     * Returns the layout of the latest built dialog, or null after cancel.
     */
    public View getContentView() {
        return contentView;
    }

    public void setCloseListener(ActionListener listener) {
        closeListener = listener;
    }

    /**
     * Has no effect when the layout lacks btn_active_sure or after cancel has cleared the button.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }

    public void setConfirmListener(ActionListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(ActionListener listener) {
        cancelListener = listener;
    }

    public interface ActionListener {
        void onClick();
    }

    /**
     * super.cancel() runs first, then the WebView is destroyed and the references are dropped.
     * content.clear() empties the very builder passed to setContent, so the caller's
     * SpannableStringBuilder is emptied too.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (contentView != null) {
            contentView = null;
        }
        if (confirmListener != null) {
            confirmListener = null;
        }
        if (cancelListener != null) {
            cancelListener = null;
        }
        if (closeListener != null) {
            closeListener = null;
        }
        if (cancelButton != null) {
            cancelButton = null;
        }
        if (confirmButton != null) {
            confirmButton = null;
        }
        if (content != null) {
            content.clear();
            content = null;
        }
    }


    public static class Builder {
        private Context context;

        /**
         * Create the custom dialog
         */
        public ContentDialog build(Context context, final int resId) {
            this.context = context;
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ContentDialog dialog = new ContentDialog(context, R.style.Dialog);
            View layout = bindViews(inflater, resId, dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            return dialog;
        }

        private View bindViews(LayoutInflater inflater, int resId, final ContentDialog dialog) {
            View layout = inflater.inflate(resId, null);
            // Stored statically so getContentView can return it.
            contentView = layout;

            confirmButton = (Button) layout.findViewById(R.id.btn_active_sure);
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the button only cancels. With a listener, closing is
                        // left to that listener, as DialogManager does.
                        if (confirmListener != null) {
                            confirmListener.onClick();
                        } else {
                            dialog.cancel();
                        }
                    }
                });
            }
            cancelButton = (Button) layout.findViewById(R.id.btn_native_cancel);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.onClick();
                        } else {
                            dialog.cancel();
                        }
                    }
                });
            }
            TextView tv_current_date = (TextView) layout.findViewById(R.id.current_date);
            if (tv_current_date != null) {
                tv_current_date.setText(DateUtils.formatDate(new Date()));
            }
            TextView tv_des = (TextView) layout.findViewById(R.id.tv_des);
            if (tv_des != null) {
                // Without setContent, tv_des keeps the text from the layout.
                if (content != null) {
                    tv_des.setText(content);
                }
            }
            View closeView = layout.findViewById(R.id.img_close);
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeListener != null) {
                            closeListener.onClick();
                        } else {
                            dialog.cancel();
                        }
                    }
                });
            }
            //填充WebView
            WebView webView = (WebView) layout.findViewById(R.id.my_webview);
            if (webView != null) {
                // The WebView is configured and kept statically only when HTML was set. Otherwise
                // it is left untouched and cancel has nothing to destroy.
                if (htmlContent != null) {
                    ContentDialog.webView = webView;
                    ContentDialog.webView.getSettings().setJavaScriptEnabled(true);
                    ContentDialog.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setBuiltInZoomControls(false);
                    webView.getSettings().setSupportZoom(false);
                    webView.getSettings().setDisplayZoomControls(false);
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    ContentDialog.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    // Not focusable and disabled, so the page does not take input focus away from
                    // the dialog's buttons.
                    ContentDialog.webView.setFocusable(false);
                    ContentDialog.webView.setEnabled(false);
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(htmlContent);
                    // With a null base URL the HTML has no page origin, so relative links and
                    // images in it have nothing to resolve against.
                    ContentDialog.webView.loadDataWithBaseURL(null, "" + stringBuffer, "text/html", "UTF-8", null);
                }
            }
            return layout;
        }
    }
}

/*
 * Shows the bundled protocol.html asset in a WebView with JavaScript enabled, over the
 * dialog_protocol layout, and the close text dismisses the dialog. The page starts loading in the
 * constructor, before the dialog is shown.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennorix.nep.student.R;

public class ProtocolDialog extends GenericDialog {

    private WebView webView;
    private TextView closeText;

    public ProtocolDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_protocol);
        webView = (WebView) findViewById(R.id.web_protocol);
        webView.getSettings().setJavaScriptEnabled(true);
        //加载需要显示的网页
        webView.loadUrl("file:///android_asset/protocol.html");
        closeText = (TextView) findViewById(R.id.tv_close);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                dismiss();
            }
        });
    }
}

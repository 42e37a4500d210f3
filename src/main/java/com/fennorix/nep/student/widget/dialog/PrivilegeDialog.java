/*
 * Shows a congratulation dialog with a title and subtitle over the dialog_privilege layout. The
 * close image dismisses the dialog. The input text calls the ClickListener given to setListener,
 * so setListener must be called before that view can be clicked.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;

public class PrivilegeDialog extends GenericDialog {

    private TextView congratulationsText;
    private TextView congratulationsTwoText;
    private ImageView closeImage;
    private TextView inputText;
    private ClickListener listener;
    private String title;
    private String subtitle;


    public PrivilegeDialog(Context context, String title, String subtitle) {
        super(context);
        setContentView(R.layout.dialog_privilege);
        // Assigned before initViews, which reads both strings.
        this.title = title;
        this.subtitle = subtitle;
        initViews();
    }

    /**
     * GenericDialog's initViews is private, so this method does not override it. Both run: that
     * one inside super(), this one below it.
     */
    private void initViews() {
        congratulationsText = (TextView) findViewById(R.id.tv_congratulations);
        congratulationsTwoText = (TextView) findViewById(R.id.tv_congratulations_two);
        inputText = (TextView) findViewById(R.id.tv_input);
        closeImage = (ImageView) findViewById(R.id.iv_over);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        congratulationsText.setText(title);
        congratulationsTwoText.setText(subtitle);
        inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public interface ClickListener {
        void onClick();
    }

    public void setListener(ClickListener l) {
        listener = l;
    }
}

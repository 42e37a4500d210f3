/*
 * Shows a non-cancelable dialog with two four-column grids of grade chips. Each grid is backed by
 * its own GradeAdapter: highAdapter holds the first six grade options and feeds rv_primary, and
 * primaryAdapter holds the rest and feeds rv_high. A tap highlights one chip across both grids,
 * saves its name as the temp grade in UserSession, reports the GradeBean to the listener and
 * closes the dialog.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.GradeBean;

public class GradeDialog extends Dialog implements GradeAdapter.OnItemClickListener {

    private RecyclerView highRecycler;
    private RecyclerView primaryRecycler;
    private Context context;
    private GradeAdapter highAdapter;
    private GradeAdapter primaryAdapter;
    private OnGradeSelectedListener listener;

    public GradeDialog(@NonNull Context context, OnGradeSelectedListener listener) {
        super(context, R.style.transparentDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_direct);
        setCanceledOnTouchOutside(false);
        // The user cannot dismiss without choosing, since both back and outside touches are
        // disabled.
        setCancelable(false);
        this.applyWindowLayout();
        this.initRecyclers();
        this.bindAdapters();
    }


    private void applyWindowLayout() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height sized to content.
            params.width = -1;
            params.height = -2;
            window.setAttributes(params);
        }
    }

    /**
     * The adapters exist only after onCreate runs, when the dialog is first created or shown, so
     * selectGrade must not be called before that.
     */
    private void initRecyclers() {
        this.primaryRecycler = (RecyclerView) this.findViewById(R.id.rv_primary);
        this.highRecycler = (RecyclerView) this.findViewById(R.id.rv_high);
        this.primaryRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.highRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.highAdapter = new GradeAdapter(this.context);
        this.highAdapter.loadPrimaryGrades();
        this.primaryRecycler.setAdapter(this.highAdapter);
        this.primaryAdapter = new GradeAdapter(this.context);
        this.primaryAdapter.loadHighGrades();
        this.highRecycler.setAdapter(this.primaryAdapter);
    }

    private void bindAdapters() {
        this.highAdapter.setOnItemClickListener(this);
        this.primaryAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        // The adapter reference identifies which grid was tapped; the other grid is cleared so
        // that only one chip stays highlighted.
        if (adapter == this.highAdapter) {
            this.highAdapter.setSelectedPosition(position);
            this.primaryAdapter.setSelectedPosition(-1);
            // The temp grade is written only when a listener is present, but the dialog closes
            // either way.
            if (listener != null) {
                UserSession.setTempGrade(((GradeBean) this.highAdapter.getGrades().get(position)).getSubjectName());
                listener.onGradeSelected(((GradeBean) this.highAdapter.getGrades().get(position)));
            }
        } else {
            this.highAdapter.setSelectedPosition(-1);
            this.primaryAdapter.setSelectedPosition(position);
            if (listener != null) {
                UserSession.setTempGrade(((GradeBean) this.primaryAdapter.getGrades().get(position)).getSubjectName());
                listener.onGradeSelected(((GradeBean) this.primaryAdapter.getGrades().get(position)));
            }
        }
        this.dismiss();
    }

    /**
     * Clears both grids, then marks the matching name in whichever grid holds it; selectByName
     * does not redraw, so both adapters are notified here.
     */
    public void selectGrade(String gradeName) {
        this.highAdapter.setSelectedPosition(-1);
        this.primaryAdapter.setSelectedPosition(-1);
        this.highAdapter.selectByName(gradeName);
        this.primaryAdapter.selectByName(gradeName);
        this.highAdapter.notifyDataSetChanged();
        this.primaryAdapter.notifyDataSetChanged();
    }

    public interface OnGradeSelectedListener {
        void onGradeSelected(GradeBean grade);
    }
}

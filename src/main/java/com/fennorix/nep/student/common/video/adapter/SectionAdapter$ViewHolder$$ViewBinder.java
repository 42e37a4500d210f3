/*
 * Wires the four views of a SectionAdapter row holder through ButterKnife. bind finds each
 * required view by id in the row, casts it to the field's type and stores it on the holder, and
 * unbind clears the same fields. findRequiredView fails with the quoted field description when the
 * layout lacks an id, so these ids must match the holder's @Bind annotations.
 */
package com.fennorix.nep.student.common.video.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.nep.student.R;

public class SectionAdapter$ViewHolder$$ViewBinder<T extends SectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.preview, "field 'previewImg'");
        target.previewImg = finder.castView(view, R.id.preview, "field 'previewImg'");
        view = finder.findRequiredView(source, R.id.page, "field 'pageTv'");
        target.pageTv = finder.castView(view, R.id.page, "field 'pageTv'");
        view = finder.findRequiredView(source, R.id.course, "field 'courseTv'");
        target.courseTv = finder.castView(view, R.id.course, "field 'courseTv'");
        view = finder.findRequiredView(source, R.id.section_num, "field 'sectionNum'");
        target.sectionNum = finder.castView(view, R.id.section_num, "field 'sectionNum'");
    }

    @Override
    public void unbind(T target) {
        target.previewImg = null;
        target.pageTv = null;
        target.courseTv = null;
        target.sectionNum = null;
    }
}

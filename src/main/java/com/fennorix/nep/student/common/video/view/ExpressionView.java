/*
 * Builds an expression panel in code. Each ExpressionEntity becomes a Result carrying its resource
 * id and text, and the adapter lays these out in the given number of columns. All taps go to one
 * ConnectionCallback. Only the position decides which callback runs, so any item at a position
 * past the expressions is treated as the delete key.
 */
package com.fennorix.nep.student.common.video.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fennorix.model.Result;
import com.fennorix.nep.student.bean.ExpressionEntity;
import com.fennorix.nep.student.common.video.adapter.ExpressionAdapter;
import com.fennorix.nep.student.common.video.listener.ConnectionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情格子加一个删除键。选中表情时以 onFailure(表情) 回调，点删除键时回调 onReady()
 */
public class ExpressionView extends LinearLayout {
    /** 面板里的表情：图片资源与对应文字；项目中没有表情图片，所以为空，只有删除键 */
    private static final ExpressionEntity[] EXPRESSIONS = new ExpressionEntity[0];

    /**
     * Null until set, and taps before then are ignored.
     */
    private ConnectionCallback onEmotionSelectedListener;

    public ExpressionView(Context context, int columns) {
        super(context);
        final List<Result> expressions = new ArrayList<>();
        for (ExpressionEntity entity : EXPRESSIONS) {
            Result result = new Result();
            result.code = entity.resId;
            result.message = entity.character;
            expressions.add(result);
        }
        final ExpressionAdapter adapter = new ExpressionAdapter(context, expressions, columns);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(columns);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Result item = (Result) adapter.getItem(position);
                if (item == null || onEmotionSelectedListener == null) {
                    return;
                }
                // With EXPRESSIONS empty, every position is at or past the size, so any tapped
                // non-null item calls onReady.
                if (position >= expressions.size()) {
                    onEmotionSelectedListener.onReady();
                } else {
                    onEmotionSelectedListener.onFailure(item);
                }
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnEmotionSelectedListener(ConnectionCallback listener) {
        this.onEmotionSelectedListener = listener;
    }
}

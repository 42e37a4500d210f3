/*
 * Feeds a grid of expression images followed by one delete cell, from a list of Result entries
 * whose code field holds a drawable id. The constructor decides once whether the list is shorter
 * than one row. getCount, getItem and getView all use that flag and the same position formula to
 * find the delete cell, so they must change together. Positions between the last expression and
 * the delete cell show as hidden cells, and getItem returns null for them.
 */
package com.fennorix.nep.student.common.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennorix.model.Result;
import com.fennorix.nep.student.R;

import java.util.List;

public class ExpressionAdapter extends BaseAdapter {
    private List<Result> expressions;
    private Context context;
    private int columns = 7;
    private boolean fewerThanColumns = false;

    public ExpressionAdapter(Context context, List<Result> expressions, int columns) {
        this.context = context;
        this.expressions = expressions;
        this.columns = columns;
        // Computed only here, so the flag does not follow later changes to the list, and
        // expressions must be non-null.
        if (columns > expressions.size()) {
            fewerThanColumns = true;
        }
    }

    @Override
    public int getCount() {
        if (fewerThanColumns) {
            return expressions.size() + 1;
        } else {
            // Example: 10 expressions and 7 columns give 10 + 3 + 1 = 14 cells, where 10 to 12 are
            // padding and 13 is the delete cell. Columns must be non-zero here because of the
            // remainder.
            return expressions.size() + (expressions.size() % columns) + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // The last cell is the delete key
        if ((fewerThanColumns && position == expressions.size())
                || (!fewerThanColumns && position == expressions.size() + expressions.size() % columns)) {
            // A new Result is built on every call, carrying the delete drawable and marker text so
            // callers can tell it apart from a real expression.
            Result result = new Result();
            result.code = R.drawable.iv_delete_expression;
            result.message = "[delete]";
            return result;
        }
        return expressions != null && expressions.size() > position ? expressions
                .get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ExpressionHolder holder = null;
        if (convertView == null) {
            holder = new ExpressionHolder();
            convertView = View.inflate(context, R.layout.item_expression_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_expression_view);
            convertView.setTag(holder);
        } else {
            holder = (ExpressionHolder) convertView.getTag();
        }
        // Reset before branching because a recycled view may have been hidden for a padding cell.
        holder.imageView.setVisibility(View.VISIBLE);
        if (position < expressions.size()) {
            holder.imageView.setImageResource(((Result) expressions.get(position)).code);
        } else {
            if ((fewerThanColumns && position == expressions.size())
                    || (!fewerThanColumns && position == expressions.size() + expressions.size() % columns)) {
                holder.imageView.setImageResource(R.drawable.iv_delete_expression);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        }
        return convertView;

    }

    class ExpressionHolder {
        ImageView imageView;
    }
}

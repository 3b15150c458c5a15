/*
 * Backs a grid of number buttons with two selection sets. Callers add or remove labels in the one
 * set and the index set, and each redraw marks a cell as selected when its label is in either set.
 * Cells come either from a string array or, for higher type values, from one string shown in a
 * single cell. The type given to the constructor decides which source getCount, getItem and
 * getView read, so it has to fit the constructor used.
 */
package com.dallazo.sls_app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GridViewLuckRaceAdapter extends BaseAdapter {

    private HashSet<String> oneSet = new HashSet<>();//**单号区最终要的key集合

    private HashSet<String> indexSet = new HashSet<>();// 位置的keysSet

    private Context context;

    private String[] Numbers;
    private String Number;

    /**
     * Chooses the data source: 5 or less shows the whole array, 7 or more shows the single string,
     * and 6 gives one cell drawn from the first array entry.
     */
    private int type;
    private boolean type2;


    public GridViewLuckRaceAdapter(Context context, String Number, int type) {
        this.context = context;
        this.Number = Number;
        this.type = type;
    }

    public GridViewLuckRaceAdapter(Context context, String[] Numbers, int type) {
        this.context = context;
        this.Numbers = Numbers;
        this.type = type;
    }

    public HashSet<String> getOneSet() {
        return oneSet;
    }

    public int getOneSetSize() {
        return oneSet == null ? 0 : oneSet.size();
    }

    public HashSet<String> getIndexSet() {
        return indexSet;
    }

    public int getIndexSetSize() {
        return indexSet == null ? 0 : indexSet.size();
    }

    public void addOne(String num) {
        oneSet.add(num);
    }

    public void addIndex(String num) {
        indexSet.add(num);
    }

    public void removeOne(String num) {
        oneSet.remove(num);
    }

    /**
     * Removes by the label at that position rather than the position itself, so it undoes an
     * addIndex call made with that label; for type 7 or more every position maps to the single
     * string.
     */
    public void removeIndex(int position) {
        indexSet.remove(getItem(position));
    }

    /**
     * A null list leaves the current set untouched; otherwise the old keys are dropped before the
     * new ones go in, and duplicate labels collapse into one key.
     */
    public void setOneSet(List<String> keyList) {
        if (keyList != null) {
            oneSet.clear();
            for (String string : keyList) {
                oneSet.add(string);
                Log.i("x", "增加的值" + string);
            }
        }
    }

    public void setIndexSet(ArrayList<String> keyList) {
        if (keyList != null) {
            indexSet.clear();
            for (String string : keyList) {
                indexSet.add(string);
            }
        }
    }


    public void clear() {
        if (oneSet != null) {
            oneSet.clear();
        }
        if (indexSet != null) {
            indexSet.clear();
        }
    }

    @Override
    public int getCount() {
        // Example: with an array of 10 labels and type 3 the grid has 10 cells, while with type 8
        // it has one.
        return type <= 5 ? Numbers.length : 1;
    }

    @Override
    public Object getItem(int position) {
        return type <= 6 ? Numbers[position] : Number;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The holder kept in the view tag means findViewById runs only when a cell is first
        // inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.gridview_item_pk,
                    null);
            holder.btn = (TextView) view.findViewById(R.id.btn_showNum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (type >= 7) {
            holder.btn.setText(Number);
        } else {
            holder.btn.setText(Numbers[position]);
        }
        // Resets to the unselected look first because a recycled cell may still carry the selected
        // colours of the label it showed before.
        holder.btn.setTextColor(context.getResources().getColor(R.color.main_red));
        holder.btn.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
        String key = type >= 7 ? Number : Numbers[position];

        // Both sets give the same selected look, so a label in either set or in both is drawn the
        // same way.
        if (oneSet.contains(key) ) {
            holder.btn.setBackgroundResource(R.drawable.bet_btn_dan_selected);   //选中的位置
            holder.btn.setTextColor(Color.WHITE);                              //点击后的字体颜色;
        }
        if (indexSet.contains(key)) {
            holder.btn.setTextColor(Color.WHITE);                               //点击后的字体颜色;
            holder.btn.setBackgroundResource(R.drawable.bet_btn_dan_selected);
        }
        return view;
    }

    /**
     * Caches the label view of one inflated cell.
     */
    static class ViewHolder {
        TextView btn;
    }
}

/*
 * Backs a list widget with text rows drawn from a caller's list: shown holds the first maxCount
 * items and is what the adapter reports. setInputText rebuilds shown from items and refreshes; the
 * filter returns empty results and its publish step calls setInputText, so filtering rebuilds the
 * same list.
 */
package com.jaltatia.foundation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jaltatia.foundation.Ids;
import com.jaltatia.foundation.LayoutResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items, at most maxCount of them, one text row each; the list is there to pick any of
 * them, so the input text hides none.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    protected final Context context;
    /**
     * Kept by reference, not copied, so removals made through a subclass also change the caller's
     * list.
     */
    protected final List<String> items;
    protected final List<String> shown = new ArrayList<>();
    private final int maxCount;

    public AutoCompleteAdapter(Context context, List<String> items, String inputText, int maxCount) {
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
        setInputText(inputText);
    }

    /**
     * Lists the items again, at once.
     */
    public void setInputText(String inputText) {
        shown.clear();
        // E.g. with 7 items and maxCount 5, shown gets the first 5; with maxCount 10 it gets all
        // 7. The argument does not narrow the list.
        shown.addAll(items.subList(0, Math.min(maxCount, items.size())));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise the row layout is inflated without attaching it,
        // since the list attaches it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutResources.item_auto_complete, parent, false);
        ((TextView) row.findViewById(Ids.autocomplete_textview_text_tv)).setText(getItem(position));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                setInputText(constraint == null ? "" : constraint.toString());
            }
        };
    }
}

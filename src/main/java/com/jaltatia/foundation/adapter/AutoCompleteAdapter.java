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
import java.util.Locale;

/**
 * Shows the items that start with the input text (ignoring case; all items for empty input), at
 * most maxCount of them, one text row each.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    protected final Context context;
    protected final List<String> items;
    protected final List<String> shown = new ArrayList<>();
    private final int maxCount;
    private String inputText;

    public AutoCompleteAdapter(Context context, List<String> items, String inputText, int maxCount) {
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
        setInputText(inputText);
    }

    /**
     * Filters again for this text, at once.
     */
    public void setInputText(String inputText) {
        this.inputText = inputText == null ? "" : inputText;
        shown.clear();
        shown.addAll(match(this.inputText));
        notifyDataSetChanged();
    }

    private List<String> match(CharSequence input) {
        String prefix = input == null ? "" : input.toString().toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        for (String item : items) {
            if (result.size() >= maxCount) {
                break;
            }
            if (item != null && item.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                result.add(item);
            }
        }
        return result;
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
                FilterResults results = new FilterResults();
                List<String> matches = match(constraint);
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                inputText = constraint == null ? "" : constraint.toString();
                shown.clear();
                shown.addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}

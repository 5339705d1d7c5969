package com.jaltatia.foundation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.foundation.Ids;

import java.util.ArrayList;

/**
 * The saved account names under the username field: a tap on a row selects it, a tap on its
 * delete icon asks to delete it.
 */
public class AccountAutoCompleteAdapter extends AutoCompleteAdapter {

    private OnSelectListener onSelectListener;
    private OnDeleteListener onDeleteListener;

    public AccountAutoCompleteAdapter(Context context, ArrayList<String> items, String inputText, int maxCount) {
        super(context, items, inputText, maxCount);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    /**
     * Removes the shown row at this position from the rows and from the account list.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= shown.size()) {
            return;
        }
        items.remove(shown.remove(position));
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        final String item = getItem(position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(item);
                }
            }
        });
        row.findViewById(Ids.autocomplete_textview_delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(position, item);
                }
            }
        });
        return row;
    }

    public interface OnSelectListener {
        void onSelect(String item);
    }

    public interface OnDeleteListener {
        void onDelete(int position, String item);
    }
}

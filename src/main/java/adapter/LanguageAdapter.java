/*
 * Shows language names in a sheet's recycler list, one checkable text row each, and reports the
 * pick. Each row is bound by position from the list held by reference. Its click first dismisses
 * the sheet given at construction, then passes the name to the selection listener unless it equals
 * the current one.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listener.SelectionListener;

import poster.maker.designer.scopic.R;

import sheet.BottomDialog;

/**
 * The languages of the picker, the current one checked. Choosing one closes the sheet; the listener
 * hears only of a language other than the current one.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {

    private final List<String> items;
    /**
     * This is matched with equals against each item, so it must be spelled exactly as the list's
     * entries. If it is null, no row is checked and every tap reaches the listener.
     */
    private final String currentItemName;
    private final SelectionListener listener;
    private final BottomDialog dialog;

    public LanguageAdapter(List<String> items, String currentItemName, SelectionListener listener,
                           BottomDialog dialog) {
        this.items = items;
        this.currentItemName = currentItemName;
        this.listener = listener;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String item = items.get(position);
        holder.name.setText(item);
        // The check is set on every bind because a recycled row may still carry the check of the
        // language it showed before.
        holder.name.setChecked(item.equals(currentItemName));
        holder.name.setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, and also when the current language
            // is tapped, so any tap on a row closes the sheet.
            dialog.dismiss();
            if (!item.equals(currentItemName)) {
                listener.onSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
        }
    }
}

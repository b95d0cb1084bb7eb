package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Rows of the language picker: the language's name, and a check mark on the chosen one.
 */
public class LanguageAdapter extends BaseListAdapter<LanguageItem> {

    public LanguageAdapter(Context context, List<LanguageItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, LanguageItem item, int position) {
        // Rows are reused, so the check mark's visibility is set on every bind, not only for the
        // chosen row.
        holder.setText(ResourceIds2.item_language_tv, item.getName());
        // INVISIBLE keeps the icon's space in the row.
        holder.getItemView().findViewById(ResourceIds2.item_language_selected_iv)
                .setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}

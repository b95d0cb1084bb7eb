package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of one {@link BaseListAdapter} row, kept as the row view's tag; looks up the row's views
 * by id once and keeps them.
 */
public class ViewHolder {
    /**
     * Caches found views by id, so each row searches its view tree once per id.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        // Stored as the tag so that a recycled row hands back this same holder.
        itemView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row inflated from the layout.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        }
        // A convertView is expected to come from get, whose tag is always a ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The same id returns the same cached view on later calls.
     */
    public View withId(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) withId(id)).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        withId(id).setVisibility(visibility);
    }
}

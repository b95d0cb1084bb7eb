package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list, each row inflated from one layout and bound in
 * {@link #convert(ViewHolder, Object, int)}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> data;
    public int layoutRes;

    public BaseListAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    /**
     * Keeps the caller's list reference and redraws. Later changes made to that list need
     * notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes);
        convert(holder, getItem(position), position);
        return holder.getItemView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}

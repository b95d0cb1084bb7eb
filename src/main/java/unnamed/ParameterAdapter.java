package unnamed;

import android.content.Context;

import com.melvizo.R;

import java.util.List;

/**
 * Rows of the ground-station list: a group name, or a parameter's name and value.
 */
public class ParameterAdapter extends BaseListAdapter<ParameterItem> {

    public ParameterAdapter(Context context, List<ParameterItem> datas, int layoutRes) {
        super(context, datas, layoutRes);
    }

    /**
     * Shows another list (the groups, or one group's parameters).
     */
    public void setItems(List<ParameterItem> items) {
        // Used both for the group rows and for the parameters of a single group.
        setData(items);
    }

    @Override
    public void convert(ViewHolder holder, ParameterItem item, int position) {
        // Group rows have an empty value, so only their name shows; no row type is checked.
        holder.setText(R.id.parameter_name_tv, item.getId());
        holder.setText(R.id.parameter_value_tv, item.getValue());
    }
}

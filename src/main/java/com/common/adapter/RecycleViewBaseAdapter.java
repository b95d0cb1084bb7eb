package com.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvizo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;
import unnamed.ListType;

/**
 * RecyclerView adapter over rows of {@link ListItem}s, with optional header and footer views.
 * A row's view type is its type (a {@link ListType} ordinal), which also picks its layout
 * {@code item_<lowercase ListType name>}; subclasses bind the rows in
 * {@link #convert(RecycleViewHolder, ListItem, int)}.
 */
public abstract class RecycleViewBaseAdapter extends RecyclerView.Adapter<RecycleViewHolder> {
    /**
     * Header and footer view types sit above every ListType ordinal. Header i gets 100000 + i and
     * footer j gets 200000 + j. With fewer than 100000 headers, header types stay below the footer
     * range.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final List<ListItem> items = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public RecycleViewBaseAdapter() {
    }

    /**
     * Fills the rows like setItems, but without a change notification, since no observer is
     * attached yet.
     */
    public <T> RecycleViewBaseAdapter(List<T> data, int type) {
        wrap(data, type);
    }

    /**
     * Replaces the rows with the data, each shown as a row of the given type; null clears them.
     */
    public <T> void setItems(List<T> data, int type) {
        items.clear();
        wrap(data, type);
        notifyDataSetChanged();
    }

    /**
     * Appends one row per datum, all with the same type. A null list adds nothing.
     */
    private <T> void wrap(List<T> data, int type) {
        if (data != null) {
            for (T datum : data) {
                items.add(new ListItem(type, datum));
            }
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * The row at this adapter position (header views come first).
     */
    public ListItem getItem(int position) {
        // Subtracts the header count to get the row index. For example, with 2 headers, position 5
        // is row 3. A header or footer position gives an index outside the rows and throws.
        return items.get(position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + items.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        // Position of this item among the footers. For example, with 2 headers and 3 rows,
        // position 6 is footer 1, so its type is 200001.
        int footer = position - headerViews.size() - items.size();
        if (footer >= 0) {
            return TYPE_FOOTER + footer;
        }
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public RecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footers are tested first because footer types are also >= TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            return new RecycleViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER)));
        }
        if (viewType >= TYPE_HEADER) {
            return new RecycleViewHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new RecycleViewHolder(view);
    }

    /**
     * The same header or footer view is handed to each new holder. A view can have only one
     * parent, so it is first taken out of any parent it still has.
     */
    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewHolder holder, int position) {
        int index = position - headerViews.size();
        // Header and footer holders are never bound. Whoever adds those views sets them up.
        if (index >= 0 && index < items.size()) {
            convert(holder, items.get(index), index);
        }
    }

    /**
     * The row layout of a row type.
     */
    public int getLayoutId(int type) {
        // The type must be a valid ListType ordinal, otherwise indexing values() throws. Types
        // without a case use the user production layout.
        switch (ListType.values()[type]) {
            case ABOUT_APP_CONTRACT_INFO_LIST:
                return R.layout.item_about_app_contract_info_list;
            case ACADEMY_USER_MANUAL_LIST:
                return R.layout.item_academy_user_manual_list;
            case ACADEMY_VIDEO_LIST:
                return R.layout.item_academy_video_list;
            case COLLECTION_PRODUCTION_LIST:
                return R.layout.item_collection_production_list;
            case DISCOVER_PRODUCTION_LIST:
                return R.layout.item_discover_production_list;
            case FANS_LIST:
                return R.layout.item_fans_list;
            case FANS_OR_FOCUS_LIST:
                return R.layout.item_fans_or_focus_list;
            case FOCUS_LIST:
                return R.layout.item_focus_list;
            case LOCALE_IMAGE_LIST:
                return R.layout.item_locale_image_list;
            case LOCALE_VIDEO_LIST:
                return R.layout.item_locale_video_list;
            case MY_PRODUCTION_LIST:
                return R.layout.item_my_production_list;
            case PRODUCTION_COMMENTS_LIST:
                return R.layout.item_production_comments_list;
            case PRODUCTION_COMMENTS_MY_LIST:
                return R.layout.item_production_comments_my_list;
            case USER_PRODUCTION_LIST:
            default:
                return R.layout.item_user_production_list;
        }
    }

    /**
     * Binds one row; position is the row's index among the rows (headers not counted).
     */
    public abstract void convert(RecycleViewHolder holder, ListItem item, int position);
}

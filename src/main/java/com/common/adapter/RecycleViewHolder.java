package com.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holder of one {@link RecycleViewBaseAdapter} row; looks up the row's views by id once and
 * keeps them.
 */
public class RecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecycleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Each id is looked up once and then read from the cache. A missing id stores null, which
     * reads back as null, so it is searched again on every call. The unchecked cast fails with
     * ClassCastException at the caller if the view has another class.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setOnLongClick(int id, View.OnLongClickListener listener) {
        getView(id).setOnLongClickListener(listener);
    }

    /**
     * Loads an image (URL or file path) into the ImageView with this id, showing the placeholder
     * until it arrives.
     */
    public void loadImage(int id, String path, int placeholderRes) {
        // The same resource is used for the error image, so a failed load leaves the placeholder
        // showing.
        ImageView imageView = getView(id);
        Glide.with(itemView.getContext())
                .load(path)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}

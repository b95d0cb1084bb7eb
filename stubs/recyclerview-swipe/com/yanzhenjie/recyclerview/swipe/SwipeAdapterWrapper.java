/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe (the adapter wrapper that puts each row into a
 * swipe container), whose published build is on the old support library and does not fit androidx.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Shows the app's adapter unchanged, except that each row whose creator fills a right menu gets
 * that menu behind it, and taps on a row or a menu button reach the list's listeners.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class SwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int RIGHT_DIRECTION = -1;

    final SwipeMenuRecyclerView recyclerView;
    final RecyclerView.Adapter origin;

    SwipeAdapterWrapper(SwipeMenuRecyclerView recyclerView, RecyclerView.Adapter origin) {
        this.recyclerView = recyclerView;
        this.origin = origin;
        origin.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return origin.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return origin.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = origin.onCreateViewHolder(parent, viewType);
        View content = holder.itemView;
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeItemClickListener listener = recyclerView.swipeItemClickListener;
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
        SwipeMenuCreator creator = recyclerView.swipeMenuCreator;
        if (creator == null) {
            return holder;
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        creator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (rightMenu.items.isEmpty()) {
            return holder;
        }
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        if (contentParams == null) {
            contentParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            content.setLayoutParams(contentParams);
        }
        SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), content);
        layout.setLayoutParams(new RecyclerView.LayoutParams(contentParams.width, contentParams.height));
        layout.setMenu(rightMenu, new SwipeMenuLayout.OnMenuClick() {
            @Override
            public void onMenuClick(SwipeMenuLayout menuLayout, int index) {
                SwipeMenuItemClickListener listener = recyclerView.swipeMenuItemClickListener;
                if (listener != null) {
                    listener.onItemClick(new SwipeMenuBridge(menuLayout, RIGHT_DIRECTION, index,
                            holder.getAdapterPosition()));
                }
            }
        });
        // The holder stays the app's own, so its adapter binds it as before; only its root view
        // becomes the swipe container.
        setItemView(holder, layout);
        return holder;
    }

    static void setItemView(RecyclerView.ViewHolder holder, View itemView) {
        try {
            Field field = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        origin.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenu();
        }
        origin.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        origin.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        origin.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        origin.onViewDetachedFromWindow(holder);
    }
}

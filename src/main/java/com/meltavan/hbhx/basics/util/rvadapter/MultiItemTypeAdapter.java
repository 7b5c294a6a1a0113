/*
 * A RecyclerView adapter that hands each row to one of several registered delegates.
 * getItemViewType asks the delegates, in registration order, which one claims the item and returns
 * that delegate's registration index as the view type. onCreateViewHolder and onBindViewHolder
 * then look the delegate up by that type. Click and long-click listeners are attached once per
 * created holder and read the listener field at click time, so a listener set after rows exist
 * still works. The list is held by reference, and setData and appendData call notifyDataSetChanged
 * after changing it.
 */
package com.meltavan.hbhx.basics.util.rvadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条目类型的RecyclerView adapter，每种类型由一个ItemViewDelegate绘制
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T> data;
    /**
     * Keys are the registration indexes 0, 1, 2 and so on, and these keys double as view types;
     * because keys are added in ascending order, index i also holds key i.
     */
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    protected OnItemClickListener onItemClickListener;
    protected OnItemChildClickListener onItemChildClickListener;

    public MultiItemTypeAdapter() {
        this(new ArrayList<T>());
    }

    public MultiItemTypeAdapter(List<T> data) {
        // A null list becomes an empty ArrayList, so getItemCount does not fail on a null
        // argument.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Using the current size as the key gives each new delegate the next free type number.
        delegates.put(delegates.size(), delegate);
    }

    /**
     * 第一个认领该条目的delegate决定其类型
     */
    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every position needs a delegate that claims it; an unclaimed item fails here during
        // layout instead of being skipped.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns keys present in delegates, so
        // this lookup finds the matching delegate.
        int layoutId = delegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it reflects moves and inserts made
                    // since binding; it can be RecyclerView.NO_POSITION while the row is being
                    // removed.
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, the long press is reported as not consumed.
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's own view type selects the delegate, which is the same one whose layout
        // created it.
        delegates.get(holder.getItemViewType()).convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 替换为新列表（不复制）并刷新
     */
    public void setData(List<T> data) {
        // The caller's list becomes the adapter's storage, so changes the caller makes to it later
        // reach the screen only after a notify call.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 追加到当前列表末尾并刷新
     */
    public void appendData(List<T> more) {
        if (more != null) {
            // Items are added in place, so the list passed to the constructor or to setData is
            // modified too; a null argument adds nothing but still refreshes.
            data.addAll(more);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * onItemLongClick returns whether the long press was consumed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }
}

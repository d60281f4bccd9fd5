/*
 * Keeps the rows in mDataList for subclasses to bind and tracks whether paging has reached the
 * end. refresh replaces the list with a first page and addAll appends the next one; each marks the
 * end when a page comes back shorter than pageSize. The single-row helpers tell RecyclerView about
 * only the rows they change, so existing rows are not rebound.
 */
package com.belnelin.bqg.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 行的类型取自行实体的 public int viewType(没有时为 0)
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Becomes true once a page shorter than pageSize arrives; callers read it through isEnd.
     */
    private boolean end;

    public BaseListAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setData(List<T> list) {
        // Keeps the caller's list object itself, while refresh below takes a copy; helpers such as
        // setItem and addItem then change whichever list is held.
        mDataList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** 换成第一页; 不足 pageSize 行即到底 */
    public void refresh(List<T> list, int pageSize) {
        mDataList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // Example: with pageSize 20, a first page of 20 rows leaves end false even if no more
        // exist, and the next addAll that returns 0 rows then sets it.
        end = mDataList.size() < pageSize;
        notifyDataSetChanged();
    }

    /** 接上一页; null 或不足 pageSize 行即到底 */
    public void addAll(List<T> list, int pageSize) {
        // A null or empty page sets end, because 0 is less than any positive pageSize, and inserts
        // nothing.
        end = list == null || list.size() < pageSize;
        if (list != null && !list.isEmpty()) {
            int start = mDataList.size();
            mDataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public boolean isEnd() {
        return end;
    }

    public List<T> getItems() {
        return mDataList;
    }

    /** 设为只有这一行 */
    public void setItem(T item) {
        mDataList.clear();
        mDataList.add(item);
        notifyDataSetChanged();
    }

    /** 加在最前 */
    public void addItem(T item) {
        // Inserts at position 0, shifting every existing row down by one.
        mDataList.add(0, item);
        notifyItemInserted(0);
    }

    public void removeItem(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        T t = mDataList.get(position);
        try {
            // Reads a public int field named viewType. If the row class lacks it, the field isn't
            // an int, or the row is null, the exception is caught and the type is 0.
            return t.getClass().getField("viewType").getInt(t);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** 子类不认识的行类型: 一个空行 */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fallback for any view type a subclass doesn't handle: a bare View with nothing to bind.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    /** 空行没有内容可填 */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}

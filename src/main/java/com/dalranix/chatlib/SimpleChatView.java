/*
 * A RecyclerView that builds a ChatAdapter for itself during construction and forwards data, item
 * and item-type calls to it.
 */
package com.dalranix.chatlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.ChatAdapter;
import unnamed.ChatData;
import unnamed.ChatItem;

public class SimpleChatView<D extends ChatData, T extends ChatItem> extends RecyclerView {
    public ChatAdapter<D> adapter;

    public SimpleChatView(Context context) {
        this(context, null);
    }

    public SimpleChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    public final void initAdapter() {
        adapter = new ChatAdapter<>(this);
    }

    /**
     * Each forwarding method does nothing while adapter is null, as before initAdapter has run.
     */
    public void setData(List<D> data) {
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    /**
     * addItem and setItemType return this so calls can be chained, even when nothing was
     * forwarded.
     */
    public SimpleChatView addItem(T t) {
        if (adapter != null) {
            adapter.addItem(t);
        }
        return this;
    }

    public SimpleChatView setItemType(int type) {
        if (adapter != null) {
            adapter.setItemType(type);
        }
        return this;
    }

    public void clearItems() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }
}

package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter a SimpleChatView creates for itself: it sets itself (and a vertical layout manager) on the
 * view and shows the messages of the last added ChatItem, oldest at the top.
 */
public class ChatAdapter<D extends ChatData> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView recyclerView;
    private ChatItem<D> chatItem;
    private int itemType;

    public ChatAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
    }

    @SuppressWarnings("unchecked")
    public void addItem(ChatItem item) {
        chatItem = item;
        notifyDataSetChanged();
    }

    public void setItemType(int type) {
        itemType = type;
        notifyDataSetChanged();
    }

    /**
     * Appends messages that arrive newest first below the shown ones, so the last row is the
     * newest, and scrolls to it.
     */
    public void setData(List<D> data) {
        if (chatItem == null || data == null || data.isEmpty()) {
            return;
        }
        List<D> added = new ArrayList<>(data);
        Collections.reverse(added);
        int start = chatItem.items.size();
        chatItem.items.addAll(added);
        notifyItemRangeInserted(start, added.size());
        recyclerView.scrollToPosition(chatItem.items.size() - 1);
    }

    public void clearItems() {
        if (chatItem != null) {
            chatItem.items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return chatItem.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        chatItem.onBindViewHolder(holder, chatItem.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return chatItem == null ? 0 : chatItem.items.size();
    }
}

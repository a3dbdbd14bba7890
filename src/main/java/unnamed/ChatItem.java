package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One kind of row of a SimpleChatView (its T type): holds the rows' messages in items, oldest first,
 * and makes and fills the rows' views.
 */
public abstract class ChatItem<D extends ChatData> {
    public final List<D> items;

    public ChatItem(List<D> items) {
        this.items = items;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, D data, int position);
}

/*
 * A list tab that can receive its items before or after its view exists. setItems and updateRating
 * store state and call showItems, which rebuilds the adapter only once onCreateView has found the
 * list. A row tap hands the whole item list, the position and the isChoice flag to the selection
 * listener, which must be set before the first tap.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvenia.messageworld.R;

import java.util.ArrayList;

import listener.MessageSelectionListener;
import model.MessageItem;

/**
 * One tab of the message list: type 0 Bangla, 1 English, 2 Art. Each row shows a title and its
 * stars; the empty text shows when there are no items.
 */
public class MessageListFragment extends Fragment {
    /**
     * Seven stars, one per rating step; a row shows the first rating + 1 of them.
     */
    private static final String STARS = "★★★★★★★";

    private MessageSelectionListener selectionListener;
    private int type;
    private ArrayList<MessageItem> items = new ArrayList<>();
    private boolean isChoice;
    private String emptyText = "";
    private ListView listView;
    private TextView emptyView;

    public void setSelectionListener(MessageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Kept until the view exists, when the pager first lays the tab out. */
    public void setItems(ArrayList<MessageItem> items, boolean isChoice, String emptyText) {
        this.items = items;
        this.isChoice = isChoice;
        this.emptyText = emptyText;
        showItems();
    }

    /** Only the tab that holds the group (group / 10 == type) takes the rating. */
    public void updateRating(int group, int position, int rating) {
        // For example, group 11 gives 11 / 10 = 1, so only the English tab (type 1) updates;
        // position must be a valid index into this tab's items.
        if (group / 10 != type) return;
        items.get(position).setRating(rating);
        showItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        listView = view.findViewById(R.id.listMessages);
        emptyView = view.findViewById(R.id.textViewEmpty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener((parent, row, position, id) ->
                selectionListener.onMessageSelected(isChoice, position, items));
        showItems();
        return view;
    }

    private void showItems() {
        // Before onCreateView the views are null, so the data waits until that method calls this
        // one.
        if (listView == null) return;
        emptyView.setText(emptyText);
        // A new adapter on each call makes the list redraw its rows from the current items.
        listView.setAdapter(new ArrayAdapter<MessageItem>(listView.getContext(),
                android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                MessageItem item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(STARS.substring(0, item.getRating() + 1));
                return row;
            }
        });
    }
}

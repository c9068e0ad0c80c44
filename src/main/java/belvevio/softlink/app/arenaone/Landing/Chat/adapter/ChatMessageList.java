/*
 * Adapts a list of ChatMessage, given by the caller, into ListView rows of sender and text. Rows
 * are drawn from the caller's own list, which is held by reference, not copied.
 */
package belvevio.softlink.app.arenaone.Landing.Chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Chat.model.ChatMessage;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;

/** The messages of one conversation, oldest first, as rows of a ListView: sender and text. */
public class ChatMessageList extends BaseAdapter {
    /**
     * This is the same list the caller passed in, so the caller's later changes show up at the
     * next refresh.
     */
    private final ArrayList<ChatMessage> messages;

    public ChatMessageList(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }

    /** Adds the message at the end and shows it. */
    public void add(ChatMessage chatMessage) {
        messages.add(chatMessage);
        // Without this call the ListView keeps its old count and never draws the new row.
        notifyDataSetChanged();
    }

    public int size() {
        return messages.size();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position. Adding only at the end keeps each existing id stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused here, and both texts below are always rewritten, so no old
        // message stays on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_raw, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(messages.get(position).getSender());
        ((TextView) convertView.findViewById(R.id.message)).setText(messages.get(position).getMessage());
        return convertView;
    }
}

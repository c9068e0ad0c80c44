package belvevio.softlink.app.arenaone.Landing.Chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The rows of the inbox, from parallel lists (index i of each list is row i): the sender's name,
 * the avatar drawable, the message type (0: text; only text is shown), whether the user sent it
 * (1, shown on the right) or received it (0, on the left), and the text.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> names;
    private ArrayList<Integer> images;
    private ArrayList<Integer> typeFlags;
    private ArrayList<Integer> sentFlags;
    private ArrayList<String> messages;

    public MessageAdapter(Context context, ArrayList<String> names, ArrayList<Integer> images, ArrayList<Integer> typeFlags,
                          ArrayList<Integer> sentFlags, ArrayList<String> messages) {
        this.context = context;
        update(names, images, typeFlags, sentFlags, messages);
    }

    /** Shows the lists given, which replace the ones shown. */
    public void update(ArrayList<String> names, ArrayList<Integer> images, ArrayList<Integer> typeFlags,
                       ArrayList<Integer> sentFlags, ArrayList<String> messages) {
        this.names = names;
        this.images = images;
        this.typeFlags = typeFlags;
        this.sentFlags = sentFlags;
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public String getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_raw, parent, false);
        }
        ((LinearLayout) convertView.findViewById(R.id.lay)).setGravity(sentFlags.get(position) == 1 ? Gravity.END : Gravity.START);
        ((CircleImageView) convertView.findViewById(R.id.image3)).setImageResource(images.get(position));
        ((TextView) convertView.findViewById(R.id.name)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.message)).setText(messages.get(position));
        return convertView;
    }
}

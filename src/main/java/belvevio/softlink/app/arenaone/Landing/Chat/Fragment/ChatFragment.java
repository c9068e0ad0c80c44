package belvevio.softlink.app.arenaone.Landing.Chat.Fragment;

import android.os.Bundle;
import android.support.v4.app.j;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.Chat.adapter.ChatMessageList;
import belvevio.softlink.app.arenaone.Landing.Chat.core.chat.ChatContract;
import belvevio.softlink.app.arenaone.Landing.Chat.core.chat.ChatPresenter;
import belvevio.softlink.app.arenaone.Landing.Chat.model.ChatMessage;
import belvevio.softlink.app.arenaone.Landing.lib.CustomEditText;
import belvevio.softlink.app.arenaone.Landing.listener.EdgeListener;
import belvevio.softlink.app.arenaone.R;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

/**
 * Sends chat messages through ChatPresenter and shows results through the ChatView callbacks.
 */
public class ChatFragment extends j implements TextView.OnEditorActionListener, ChatContract.ChatView {
    private CustomEditText messageInput;
    private ListView listView;
    private ChatMessageList messageAdapter;
    private ChatPresenter presenter;

    ArrayList<String> names = new ArrayList<String>();
    belvevio.softlink.app.arenaone.Landing.Chat.adapter.MessageAdapter adapter;
    ArrayList<Integer> images = new ArrayList<Integer>();
    ArrayList<Integer> flags = new ArrayList<Integer>();

    private void bindViews(View v) {
        listView = (ListView) v.findViewById(R.id.list_view);
        messageInput = (CustomEditText) v.findViewById(R.id.edit_text_message);
        messageInput.setDrawableClickListener(new EdgeListener() {
            @Override
            public void onEdgeChanged(EdgeListener.Edge edge) {
                // There is no empty check here, so a tap sends even empty text.
                sendMessage();
                // Cleared only after sendMessage has read the text.
                messageInput.getText().clear();
            }
        });
    }

    private void sendMessage() {

        //Collect data to submit
        String text = messageInput.getText().toString();
        // These key strings must match the ones used where the values are stored.
        String receiver = k().getString("receiver");
        String receiverUid = k().getString("receiver_uid");
        String sender = FirebaseAuth.a().b().a();
        String senderUid = FirebaseAuth.a().b().e();
        String firebaseToken = k().getString("firebaseToken");

        //Create Message Object
        ChatMessage chat = new ChatMessage(sender, receiver, senderUid, receiverUid, text, System.currentTimeMillis());

        presenter.sendMessage(p().getApplicationContext(),
                chat,
                firebaseToken);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_chat, container, false);
        bindViews(v);
        // ADJUST_PAN keeps the input visible above the keyboard by panning rather than resizing.
        p().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Seeds two entries. Both loops run twice so names, images and flags each end at length 2.
        for(int i=0;i<2;i++)
        {
            names.add("Levis"+i);

        }

        for(int i=0;i<2;i++)
        {
            images.add(R.drawable.levis);
            flags.add(0);
        }
        listView.setAdapter(adapter);
        return v;
    }

    @Override
    public void addMessage(ChatMessage chatMessage) {

        // The list is created on the first message that arrives.
        if (messageAdapter == null) {
            messageAdapter = new ChatMessageList(new ArrayList<ChatMessage>());
        }

        messageAdapter.add(chatMessage);
        // size() - 1 is the index of the message just added. After the third message it is 2.
        listView.smoothScrollToPosition(messageAdapter.size() - 1);
    }

    @Override
    public void onMessageSent() {
        // Also clears the input after a send started from the keyboard action, which does not
        // clear it itself.
        messageInput.setText("");
        Toast.makeText(p(), "Message sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(p(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInfo(String infoMessage) {
        Toast.makeText(p(), infoMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);


    }

    @Override
    public void g() {
        super.g();
        // Mirrors the call in h(). Change both together.
        org.a.a.c_2.a().a(this);
    }

    @Override
    public void h() {
        super.h();
        org.a.a.c_2.a().b(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Send action is handled. Returning false leaves other actions to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        } else {
            return false;
        }
    }

}

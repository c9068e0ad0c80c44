/*
 * Runs one chat conversation. Text from the input field becomes a ChatMessage built from the
 * signed-in Firebase user and the receiver details in the fragment's arguments. That message goes,
 * with the receiver's token, to a ChatPresenter. Messages come back through the
 * ChatContract.ChatView callbacks or, while the fragment is started, as EventBus events, and both
 * paths end in addMessage, which appends to the list. A send starts from either the keyboard's
 * send action or a tap on the field's drawable edge.
 */
package belvevio.softlink.app.arenaone.Landing.Chat.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public class ChatFragment extends Fragment implements TextView.OnEditorActionListener, ChatContract.ChatView {
    private CustomEditText messageInput;
    private ListView listView;
    /**
     * Created lazily on the first message. Until then, the list shows whatever adapter
     * onCreateView set on it.
     */
    private ChatMessageList messageAdapter;
    /**
     * Assigned in onCreateView, so sendMessage can only work once the view exists.
     */
    private ChatPresenter presenter;

    ArrayList<String> names = new ArrayList<String>();
    belvevio.softlink.app.arenaone.Landing.Chat.adapter.MessageAdapter adapter;
    ArrayList<Integer> images = new ArrayList<Integer>();
    ArrayList<Integer> flags = new ArrayList<Integer>();

    private void bindViews(View v) {
        listView = (ListView) v.findViewById(R.id.list_view);
        messageInput = (CustomEditText) v.findViewById(R.id.edit_text_message);
        messageInput.setOnEditorActionListener(this);
        messageInput.setDrawableClickListener(new EdgeListener() {
            @Override
            public void onEdgeChanged(EdgeListener.Edge edge) {
                // A tap on an empty field sends nothing.
                if (messageInput.getText().toString().trim().isEmpty()) {
                    return;
                }
                sendMessage();
                // The field is cleared at once, without waiting for onMessageSent.
                messageInput.getText().clear();
            }
        });
    }

    private void sendMessage() {

        //Collect data to submit
        String text = messageInput.getText().toString();
        // These keys are the extras ChatActivity1 passed on as arguments. A key that is absent
        // gives null.
        String receiver = getArguments().getString("receiver");
        String receiverUid = getArguments().getString("receiver_uid");
        // Needs a signed-in user, because getCurrentUser() returns null when nobody is signed in.
        String sender = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        String senderUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String firebaseToken = getArguments().getString("firebaseToken");

        //Create Message Object
        ChatMessage chat = new ChatMessage(sender, receiver, senderUid, receiverUid, text, System.currentTimeMillis());

        presenter.sendMessage(getActivity().getApplicationContext(),
                chat,
                firebaseToken);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_chat, container, false);
        bindViews(v);
        // The presenter reports results back through this fragment's ChatView methods.
        presenter = new ChatPresenter(this);
        // Pan mode moves the window up instead of resizing it, so the keyboard does not shrink the
        // list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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

        if (messageAdapter == null) {
            messageAdapter = new ChatMessageList(new ArrayList<ChatMessage>());
            // The list's adapter is replaced here on the first message only, and later messages
            // reuse this one.
            listView.setAdapter(messageAdapter);
        }

        messageAdapter.add(chatMessage);
        // Scrolls to the row just added. After the first message, size() - 1 is 0.
        listView.smoothScrollToPosition(messageAdapter.size() - 1);
    }

    @Override
    public void onMessageSent() {
        // On the keyboard path this is the only clear. A drawable tap has already cleared the
        // field by now.
        messageInput.setText("");
        Toast.makeText(getActivity(), "Message sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInfo(String infoMessage) {
        Toast.makeText(getActivity(), infoMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Mirrors the call in onStop(). Change both together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** Messages that ChatPresenter hands on through the EventBus join the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatMessage chatMessage) {
        addMessage(chatMessage);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // An empty field sends nothing.
            if (!messageInput.getText().toString().trim().isEmpty()) {
                sendMessage();
            }
            // Send is reported as handled even when the field was blank, so the keyboard does
            // nothing further. Other actions return false and keep their default handling.
            return true;
        } else {
            return false;
        }
    }

}

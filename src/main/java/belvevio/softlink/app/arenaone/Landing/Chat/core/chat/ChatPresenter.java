package belvevio.softlink.app.arenaone.Landing.Chat.core.chat;

import android.content.Context;

import belvevio.softlink.app.arenaone.Landing.Chat.model.ChatMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the chat screen's messages. A message goes out on the EventBus, so that every open chat
 * view takes it into its conversation; then the view is told that it has gone. (Nothing carries it
 * to the receiver's device: the app has no chat server, and Firebase is a stand-in here.)
 */
public class ChatPresenter {
    private final ChatContract.ChatView view;

    public ChatPresenter(ChatContract.ChatView view) {
        this.view = view;
    }

    /** Sends the message; the receiver's device has the Firebase token given. */
    public void sendMessage(Context context, ChatMessage chatMessage, String receiverFirebaseToken) {
        EventBus.getDefault().post(chatMessage);
        view.onMessageSent();
    }
}

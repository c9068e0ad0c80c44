package belvevio.softlink.app.arenaone.Landing.Chat.core.chat;

import belvevio.softlink.app.arenaone.Landing.Chat.model.ChatMessage;

/** What the chat screen shows for ChatPresenter. */
public interface ChatContract {

    interface ChatView {
        /** A message to add to the conversation. */
        void addMessage(ChatMessage chatMessage);

        /** The message given to ChatPresenter.sendMessage has gone. */
        void onMessageSent();

        void showError(String errorMessage);

        void showInfo(String infoMessage);
    }
}

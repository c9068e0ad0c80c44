/*
 * Robolectric tests for the two chat screens. Each test builds the activity, types into its
 * message field, triggers a send, and then checks what reached the list and the field. The inbox
 * test runs against the stub backend and reads the stored conversation back from it. The
 * ChatActivity1 test starts no backend and checks the list, the toast and the cleared field as
 * soon as the send call returns.
 */
package belvevio.softlink.app.arenaone.Landing.Chat;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.network.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.Chat.Activities.ChatActivity1;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void aMessageSentFromTheInboxIsStoredAndShowsInTheList() throws Exception {
        StubBackend backend = TestBackend.start();
        // Logs in as user 7, the same id that the posted quotation and the stored message must
        // carry.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // Posting a quotation first gives the stub backend a quotation record with a chat_id,
        // which the next lines read back.
        new ApiClient().getService().postQutation(AppHelper.API_KEY, "7", "4", "500", "A cricket kit", "2000",
                "12.97", "77.59", "10").execute();
        // Indbox.chatId is static and is set before the activity is built, so the screen has it
        // from its first lifecycle call; the test later looks up the same conversation by this id.
        Indbox.chatId = backend.support.quotations.get(0).get("chat_id").getAsString();

        Indbox activity = Robolectric.buildActivity(Indbox.class).setup().get();
        EditText input = activity.findViewById(R.id.edit_text_message);
        input.setText("Is a discount possible?");
        // a tap on the send icon at the right end of the field
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, input.getWidth() - 1, 1, 0));

        // The backend keeps messages per chat id. The send is not finished when the touch returns,
        // so the test waits for exactly one stored entry before reading it.
        List<com.google.gson.JsonObject> messages = backend.inbox.conversations.get(Indbox.chatId);
        TestBackend.await(() -> messages.size() == 1);
        assertEquals("Is a discount possible?", messages.get(0).get("message").getAsString());
        assertEquals("7", messages.get(0).get("user_id").getAsString());
        ListView list = activity.findViewById(R.id.list_view);
        // Two rows are already listed before the send, so the new message is the third item, at
        // index 2. The field is emptied after sending.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Is a discount possible?", list.getAdapter().getItem(2));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aMessageSentInTheChatShowsInTheList() throws Exception {
        // The extras give the receiver's display name, id and token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity1.class)
                .putExtra("receiver", "Trendy Wear").putExtra("receiver_uid", "S2").putExtra("firebaseToken", "token-S2");
        ChatActivity1 activity = Robolectric.buildActivity(ChatActivity1.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.edit_text_message);
        ListView list = activity.findViewById(R.id.list_view);
        // A message of only two spaces is not sent, so the list still has no adapter.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertNull(list.getAdapter());
        input.setText("Do you have size M?");
        // A real message is listed at once as the only row, with no wait, together with a toast
        // and an emptied field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Do you have size M?", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.message)).getText().toString());
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
    }
}

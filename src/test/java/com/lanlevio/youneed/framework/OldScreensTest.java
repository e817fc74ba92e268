/*
 * Drives the chat screen and the tabbed main screen under Robolectric, checking both what the user
 * sees and what the chat manager stores. Each chat test logs in through EMChatManager, opens
 * ChatActivity aimed at another account, then types and taps send. The main-screen test fills the
 * application holder and database before starting the activity. Every step that posts work is
 * followed by idling the main looper, so the assertions see the settled screen.
 */
package com.lanlevio.youneed.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * The login callbacks are empty, so a failed login is not reported here and only shows up as a
     * later assertion failure.
     */
    private ChatActivity openChat(String me, String other, String realname) {
        EMChatManager.getInstance().login(me, "123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // Runs the tasks already queued on the main looper, such as any posted by the login,
        // before the chat activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        Person person = new Person();
        person.setHxusername(other);
        person.setRealname(realname);
        // The same account name goes into userId and into the Person's hxusername; the tests later
        // look up the conversation by that name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("userId", other).putExtra("person", person)
                .putExtra("from", "chatlist");
        // setup() takes the activity through create, start and resume, so its views can be read
        // right away.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.old_chat_input)).setText(text);
        chat.findViewById(R.id.old_chat_send).performClick();
        // Without this idle, the list and the conversation might not yet reflect the click when
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentMessageShowsInTheChatAndStaysInTheConversation() {
        ChatActivity chat = openChat("zhang_gong", "li_jianli", "李监理");
        assertEquals("李监理", ((TextView) chat.findViewById(R.id.old_chat_title)).getText().toString());

        send(chat, "明天九点验收");

        ListView list = (ListView) chat.findViewById(R.id.old_chat_list);
        assertEquals(1, list.getAdapter().getCount());
        EMMessage message = (EMMessage) list.getAdapter().getItem(0);
        assertEquals("li_jianli", message.getTo());
        assertEquals("明天九点验收", ((TextMessageBody) message.getBody()).getMessage());
        assertEquals("", ((EditText) chat.findViewById(R.id.old_chat_input)).getText().toString());
        assertEquals(1, EMChatManager.getInstance().getConversation("li_jianli").getMsgCount());
    }

    @Test
    public void aBlankMessageIsNotSent() {
        ChatActivity chat = openChat("wang_gong", "zhao_shigong", "赵施工");

        // A message of only spaces must leave both the on-screen list and the stored conversation
        // empty.
        send(chat, "   ");

        assertEquals(0, ((ListView) chat.findViewById(R.id.old_chat_list)).getAdapter().getCount());
        assertEquals(0, EMChatManager.getInstance().getConversation("zhao_shigong").getMsgCount());
    }

    @Test
    public void theOlderMainScreenOpensOnTheChatsAndSwitchesToTheProject() throws Exception {
        // The application must be initialised before getHolder and db are used; the user and
        // project set below are what PMTabFrameWork reads at start.
        NeedApplication.init(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUid(7);
        user.setRealname("张工");
        user.setHxusername("zhang_gong");
        NeedApplication.getHolder().updateLoginUserInfo(user);
        Project project = new Project();
        project.setId(3);
        project.setName("滨江花园二期");
        NeedApplication.db.replace(project);
        NeedApplication.getHolder().updateCurrentProject(project);

        PMTabFrameWork main = Robolectric.buildActivity(PMTabFrameWork.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        assertSame(main, PMTabFrameWork.instance);
        assertTrue(fragments.findFragmentById(R.id.old_tab_container) instanceof ChatFragment);

        ((RadioGroup) main.findViewById(R.id.old_tab_bar)).check(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragments.findFragmentById(R.id.old_tab_container) instanceof PMFragment);
        assertEquals("滨江花园二期", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }
}

// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationFragment: shows the conversation
// named by the activity's intent data (.../conversation/<type>?targetId=<id>) from the in-process store,
// drawing each message with its registered provider, marks it read, and sends typed text. The input
// and send button take the ids rc_edit_text and rc_send_toggle where the app's resources declare them.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private final Runnable refresh = this::refresh;
    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private ScrollView scroll;
    private LinearLayout list;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RongIM.init(context);
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        if (data != null) {
            targetId = data.getQueryParameter("targetId");
            for (Conversation.ConversationType t : Conversation.ConversationType.values())
                if (t.getName().equals(data.getLastPathSegment())) type = t;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setId(id(context, "rc_edit_text"));
        Button send = new Button(context);
        send.setId(id(context, "rc_send_toggle"));
        // The button label is fixed text rather than taken from the app's string resources.
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addChangeListener(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.removeChangeListener(refresh);
    }

    private void refresh() {
        if (targetId == null) return;
        // Only the latest 100 messages are ever shown, and scrolling up loads no older ones,
        // unlike IMKit's conversation list.
        RongIMClient.getInstance().getLatestMessages(type, targetId, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (getContext() == null) return;
                list.removeAllViews();
                for (int i = messages.size() - 1; i >= 0; i--) list.addView(row(messages.get(i), messages.size() - 1 - i));
                scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    @SuppressWarnings("unchecked")
    private View row(Message message, int position) {
        MessageContent content = message.getContent();
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
        UIMessage uiMessage = UIMessage.obtain(message);
        if (provider != null) {
            // The provider's view is the whole row, with no portrait, name or time around it as
            // IMKit's message item layout adds.
            View view = provider.newView(getContext(), list);
            provider.bindView(view, position, content, uiMessage);
            view.setOnClickListener(v -> provider.onItemClick(v, position, content, uiMessage));
            view.setOnLongClickListener(v -> {
                provider.onItemLongClick(v, position, content, uiMessage);
                return true;
            });
            return view;
        }
        // Text, image and voice messages have no built-in providers here, so without a registered
        // provider they become a plain text line: the summary, or the object name in brackets.
        TextView text = new TextView(getContext());
        Spannable summary = RongIM.getInstance().getContentSummary(getContext(), content);
        text.setText(summary != null ? summary : "[" + message.getObjectName() + "]");
        text.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        return text;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || targetId == null) return;
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (getContext() != null) Toast.makeText(getContext(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}

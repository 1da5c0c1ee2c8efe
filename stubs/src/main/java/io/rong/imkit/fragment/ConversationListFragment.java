// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationListFragment: lists the connected
// user's conversations from the in-process store (title, unread count, latest message); a tap opens
// the conversation through RongIM.startConversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private final Runnable refresh = this::refresh;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RongIM.init(inflater.getContext());
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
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
        // Every conversation type is listed, because the type flags that startConversationList
        // puts in the URI query are never read, whereas IMKit's list shows only the types they
        // enable.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                Context context = getContext();
                if (context == null) return;
                list.removeAllViews();
                for (Conversation conversation : conversations) {
                    UIConversation ui = UIConversation.obtain(context, conversation, false);
                    CharSequence summary = ui.getConversationContent();
                    TextView row = new TextView(context);
                    // Each row is plain text with the title, unread count and summary, without the
                    // portrait and time IMKit shows.
                    row.setPadding(24, 24, 24, 24);
                    row.setText(ui.getUIConversationTitle() + (ui.getUnReadMessageCount() > 0 ? " (" + ui.getUnReadMessageCount() + ")" : "")
                            + "\n" + (summary == null ? "" : summary));
                    row.setOnClickListener(v -> RongIM.getInstance().startConversation(context,
                            conversation.getConversationType(), conversation.getTargetId(), ui.getUIConversationTitle()));
                    list.addView(row);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}

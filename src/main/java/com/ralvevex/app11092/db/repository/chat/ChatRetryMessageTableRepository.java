/*
 * Keeps, per conversation id, a Realm table of chat messages waiting to be resent, and turns them
 * back into ChatMessage objects on read. add works inside its own write transaction. It creates
 * the table row the first time a conversation is seen and appends to that row's message list
 * afterwards. toValuesList reads the list for one id. Each instance opens its own default Realm,
 * so use it on the thread that built it and release it with close.
 */
package com.ralvevex.app11092.db.repository.chat;

import com.ralvevex.app11092.db.RealmUtils;
import com.ralvevex.app11092.db.model.chat.RChatMessage;
import com.ralvevex.app11092.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app11092.db.repository.OneToManyRepository;
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {
    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Matches on the conversationId field and returns null when no row exists; add relies on that
     * null to decide whether to create a new table.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String key) {
        return mRealm.where(RChatRetryMessageTable.class)
                .equalTo("conversationId", key).findFirst();
    }

    @Override
    public void add(String key, ChatMessage value) {
        Timber.d("add, key " + key + ", value " + value);
        // The lookup runs after beginTransaction, so the existence check and the following create
        // or append happen inside the same write transaction.
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);
        Timber.d("add, existingTable " + existingTable);
        if (existingTable == null) {
            RChatRetryMessageTable newTable = new RChatRetryMessageTable();
            newTable.setConversationId(key);
            RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, value);
            newTable.getRetryMessages().add(rRetryMessage);
            Timber.d("add, execute, retryMessages isManaged " + newTable.getRetryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
            Timber.d("add, execute, add newTable " + newTable);
            // The new table is still unmanaged, so it must be copied into Realm here; in the else
            // branch the found row is already managed, and the append is written directly.
            mRealm.copyToRealmOrUpdate(newTable);
        } else {
            Timber.d("existing table " + existingTable);
            existingTable.getRetryMessages().add(new RChatMessage().toRealmObject(mRealm, value));
        }
        mRealm.commitTransaction();
    }

    @Override
    public void update(ChatMessage value) {
    }

    @Override
    public void remove(ChatMessage value) {
        // Removal is keyed only on the message's randomId in the RChatMessage class, with no
        // conversation id involved.
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", value.getRandomId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String key) {
        RChatRetryMessageTable retryTable = findRChatRetryMessageTable(key);
        List<ChatMessage> retryMessages = new ArrayList<>();
        // An unknown conversation, or one with no list, yields an empty list rather than null.
        if (retryTable != null && retryTable.getRetryMessages() != null) {
            for (RChatMessage rChatMessage : retryTable.getRetryMessages()) {
                retryMessages.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return retryMessages;
    }
}

/*
 * Checks the layers the chat calls rest on: message contents through Parcels, the message store
 * through DbManager, the enum lookups, the user cache and ChatManager.isBackground. Parcels are
 * either built by hand, with base() followed by the type's own fields, and read by read(), or
 * written by the content itself in roundTrip. read asserts the creator used every byte, so reading
 * one field too many or too few fails. The store test saves sent, pushed and batch messages and
 * reads them back by topic through the single and group selects.
 */
package com.selnera.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.sdk.ChatManager;
import com.selnera.im.sdk.cache.UserInfoCache;
import com.selnera.im.sdk.consts.MediaTypeEnum;
import com.selnera.im.sdk.consts.MessageDirection;
import com.selnera.im.sdk.consts.MessageTypeEnum;
import com.selnera.im.sdk.consts.SessionTypeEnum;
import com.selnera.im.sdk.db.DbManager;
import com.selnera.im.sdk.db.model.MessagePo;
import com.selnera.im.sdk.model.UserInfo;
import com.selnera.im.sdk.model.message.AudioMessageContent;
import com.selnera.im.sdk.model.message.ImageMessageContent;
import com.selnera.im.sdk.model.message.Message;
import com.selnera.im.sdk.model.message.TextMessageContent;
import com.selnera.im.sdk.model.message.VideoMessageContent;
import com.selnera.im.util.ParcelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The rules the chat calls rest on: Parcels, the message store, lookups. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void contentsSurviveParcelRoundTrips() {
        TextMessageContent text = new TextMessageContent();
        text.setText("hi");
        text.setDestroyTime(9);
        text = roundTrip(text, TextMessageContent.CREATOR);
        assertEquals("hi", text.getText());
        assertEquals(9, text.getDestroyTime());
        // A fresh text content is not destroyed and has no extra; only text and destroy time were
        // set.
        assertFalse(text.getIsDestroy());
        assertNull(text.getExtra());

        // The hand-built image parcel holds the base fields, a thumbnail, then two doubles, the
        // second of which comes back as the height.
        Parcel parcel = base();
        ParcelUtils.writeToParcel(parcel, "thumb");
        ParcelUtils.writeToParcel(parcel, 1.5);
        ParcelUtils.writeToParcel(parcel, 2.5);
        ImageMessageContent image = roundTrip(read(parcel, ImageMessageContent.CREATOR), ImageMessageContent.CREATOR);
        // True comes from the 1 that base writes.
        assertTrue(image.getIsDestroy());
        assertEquals("thumb", image.getThumbnail());
        assertEquals(2.5, image.getHeight(), 0);

        parcel = base();
        ParcelUtils.writeToParcel(parcel, 40L);
        // The audio layout adds only a long duration after the base fields.
        AudioMessageContent audio = roundTrip(read(parcel, AudioMessageContent.CREATOR), AudioMessageContent.CREATOR);
        assertEquals(Long.valueOf(40), audio.getDuration());

        parcel = base();
        // A null thumbnail must survive both reads as null, ahead of the duration 50.
        ParcelUtils.writeToParcel(parcel, (String) null);
        ParcelUtils.writeToParcel(parcel, 50L);
        VideoMessageContent video = roundTrip(read(parcel, VideoMessageContent.CREATOR), VideoMessageContent.CREATOR);
        assertNull(video.getThumbnail());
        assertEquals(Long.valueOf(50), video.getDuration());
        // The 4 comes from base, which shows the base fields are read before the video's own.
        assertEquals(4, video.getDestroyTime());
    }

    @Test
    public void storeKeepsRowsByTopicAndTheLatestPushId() {
        // With a fresh store the highest push id is 0.
        ChatManager.init(RuntimeEnvironment.getApplication());
        DbManager db = DbManager.getInstance();
        assertEquals(0, db.getMaxPushMessageId());
        Message sent = new Message();
        db.saveSendMessage(sent, message -> { });
        Message second = new Message();
        db.saveSendMessage(second, message -> { });
        // saveSendMessage gives the Message its msgId, and two saves in a row differ by 1.
        assertEquals(sent.getMsgId() + 1, (long) second.getMsgId());
        // Pushes are saved out of order, 1005, 1004, 1003; 1004 is a group message, with topic g1
        // and topicType 2.
        db.saveReceivedMessage(push(1005, "u2", "u1", "u2", 1));
        db.saveReceivedMessage(push(1004, "u3", "g1", "g1", 2));
        db.saveReceivedMessage(push(1003, "u2", "u1", "u2", 1));

        // This is the highest id, not the last one saved.
        assertEquals(1005, db.getMaxPushMessageId());
        List<MessagePo> rows = db.selectSingleMessage("u2", 0, 10);
        // Only the two pushes with topic u2 are found, with push id 1005 first.
        assertEquals(2, rows.size());
        assertEquals(Long.valueOf(1005), rows.get(0).getPushMessageId());
        // With 1 and 1 as the last arguments, the select returns the second of those rows, 1003.
        MessagePo paged = db.selectSingleMessage("u2", 1, 1).get(0);
        assertEquals(Long.valueOf(1003), paged.getPushMessageId());
        assertEquals(MessageDirection.RECEIVE.getValue().intValue(), paged.getDirection());
        assertEquals("u2", paged.getSender());
        // The content column holds the text, which push builds as "to " plus the target.
        assertEquals("to u1", paged.getContent());
        assertEquals("u3", db.selectGroupMessage("g1", 0, 10).get(0).getSender());

        Message history = new Message();
        history.setMsgId(77L);
        history.setDirection(MessageDirection.RECEIVE.getValue());
        history.setSender("u4");
        history.setTarget("g1");
        history.setTopicType(2);
        TextMessageContent text = new TextMessageContent();
        text.setText("old");
        history.setContent(text);
        // The batch row joins topic g1 and, read with 1 and 1, comes back as the second row after
        // push 1004, keeping its own msgId 77.
        db.batchSaveMessage(List.of(history));
        MessagePo saved = db.selectGroupMessage("g1", 1, 1).get(0);
        assertEquals(Long.valueOf(77), saved.getMsgId());
        assertEquals(MessageDirection.RECEIVE.getValue().intValue(), saved.getDirection());
        assertEquals("u4", saved.getSender());
        assertEquals("old", saved.getContent());
    }

    @Test
    public void lookupsFindKnownValuesOnly() {
        // Unknown values, and a null direction, give null rather than an exception.
        assertEquals(MediaTypeEnum.IMAGE, MediaTypeEnum.mediaTypeEnum(1));
        assertNull(MediaTypeEnum.mediaTypeEnum(5));
        assertEquals(MessageTypeEnum.IMAGE, MessageTypeEnum.getMessageType(2));
        assertNull(MessageTypeEnum.getMessageType(0));
        assertEquals(MessageDirection.RECEIVE, MessageDirection.getDirectionByValue(1));
        assertNull(MessageDirection.getDirectionByValue(null));
        assertEquals(SessionTypeEnum.CHANNEL, SessionTypeEnum.sessionType(3));
        assertNull(SessionTypeEnum.sessionType(4));

        UserInfoCache cache = UserInfoCache.getInstance();
        // Puts u0 to u512, which is 513 users, and reads u0 once after u511 is put. The asserts
        // hold for a least-recently-used cache of 512 entries: that read makes u1 the oldest, so
        // putting u512 drops u1.
        for (int i = 0; i <= 512; i++) {
            UserInfo user = new UserInfo();
            user.setUid("u" + i);
            cache.put(user);
            if (i == 511) {
                cache.get("u0");
            }
        }
        assertNotNull(cache.get("u0"));
        assertNull(cache.get("u1"));
    }

    @Test
    public void backgroundMeansAnotherAppOnTop() {
        Application app = RuntimeEnvironment.getApplication();
        // With no tasks set, the app is not in the background.
        assertFalse(ChatManager.getInstance().isBackground(app));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("other.app", "other.app.Main");
        // The top activity belongs to another package, which counts as background.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        assertTrue(ChatManager.getInstance().isBackground(app));
        // The field is changed on the task already given to setTasks; with the app's MainActivity
        // on top, the app is not in the background.
        task.topActivity = new ComponentName(app, "com.obdedex.sy.MainActivity");
        assertFalse(ChatManager.getInstance().isBackground(app));
    }

    /** The base fields: extra "x", destroyed, destroy time 4. */
    private static Parcel base() {
        // The parcel is left at its end, so callers can append the type's fields before read
        // rewinds it.
        Parcel parcel = Parcel.obtain();
        ParcelUtils.writeToParcel(parcel, "x");
        ParcelUtils.writeToParcel(parcel, 1);
        ParcelUtils.writeToParcel(parcel, 4);
        return parcel;
    }

    /** Reads the whole parcel back through the creator. */
    private static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        parcel.setDataPosition(0);
        T content = creator.createFromParcel(parcel);
        // Fails if the creator left any bytes unread.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // The parcel is recycled here, so callers must not use it afterwards.
        parcel.recycle();
        return content;
    }

    private static <T extends Parcelable> T roundTrip(T content, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        // Writes with flags 0 and reads back through the same checks as a hand-built parcel.
        content.writeToParcel(parcel, 0);
        return read(parcel, creator);
    }

    private static MessageProto.Message push(long id, String sender, String target, String topic, int topicType) {
        return MessageProto.Message.newBuilder().setMsgId(id).setSender(sender).setTarget(target).setTopic(topic)
                .setTopicType(topicType).setContent(MessageProto.Content.newBuilder().setText("to " + target)).build();
    }
}

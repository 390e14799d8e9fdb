/*
 * PubNub subscribe callback: each incoming message's payload is read as a string and posted on
 * RxBus as a MessageEvent. Status and presence events are ignored.
 */
package pubnub;

import android.content.Context;

import com.melvovio.app.utils.MessageEvent;
import com.melvovio.app.utils.RxBus;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

/*
 * Hands each incoming message's text to the user, through RxBus.
 */
public class PubNubListener extends SubscribeCallback {
    private final Context context;

    public PubNubListener(Context context) {
        this.context = context;
    }

    @Override
    public void status(PubNub pubnub, PNStatus status) {
    }

    @Override
    public void message(PubNub pubnub, PNMessageResult message) {
        // getAsString on the Gson payload; MessagingTest sends a JsonPrimitive whose string is the
        // text itself, so Hello arrives as Hello. The post runs on whichever thread delivers the
        // message.
        RxBus.Companion.getInstance().post(new MessageEvent(message.getMessage().getAsString()));
    }

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult presence) {
    }
}

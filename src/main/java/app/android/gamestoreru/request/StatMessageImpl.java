/*
 * Reports each stored message model under event id "10010" with the label "message_stored",
 * passing no extra data.
 */
package app.android.gamestoreru.request;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.core.IMessageStatistics;
import com.mobile.indiapp.message.other.MessageStatistics;

/**
 * Logs each stored message to the log service.
 */
public class StatMessageImpl implements IMessageStatistics {

    @Override
    public void stat(MessageModel model) {
        MessageStatistics.logEvent("10010", "message_stored", model, null);
    }
}

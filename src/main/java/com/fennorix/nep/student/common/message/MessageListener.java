/*
 * Callback through which MessageDispatcher hands on each fetched SlimMessage.
 */
package com.fennorix.nep.student.common.message;

import com.fennorix.featmessage.entity.SlimMessage;

public interface MessageListener {
    void onMessageReceived(SlimMessage msg);
}

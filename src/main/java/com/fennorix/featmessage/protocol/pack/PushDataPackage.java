/*
 * Carries one SlimMessage under transaction code 4, with a body of an 8-byte message ID followed
 * by the message's UTF-8 JSON. pack builds that body from the message given to setSlimMessage, and
 * parse reverses it, rebuilding a SlimMessage from the JSON map. contentString holds the last JSON
 * text written or read, which getByteLength measures.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.R;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.protocol.pack.exception.PackException;
import com.fennorix.featmessage.utils.NumberBytes;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import org.apache.mina.core.buffer.IoBuffer;

public class PushDataPackage extends FeatPackage {

	private static final String TAG = "PushDataPackage";

	private SlimMessage slimMessage = null;
	private String contentString = null;

	@Override
	public int getByteLength() {
		// Until pack or parse has set contentString the length falls back to 2.
		int content_byte_length = 2;
		if (contentString != null) {
			try {
				content_byte_length = contentString.getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}

		return content_byte_length;
	}

	
	public SlimMessage getSlimMessage() {
		return this.slimMessage;
	}

	@Override
	public short getTransactCode() {
		return 4;
	}

	@Override
	public byte[] pack() {
		if (slimMessage == null) {
			contentString = "{}";
		} else {
			contentString = slimMessage.toJson();
		}

		IoBuffer byteBuffer = null;

		try {
			// The 8 ID bytes plus the exact JSON byte count fill the buffer, so array() returns
			// just the body with no spare bytes.
			int capacity = contentString.getBytes("UTF-8").length + 8;

			byteBuffer = IoBuffer.allocate(capacity, false);

			byte[] idLength = NumberBytes.longToBytes(getMsgId());
			byteBuffer.put(idLength);

			byteBuffer.put(contentString.getBytes("UTF-8"));

			return byteBuffer.array();
		} catch (Exception e) {
			e.printStackTrace();
			throw new PackException(EduApplication.getContext().getResources().getString(R.string.pack_excaption)+e.getMessage(), e);
		}
	}

	@Override
	public void parse() {
		// 内容
		try {
			byte[] idLength = new byte[8];
			// Data shorter than 8 bytes throws here; the catch below logs it and contentString
			// stays null, so parsing goes on with an empty object and msgId unchanged.
			System.arraycopy(getData(), 0, idLength, 0, 8);
			msgId = NumberBytes.bytesToLong(idLength);
			contentString = new String(this.getData(), 8, this.getData().length
					- 8, "UTF-8");
		} catch (Exception e2) {
			Log.e(TAG, e2.getMessage(), e2);
		}

		try {
			if (contentString == null) {
				contentString = "{}";
			}

			if (slimMessage == null) {
				slimMessage = new SlimMessage();
			}

			// 消息ID
			slimMessage.setMsgId(msgId);

			Gson gson = new Gson();
			Map<String, String> mapMsg = null;
			try {
				Log.e(TAG,EduApplication.getContext().getResources().getString(R.string.analysis_json)
						+ contentString);
				// If the JSON cannot be read as a map of strings, parse stops here and the message
				// keeps only its ID and its current type and format.
				mapMsg = gson.fromJson(contentString,
						new TypeToken<Map<String, String>>() {

						}.getType());
			} catch (Exception e1) {
				Log.e(TAG,
						EduApplication.getContext().getResources().getString(R.string.analysis_json_error)
								+ contentString + "  -  "
								+ e1.getMessage(),
						e1);
				return;
			}

			if (mapMsg == null) {
				Log.e(TAG,EduApplication.getContext().getResources().getString(R.string.mess)
						+ msgId + EduApplication.getContext().getResources().getString(R.string.no_attribute));
			} else {
				// Only 1 to 3 are mapped; any other value, including 4, leaves the type as it was,
				// CHAT on a new message.
				if (mapMsg.containsKey("msgType")) {
					if ("1".equals(mapMsg.get("msgType"))) {
						slimMessage.setMsgType(SlimMessage.MessageType.NOTICE);
					} else if ("2".equals(mapMsg.get("msgType"))) {
						slimMessage.setMsgType(SlimMessage.MessageType.CHAT);
					} else if ("3".equals(mapMsg.get("msgType"))) {
						slimMessage.setMsgType(SlimMessage.MessageType.SPREAD);
					}
				}

				if (mapMsg.containsKey("msgCode")) {
					slimMessage.setMsgCode(mapMsg.get("msgCode"));
				}

				if (mapMsg.containsKey("msgFormat")) {
					if ("0".equals(mapMsg.get("msgFormat"))) {
						slimMessage.setMsgFormat(SlimMessage.MessageFormat.TEXT);
					} else if ("1".equals(mapMsg.get("msgFormat"))) {
						slimMessage.setMsgFormat(SlimMessage.MessageFormat.IMG);
					} else if ("2".equals(mapMsg.get("msgFormat"))) {
						slimMessage.setMsgFormat(SlimMessage.MessageFormat.EMOJI);
					} else if ("3".equals(mapMsg.get("msgFormat"))) {
						slimMessage.setMsgFormat(SlimMessage.MessageFormat.SOUND);
					} else if ("4".equals(mapMsg.get("msgFormat"))) {
						slimMessage.setMsgFormat(SlimMessage.MessageFormat.VIDEO);
					} else if ("5".equals(mapMsg.get("msgFormat"))) {
						slimMessage.setMsgFormat(SlimMessage.MessageFormat.QUOTE);
					}
				}
				// 所有字段都作为属性保存
				Set<String> skey = mapMsg.keySet();
				// The fixed fields are copied as properties too; toJson skips those names, so
				// sending the message again does not repeat them.
				for (String key : skey) {
					slimMessage.addProperty(key, mapMsg.get(key));
				}
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public void setSlimMessage(SlimMessage msg) {
		if (msg != null) {
			// Copies the message's ID into the package so pack writes it in the first 8 body
			// bytes; a null message keeps the current msgId and packs as {}.
			this.msgId = msg.getMsgId();
		}
		slimMessage = msg;
	}

}

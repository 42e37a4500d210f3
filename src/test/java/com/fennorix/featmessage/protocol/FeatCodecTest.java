/*
 * Runs FeatCodeFactory's encoder and decoder through a MINA ProtocolCodecSession and checks the
 * frame layout. A frame is a 4-byte length that counts the 2-byte transact code and the body but
 * not itself, then the code, then the body. Encoded buffers are polled from the session's encoder
 * queue and decoded objects from its decoder queue. The tests cover push data, register and the
 * server's replies, glued and split frames, and the frames that make the decoder close the
 * session.
 */
package com.fennorix.featmessage.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.protocol.pack.PushDataPackage;
import com.fennorix.featmessage.protocol.pack.RegisterPackage;
import com.fennorix.featmessage.protocol.pack.RegisterResPackage;
import com.fennorix.featmessage.protocol.pack.UnRegisterPackage;

import java.net.SocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FeatEncoder/FeatDecoder through FeatCodeFactory: the frame layout, split and glued frames, bad frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class FeatCodecTest {

    /**
     * Rebuilt by setUp before each test; a closing session cannot be reused, which is why one test
     * calls setUp again.
     */
    private ProtocolCodecSession session;
    private ProtocolEncoder encoder;
    private ProtocolDecoder decoder;

    @Before
    public void setUp() {
        session = new ProtocolCodecSession();
        // a TCP-like transport, whose reads may cut frames, so the decoder keeps what is left
        session.setTransportMetadata(new DefaultTransportMetadata("mina", "dummy", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        FeatCodeFactory factory = new FeatCodeFactory();
        encoder = factory.getEncoder(session);
        decoder = factory.getDecoder(session);
    }

    /**
     * Encodes one message and returns the first buffer the encoder wrote to the session's output
     * queue.
     */
    private IoBuffer encode(Object message) throws Exception {
        encoder.encode(session, message, session.getEncoderOutput());
        return (IoBuffer) session.getEncoderOutputQueue().poll();
    }

    /**
     * Builds a raw frame with a length the caller chooses, so a test can declare a length that
     * does not match the body.
     */
    private static IoBuffer frame(int length, int code, byte[] body) {
        IoBuffer b = IoBuffer.allocate(6 + body.length);
        b.putInt(length).putShort((short) code).put(body).flip();
        return b;
    }

    @Test
    public void pushDataRoundTrip() throws Exception {
        SlimMessage msg = new SlimMessage();
        msg.setMsgId(42L);
        msg.setMsgCode("120010");
        msg.setMsgType(SlimMessage.MessageType.NOTICE);
        msg.addProperty("content", "hello");
        PushDataPackage out = new PushDataPackage();
        out.setSlimMessage(msg);

        IoBuffer buf = encode(out);
        // Measured in UTF-8 bytes rather than characters, since the frame carries bytes.
        int textLength = msg.toJson().getBytes("UTF-8").length;
        // length = code (2) + id (8) + text; the buffer adds the 4 length bytes
        assertEquals(6 + 8 + textLength, buf.remaining());
        assertEquals(2 + 8 + textLength, buf.getInt(0));
        // Transact code 4 marks push data, and the message id follows as an 8-byte long at offset
        // 6.
        assertEquals(4, buf.getShort(4));
        assertEquals(42L, buf.getLong(6));

        // The absolute gets above leave the position at 0, so the same buffer still decodes whole.
        decoder.decode(session, buf, session.getDecoderOutput());
        PushDataPackage in = (PushDataPackage) session.getDecoderOutputQueue().poll();
        assertEquals(42L, in.getMsgId());
        assertEquals("120010", in.getSlimMessage().getMsgCode());
        assertEquals(SlimMessage.MessageType.NOTICE, in.getSlimMessage().getMsgType());
        assertEquals("hello", in.getSlimMessage().getProperty("content"));
    }

    @Test
    public void pushDataKeepsTextWithAnApostrophe() throws Exception {
        SlimMessage msg = new SlimMessage();
        msg.setMsgId(43L);
        msg.setMsgCode("120010");
        msg.setMsgType(SlimMessage.MessageType.CHAT);
        msg.addProperty("content", "it's done");
        PushDataPackage out = new PushDataPackage();
        out.setSlimMessage(msg);

        decoder.decode(session, encode(out), session.getDecoderOutput());
        PushDataPackage in = (PushDataPackage) session.getDecoderOutputQueue().poll();
        assertEquals("it's done", in.getSlimMessage().getProperty("content"));
    }

    @Test
    public void registerBodyAndServerCodes() throws Exception {
        RegisterPackage reg = new RegisterPackage();
        reg.setUserId("u1");
        reg.setDeviceId("d1");
        reg.setToken("t1");
        IoBuffer buf = encode(reg);
        // The register package goes out with code 0, and its body must match this exact
        // single-quoted text, key order included.
        assertEquals(0, buf.getShort(4));
        byte[] body = new byte[buf.remaining() - 6];
        buf.position(6);
        buf.get(body);
        assertEquals("{'deviceId':'d1','token':'t1','userId':'u1'}", new String(body, "UTF-8"));

        // from the server, code 1 answers the register and code 0 is the unregister notice
        decoder.decode(session, frame(2, 1, new byte[0]), session.getDecoderOutput());
        assertTrue(session.getDecoderOutputQueue().poll() instanceof RegisterResPackage);
        // Length 7 is the 2 code bytes plus 5 bytes of body text.
        decoder.decode(session, frame(2 + 5, 0, "other".getBytes("UTF-8")), session.getDecoderOutput());
        UnRegisterPackage un = (UnRegisterPackage) session.getDecoderOutputQueue().poll();
        assertEquals("other", un.getUnRegisterDes());
        assertEquals("120001", un.getSlimMessage().getMsgCode());
    }

    @Test
    public void splitAndGluedFrames() throws Exception {
        IoBuffer two = IoBuffer.allocate(16);
        // Two empty frames with codes 1 and 2 sit back to back in 12 bytes; flip limits the
        // 16-byte buffer to what was written, and both frames decode in one call.
        two.putInt(2).putShort((short) 1).putInt(2).putShort((short) 2).flip();
        decoder.decode(session, two, session.getDecoderOutput());
        assertEquals(2, session.getDecoderOutputQueue().size());
        session.getDecoderOutputQueue().clear();

        // a frame cut after its length waits for the rest
        IoBuffer whole = frame(2 + 3, 7, "1,2".getBytes("UTF-8"));
        IoBuffer head = IoBuffer.allocate(5);
        // These first 5 bytes hold the full length and half of the code.
        head.put(whole.array(), 0, 5).flip();
        IoBuffer tail = IoBuffer.allocate(whole.remaining() - 5);
        tail.put(whole.array(), 5, whole.remaining() - 5).flip();
        decoder.decode(session, head, session.getDecoderOutput());
        // Nothing is produced until the tail arrives; the decoder keeps the head and joins it to
        // the tail.
        assertTrue(session.getDecoderOutputQueue().isEmpty());
        decoder.decode(session, tail, session.getDecoderOutput());
        com.fennorix.featmessage.protocol.pack.BatchDataPackage batch =
                (com.fennorix.featmessage.protocol.pack.BatchDataPackage) session.getDecoderOutputQueue().poll();
        // Code 7 is a batch: the body is a comma-separated list of ids, read both as an array and
        // as the ids property.
        assertEquals(2, batch.getIds().length);
        assertEquals("1,2", batch.getSlimMessage().getProperty("ids"));
    }

    @Test
    public void badFramesCloseTheSession() throws Exception {
        // declared length above 1024
        decoder.decode(session, frame(2000, 4, new byte[0]), session.getDecoderOutput());
        // The decoder closes the session at once instead of waiting for the 2000 bytes it
        // announced.
        assertTrue(session.getDecoderOutputQueue().isEmpty());
        assertTrue(session.isClosing());

        // unknown transact code
        setUp();
        assertFalse(session.isClosing());
        decoder.decode(session, frame(2, 99, new byte[0]), session.getDecoderOutput());
        assertTrue(session.getDecoderOutputQueue().isEmpty());
        assertTrue(session.isClosing());

        // only packages are encoded
        try {
            encode("text");
            fail();
        } catch (Exception e) {
            // Any exception type passes, as long as its message is "message".
            assertEquals("message", e.getMessage());
        }
    }
}

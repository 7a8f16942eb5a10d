/*
 * Builds byte frames and writes them to a BLE device through BleManager. Each frame has a 7-byte
 * header, a payload and a 3-byte tail. The sending methods build the frame, then addChecksum fills
 * the message id into bytes 4–5, may XOR-scramble the payload, and writes a checksum just before
 * the last tail byte; only after that is the array passed to BleManager.write. The header's second
 * byte differs between chunk, data and image-header frames.
 */
package app.bluetooth;

import java.util.Random;

import util.BleUtils;

public final class BleFrameSender {
    /**
     * Created lazily by getInstance; it is volatile so the double-checked lock publishes a fully
     * built object.
     */
    public static volatile BleFrameSender instance;

    public BleFrameSender() {
        // Makes sure the BleManager singleton exists as soon as the sender is created.
        BleManager.getInstance();
    }

    /**
     * Works in place, so it must run after the payload is copied in and before the frame is
     * written, because both the scramble and the checksum depend on the final bytes. Arrays
     * shorter than 11 bytes are left unchanged.
     */
    public static void addChecksum(byte[] data) {
        if (data.length < 11) {
            return;
        }
        // random message id; an even id scrambles the payload with the id's second byte
        byte[] messageId = new byte[2];
        new Random().nextBytes(messageId);
        data[4] = messageId[0];
        data[5] = messageId[1];
        // This is an odd check on a signed byte: negative odd ids give -1, so only even ids
        // scramble. For a 15-byte header frame, the loop XORs indices 7 to 11.
        if (data[4] % 2 == 0) {
            for (int i = 7; i < data.length - 3; i++) {
                data[i] = (byte) (data[i] ^ data[5]);
            }
        }
        // CRC-16 (CCITT) over everything but the last three bytes
        int cs_short = 65535;
        // The checksum covers the random id and the payload after scrambling, so it matches the
        // bytes actually sent.
        for (int i = 0; i < data.length - 3; i++) {
            int cs_byte = ((cs_short << 8 | cs_short >>> 8) & 65535) ^ (data[i] & 255);
            cs_byte ^= (cs_byte & 255) >> 4;
            cs_byte ^= (cs_byte << 12) & 65535;
            cs_short = cs_byte ^ (((cs_byte & 255) << 5) & 65535);
        }
        short ss = (short) (cs_short & 65535);
        // The high byte goes into the third-to-last slot; the last byte keeps the tail value the
        // caller set.
        data[data.length - 3] = (byte) ((ss >> 8) & 255);
        data[data.length - 2] = (byte) (ss & 255);
    }

    public static BleFrameSender getInstance() {
        if (instance == null) {
            synchronized (BleFrameSender.class) {
                if (instance == null) {
                    instance = new BleFrameSender();
                }
            }
        }
        return instance;
    }

    public static void sendChunk(String address, int chunkNum, byte[] chunk) {
        byte[] chunkNumBytes = BleUtils.intToBytes(chunkNum);
        // Bytes 2 and 3 of intToBytes' result carry the chunk number, and bytes 4–5 are
        // placeholders for addChecksum. The length is cast to a byte, so payloads over 255 bytes
        // wrap.
        byte[] messageToSend = {-68, -62, chunkNumBytes[2], chunkNumBytes[3], 0, 0, (byte) chunk.length};
        byte[] messagePadding = {0, 0, -86};
        byte[] messageToSend2 = new byte[messageToSend.length + chunk.length + messagePadding.length];
        System.arraycopy(messageToSend, 0, messageToSend2, 0, messageToSend.length);
        System.arraycopy(chunk, 0, messageToSend2, messageToSend.length, chunk.length);
        System.arraycopy(messagePadding, 0, messageToSend2, messageToSend.length + chunk.length, messagePadding.length);
        addChecksum(messageToSend2);
        BleManager.getInstance().write(address, messageToSend2);
    }

    public static void sendData(String address, int messageId, byte[] data) {
        byte[] messageIdBytes = BleUtils.intToBytes(messageId);
        // Same layout as sendChunk, with a different second byte and the message id in place of
        // the chunk number.
        byte[] messageToSend = {-68, -94, messageIdBytes[2], messageIdBytes[3], 0, 0, (byte) data.length};
        byte[] messagePadding = {0, 0, -86};
        byte[] messageToSend2 = new byte[messageToSend.length + data.length + messagePadding.length];
        System.arraycopy(messageToSend, 0, messageToSend2, 0, messageToSend.length);
        System.arraycopy(data, 0, messageToSend2, messageToSend.length, data.length);
        System.arraycopy(messagePadding, 0, messageToSend2, messageToSend.length + data.length, messagePadding.length);
        addChecksum(messageToSend2);
        BleManager.getInstance().write(address, messageToSend2);
    }

    public static void sendImageHeader(String address, byte[] imageEncoding) {
        byte[] imageEncodingLength = BleUtils.intToBytes(imageEncoding.length);
        // The payload is the 5 bytes at indices 7–11: the chunk size (200 or 10, matching the
        // slicing in BleViewModel) and the four bytes of the encoding length.
        byte[] messageToSend = {-68, -95, -1, -1, 0, 0, 5, (byte) (BleManager.getInstance().largeMtu ? 200 : 10), imageEncodingLength[0], imageEncodingLength[1], imageEncodingLength[2], imageEncodingLength[3], 0, 0, -86};
        addChecksum(messageToSend);
        BleManager.getInstance().write(address, messageToSend);
    }
}

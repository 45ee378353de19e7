package app.auth2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import kotlin.collections.ArraysKt;

/**
 * Reads a value from the APK Sig Block of an APK file on disk.
 *
 * ## APK Sig Block wire format (little-endian)
 *
 *   ... zip entries ...
 *   APK Sig Block:
 *     0..7            signed_blocks_size (uint64 LE)
 *     8..8+N-24-1     id-value pair list
 *     ..signed_blocks_size+8    same size as first field (uint64 LE)
 *     ..magic         "APK Sig Block 42" (16 bytes ASCII)
 *   ... central directory ...
 *
 *  id-value pair:
 *     0..7    pair_size = 4 (id) + len(value) (uint64 LE)
 *     8..11   id (uint32 LE)
 *     12..    value (len(value) bytes)
 */
public abstract class ApkSigningBlockReader {

    public static final byte[] magic = "APK Sig Block 42".getBytes(kotlin.text.Charsets.UTF_8);

    /**
     * Returns the value bytes of the pair with id 1279411023, or null when the
     * file has no signing block or no such pair.
     */
    public static byte[] findV2SignatureBlock(RandomAccessFile file) throws IOException {
        long fileLen = file.length();
        // An EOCD record is at least 22 bytes, so a shorter file cannot hold one.
        if (fileLen < 22) return null;

        // Scan for End-Of-Central-Directory signature.
        int readLen = (int) Math.min(fileLen, 22 + 65535);
        // The EOCD record is 22 bytes plus a comment of at most 65535 bytes, so it starts within
        // the last 65557 bytes of the file.
        byte[] buf = new byte[readLen];
        file.seek(fileLen - readLen);
        file.readFully(buf);

        ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        int eocdOffset = -1;
        // The scan runs backwards from the last offset where a 22-byte record fits. A match counts
        // only if its comment length reaches exactly to the end of the file, so signature bytes
        // inside a comment are not taken as the record.
        for (int i = buf.length - 22; i >= 0; --i) {
            if (bb.getInt(i) == 0x06054B50) {
                int commentLen = bb.getShort(i + 20) & 0xFFFF;
                if (i + 22 + commentLen == buf.length) { eocdOffset = i; break; }
            }
        }
        if (eocdOffset < 0) return null;

        // Offset 16 of the EOCD holds the central directory start. It is read as unsigned 32-bit.
        long cdOffset = bb.getInt(eocdOffset + 16) & 0xFFFFFFFFL;
        // The leading 8-byte size and the 24-byte footer must both fit before the central
        // directory.
        if (cdOffset < 32) return null;

        // The block footer (size + magic) ends where the central directory starts.
        byte[] footer = new byte[24];
        file.seek(cdOffset - 24);
        file.readFully(footer);
        if (!Arrays.equals(ArraysKt.copyOfRange(footer, 8, 24), magic)) return null;

        ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        long asbSize = fb.getLong(0);
        // asbSize counts everything after the leading 8-byte size field. For example, cdOffset
        // 4096 and asbSize 1000 give blockStart 3088.
        long blockStart = cdOffset - asbSize - 8;
        if (asbSize < 24 || blockStart < 0 || asbSize > Integer.MAX_VALUE) return null;

        // The pair list is asbSize minus the trailing 8-byte size and 16-byte magic.
        byte[] block = new byte[(int) (asbSize - 24)];
        file.seek(blockStart + 8);
        file.readFully(block);
        ByteBuffer pb = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
        // Each pair needs at least an 8-byte size and a 4-byte id.
        while (pb.remaining() >= 12) {
            long pairSize = pb.getLong();
            // One malformed size ends the whole search with null; the remaining pairs are not
            // tried.
            if (pairSize < 4 || pairSize > pb.remaining()) return null;
            int id = pb.getInt();
            int valueLen = (int) (pairSize - 4);
            if (id == 1279411023) {
                byte[] pair = new byte[valueLen];
                pb.get(pair);
                return pair;
            }
            pb.position(pb.position() + valueLen);
        }
        return null;
    }

}

/*
 * Tests ApkSigningBlockReader.findV2SignatureBlock against small zip files built in memory. A
 * signing block of chosen pairs is spliced in before the central directory, and the end record's
 * directory offset is moved to match. One test expects the value of the pair with id 1279411023
 * back after an earlier pair. The other expects null for a plain zip, and for a block whose first
 * pair claims more bytes than there are.
 */
package app.auth2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApkSigningBlockReaderTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] pair(long size, int id, byte[] value) {
        return ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(size).putInt(id).put(value).array();
    }

    /** The zip with a signing block of the given pairs put before its central directory. */
    private byte[] withBlock(byte[]... pairs) throws Exception {
        byte[] zip = zip();
        // Treats the last 22 bytes as the end of central directory record, which holds because
        // this zip has no comment; the directory offset sits 16 bytes into that record.
        int eocd = zip.length - 22;
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int cd = in.getInt(eocd + 16);
        int pairsLength = 0;
        for (byte[] p : pairs) pairsLength += p.length;
        // The size counts the pairs plus 24 further bytes, and the buffer adds the leading 8. In
        // the first test the pairs take 15 + 23 = 38 bytes, so the size is 62 and the block 70.
        long asbSize = pairsLength + 24;
        ByteBuffer block = ByteBuffer.allocate(pairsLength + 32).order(ByteOrder.LITTLE_ENDIAN).putLong(asbSize);
        for (byte[] p : pairs) block.put(p);
        block.putLong(asbSize).put(ApkSigningBlockReader.magic);
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes between the entries and the central directory, which moves the directory
        // and end record later by the block's length.
        out.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        // The end record's offset is rewritten to the directory's new place; left alone, it would
        // point into the block.
        out.putInt(eocd + block.capacity() + 16, cd + block.capacity());
        return out.array();
    }

    private byte[] read(byte[] file) throws Exception {
        File apk = folder.newFile();
        Files.write(apk.toPath(), file);
        try (RandomAccessFile in = new RandomAccessFile(apk, "r")) {
            return ApkSigningBlockReader.findV2SignatureBlock(in);
        }
    }

    @Test
    public void findsTheProviderPairAfterOtherPairs() throws Exception {
        byte[] value = "acme, north".getBytes(StandardCharsets.UTF_8);
        // Each size counts the 4-byte id plus the value: 7 for the 3-byte filler pair, and 4 + 11
        // for the provider text.
        byte[] file = withBlock(pair(7, 0x7109871a, new byte[3]), pair(4 + value.length, 1279411023, value));
        assertArrayEquals(value, read(file));
    }

    @Test
    public void plainZipAndMalformedPairGiveNull() throws Exception {
        assertNull(read(zip()));
        byte[] value = "acme".getBytes(StandardCharsets.UTF_8);
        // The first pair claims more bytes than the block holds: the later good pair is not tried.
        assertNull(read(withBlock(pair(500, 1, new byte[0]), pair(4 + value.length, 1279411023, value))));
    }
}

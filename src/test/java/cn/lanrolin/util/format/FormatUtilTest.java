/*
 * Pins FormatUtil's text output: file sizes, relative times, hex strings and IPv4 parsing.
 */
package cn.lanrolin.util.format;

import cn.lanrolin.util.domain.format.FormatUtil;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class FormatUtilTest {

    @Test
    public void formatFileSizeAndTimeAgo() {
        // 1536 / 1024 = 1.5, printed with two decimals as "1.50KB". Zero prints as "0B" with no
        // decimals.
        assertEquals("1.50KB", FormatUtil.formatFileSize(1536));
        assertEquals("0B", FormatUtil.formatFileSize(0));
        // Two hours plus one second ago must read as 2 hours, so the partial hour is dropped. The
        // extra second keeps the test off the exact boundary.
        assertEquals("2小时前", FormatUtil.formatTimeAgo(System.currentTimeMillis() - 2 * 3600 * 1000L - 1000));
    }

    @Test
    public void hexAndIpConversions() {
        // -1 is 0xFF. Each byte becomes two upper-case hex digits, and the hex parses back to the
        // same array.
        byte[] bytes = {0, 10, -1, 127};
        assertEquals("000AFF7F", FormatUtil.byteArrayToHex(bytes));
        assertArrayEquals(bytes, FormatUtil.hexToByteArray("000AFF7F"));
        assertArrayEquals(new byte[]{127, 0, 0, 1}, FormatUtil.ipToBytes("127.0.0.1"));
        // An octet above 255, too few octets and non-digit text all fail with the same message,
        // which quotes the input.
        for (String malformed : new String[]{"256.0.0.1", "1.2.3", "a.b.c.d"}) {
            try {
                FormatUtil.ipToBytes(malformed);
                fail(malformed);
            } catch (IllegalArgumentException e) {
                assertEquals("IP地址不合法!当前值:[" + malformed + "]", e.getMessage());
            }
        }
    }
}

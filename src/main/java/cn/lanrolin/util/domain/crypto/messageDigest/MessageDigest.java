/*
 * Computes a hex digest of bytes or of a file. A MessageDigestOption collects the digest type and
 * the input, and is attached once to a QuickFlow engine in the constructor, so the setters only
 * change its fields. Both getters start GetMessageDigestHexServiceFlow. They differ only in the
 * "type" value, "data" or "file", passed as composite flow data, and both read the hex text back
 * under "string".
 */
package cn.lanrolin.util.domain.crypto.messageDigest;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.crypto.messageDigest.domain.MessageDigestOption;
import cn.lanrolin.util.module.crypto.messageDigest.service.GetMessageDigestHexServiceFlow;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Shares its simple name with java.security.MessageDigest, so code that uses both must fully
 * qualify one of them.
 */
public class MessageDigest {
    private MessageDigestOption messageDigestOption;
    private QuickFlow quickFlow;

    public MessageDigest() {
        messageDigestOption = new MessageDigestOption();
        quickFlow = QuickFlowBuilder.newInstance().putContextInstanceData(messageDigestOption);
    }

    public static MessageDigest newMessageDigest() {
        MessageDigest messageDigest = new MessageDigest();
        return messageDigest;
    }

    public MessageDigest messageDigestType(MessageDigestType messageDigestType) {
        messageDigestOption.messageDigestType = messageDigestType;
        return this;
    }

    public MessageDigest data(byte[] data) {
        messageDigestOption.data = data;
        return this;
    }

    /**
     * Text is encoded as UTF-8 first, so data("abc") hashes the same three bytes as
     * data("abc".getBytes(UTF_8)). A later call to either data overload replaces the earlier
     * bytes.
     */
    public MessageDigest data(String data) {
        messageDigestOption.data = data.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public MessageDigest file(File file) {
        messageDigestOption.file = file;
        return this;
    }

    public String getHexString() {
        FlowContext flowContext = quickFlow.startFlow(new GetMessageDigestHexServiceFlow())
                .putCurrentCompositeFlowData("type", "data")
                .execute();
        String digest = flowContext.checkData("string", String.class);
        return digest;
    }

    /**
     * Passes "file" as the type, so the flow is told to use the option's file field rather than
     * its data bytes.
     */
    public String getFileHexString() {
        FlowContext flowContext = quickFlow.startFlow(new GetMessageDigestHexServiceFlow())
                .putCurrentCompositeFlowData("type", "file")
                .execute();
        String digest = flowContext.checkData("string", String.class);
        return digest;
    }
}

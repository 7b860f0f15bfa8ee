/*
 * Exercises the QuickFlow chain through its observable behaviour. The tests cover how steps pass
 * data through the context, how the data scopes are seen and cleared, and how each kind of break
 * ends its own scope. They also cover the order in which hooks and listeners run, and how
 * exceptions reach the caller.
 */
package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class QuickFlowTest {

    @Test
    public void chainReadsDataInAndPutsResultsOut() {
        // The first step reads "a" (4) and stores "sum" as 5; the second step reads it and returns
        // 50. This shows that temporary data set by one step is visible to the next.
        FlowContext flowContext = QuickFlowBuilder.startFlow(context -> context.putTemporaryData("sum", context.checkData("a", int.class) + 1))
                .next(context -> context.putReturnData("result", context.checkData("sum", Integer.class) * 10))
                .putData("a", 4)
                .execute();
        assertEquals(50, (int) flowContext.checkData("result", Integer.class));
        // Both steps are recorded in the flow array.
        assertEquals(2, flowContext.getFlowArray().size());
        try {
            // checkData on an absent name throws IllegalArgumentException, and its message carries
            // the name.
            flowContext.checkData("missing");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("missing"));
        }
    }

    @Test
    public void currentFlowAndCompositeDataStayInTheirScope() {
        FlowContext flowContext = QuickFlowBuilder.startFlow(context -> {
            // Current-flow data lives only for this step, so the next step falls back to the
            // default "cleared".
            context.putCurrentFlowData("step", "first");
            // Composite data set on the nested builder is visible to the nested steps. It is gone
            // once the nested chain ends, so the outer context reads null.
            context.startFlow("nested")
                    .next(nested -> nested.putReturnData("nestedSaw", nested.getData("composite")))
                    .putCurrentCompositeFlowData("composite", "only nested")
                    .execute();
        }).next(context -> context.putReturnData("stepSeenLater", context.getData("step", "cleared"))).execute();
        assertEquals("only nested", flowContext.getData("nestedSaw"));
        assertEquals("cleared", flowContext.getData("stepSeenLater"));
        assertNull(flowContext.getData("composite"));
        FlowContext threadContext = QuickFlowBuilder.startFlow(context -> context.putThreadLocalData("kept", "first")
                .putThreadLocalData("kept", "second", FlowDataFeature.SkipExistData)).execute();
        assertEquals("first", threadContext.getData("kept"));
    }

    @Test
    public void breaksEndTheirOwnScope() {
        List<String> ran = new ArrayList<>();
        FlowContext flowContext = QuickFlowBuilder.startFlow(context -> {
            // brokenCurrentFlow stops the rest of this step, but the chain still goes on to the
            // next step.
            context.brokenCurrentFlow("skip rest of step");
            ran.add("after current break");
        }).next(context -> {
            // brokenCurrentCompositeBusiness ends only the nested chain: its second step is
            // skipped, while the outer step continues and records "after nested".
            context.startFlow("nested")
                    .next(nested -> nested.brokenCurrentCompositeBusiness("end nested"))
                    .next(nested -> ran.add("nested second"))
                    .execute();
            ran.add("after nested");
            // broken ends everything, even from inside executeFlowList. Neither "after list" nor
            // the last step runs, and the reason is kept on the context and in the trace.
            context.executeFlowList(inner -> inner.broken("stop all"));
            ran.add("after list");
        }).next(context -> ran.add("never")).execute();
        assertEquals(1, ran.size());
        assertEquals("after nested", ran.get(0));
        assertEquals("stop all", flowContext.getBrokenReason());
        assertTrue(flowContext.getFlowTrace().contains("stop all"));
    }

    @Test
    public void beforeAfterFinallyAndListenerWrapTheChain() {
        List<String> ran = new ArrayList<>();
        // The listener is called before every flow, including the before, after and finally hooks,
        // not only before the business step.
        QuickFlow quickFlow = QuickFlowBuilder.newInstance()
                .beforeExecuteBusinessFlow(context -> ran.add("before"))
                .afterExecuteBusinessFlow(context -> ran.add("after"))
                .finallyExecuteBusinessFlow(context -> ran.add("finally"))
                .singleFlowListener(new SingleFlowListener() {
                    @Override
                    public void beforeExecuteFlow(BusinessFlow flow, FlowContext flowContext) {
                        ran.add("listen");
                    }

                    @Override
                    public void afterExecuteFlow(BusinessFlow flow, FlowContext flowContext) {
                    }

                    @Override
                    public String name() {
                        return "test listener";
                    }
                });
        quickFlow.executeFlowList(context -> ran.add("step"));
        assertEquals("[listen, before, listen, step, listen, after, listen, finally]", ran.toString());

        ran.clear();
        // When a step throws, the after hook is skipped but finally still runs. The listener still
        // fires for the failing step, and the original IllegalStateException reaches the caller.
        try {
            quickFlow.startFlow(context -> {
                throw new IllegalStateException("boom");
            }).execute();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("[listen, before, listen, listen, finally]", ran.toString());
        }
    }

    @Test
    public void contextThreadLocalAndParentFlowDataAreVisibleToFlows() throws Exception {
        QuickFlow parent = QuickFlowBuilder.newInstance().putContextData("shared", "parent");
        // Data put on a parent QuickFlow can be read from a child's context through parentFlow.
        QuickFlow quickFlow = QuickFlowBuilder.newInstance().parentFlow(parent)
                .putContextThreadLocalData("local", "mine");
        FlowContext flowContext = quickFlow.executeFlowList(context -> context.putReturnData("seen", context.checkData("shared") + "/" + context.checkData("local")));
        assertEquals("parent/mine", flowContext.getData("seen"));

        Object[] seenOnOtherThread = {"unset"};
        // Context thread-local data is seen only on the thread that put it, so a run on another
        // thread reads null.
        Thread other = new Thread(() -> seenOnOtherThread[0] = quickFlow.executeFlowList(context -> {
        }).getData("local"));
        other.start();
        other.join();
        assertNull(seenOnOtherThread[0]);
    }

    @Test
    public void exceptionsReachTheCaller() {
        IllegalStateException runtime = new IllegalStateException("runtime");
        try {
            QuickFlowBuilder.startFlow(context -> {
                throw runtime;
            }).execute();
            fail();
        } catch (IllegalStateException e) {
            // A runtime exception comes out as the very same instance, without wrapping.
            assertSame(runtime, e);
        }
        try {
            // A checked exception is wrapped in QuickFlowRuntimeException. The wrapper keeps the
            // message and exposes the context, whose getFlowException returns the original
            // exception.
            QuickFlowBuilder.startFlow(context -> {
                throw new IOException("checked");
            }).execute();
            fail();
        } catch (QuickFlowRuntimeException e) {
            assertEquals("checked", e.getMessage());
            assertTrue(e.flowContext.getFlowException() instanceof IOException);
        }
    }
}

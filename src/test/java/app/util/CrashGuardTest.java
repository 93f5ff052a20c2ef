/*
 * Tests the crash guard that runs a looper loop on its own thread. A throwable the guard tolerates
 * is swallowed and the loop goes on. Any other throwable ends the thread and escapes with the
 * guard's frames stripped from its trace. A second test feeds a hand-built throwable tree to the
 * trace cleaner and checks that only the first guard frame goes from each throwable, its cause and
 * its suppressed ones.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashGuardTest {

    @After
    public void tearDown() {
        // Restores the shadow looper default so later tests see uncaught exceptions again.
        ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
    }

    @Test
    public void toleratedThrowableKeepsLoopingOtherEndsThread() throws Exception {
        // The host would otherwise mark a looper dead once a throwable leaves Looper.loop()
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        AtomicReference<Handler> handler = new AtomicReference<>();
        AtomicReference<Throwable> escaped = new AtomicReference<>();
        // Released once the handler exists, so the test thread never posts before the looper is
        // ready.
        CountDownLatch ready = new CountDownLatch(1);
        Thread thread = new Thread(() -> {
            Looper.prepare();
            handler.set(new Handler(Looper.myLooper()));
            ready.countDown();
            try {
                // Looper.prepare ran on this thread, so the guard loops this thread's looper;
                // control only returns here through an escaping throwable.
                new CrashGuardRunnable().run();
            } catch (Throwable e) {
                escaped.set(e);
            }
        });
        thread.start();
        assertTrue(ready.await(5, TimeUnit.SECONDS));

        CountDownLatch stillLooping = new CountDownLatch(1);
        handler.get().post(() -> {
            // A message the guard tolerates; the countdown posted next can only run if the loop
            // survived it.
            throw new IllegalStateException("Fragment F{1} not attached to a context.");
        });
        handler.get().post(stillLooping::countDown);
        assertTrue(stillLooping.await(5, TimeUnit.SECONDS));
        assertTrue(thread.isAlive());

        // Any other exception ends the loop, and with it the thread.
        handler.get().post(() -> {
            throw new IllegalStateException("boom");
        });
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals("boom", escaped.get().getMessage());
        // No frame of the escaped trace may name the guard class.
        for (StackTraceElement element : escaped.get().getStackTrace()) {
            assertFalse(element.getClassName().equals(CrashGuardRunnable.class.getName()));
        }
    }

    @Test
    public void cleanerRemovesFirstGuardFrameInCausesAndSuppressed() {
        String guard = CrashGuardRunnable.class.getName();
        // The cause starts with a guard frame, which is removed, leaving only Z.
        Throwable cause = withTrace(new RuntimeException(), guard, "Z");
        Throwable suppressed = withTrace(new RuntimeException(), "Y", guard);
        // The trace X, guard, W, guard loses only its first guard frame, leaving X, W, guard.
        Throwable e = withTrace(new RuntimeException(cause), "X", guard, "W", guard);
        e.addSuppressed(suppressed);

        CrashTraceCleaner.removeCrashGuardElements(e, new CrashGuardRunnable());

        assertEquals(List.of("X", "W", guard), classes(e));
        assertEquals(List.of("Z"), classes(cause));
        assertEquals(List.of("Y"), classes(suppressed));
    }

    /**
     * Replaces the trace with one frame per class name, in order, so the cleaner's result can be
     * compared as a list of class names.
     */
    private static Throwable withTrace(Throwable t, String... classNames) {
        StackTraceElement[] trace = new StackTraceElement[classNames.length];
        for (int i = 0; i < classNames.length; i++) {
            trace[i] = new StackTraceElement(classNames[i], "m", null, -1);
        }
        t.setStackTrace(trace);
        return t;
    }

    private static List<String> classes(Throwable t) {
        List<String> names = new ArrayList<>();
        for (StackTraceElement element : t.getStackTrace()) {
            names.add(element.getClassName());
        }
        return names;
    }
}

/*
 * Checks that Clock.getInstance and Clock.defaultInstance both draw from the calling thread's
 * Random, by reseeding it to 7 and comparing with a fresh Random(7). It also checks that another
 * thread gets a different Random.
 */
package app.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Random;

import org.junit.Test;

public class ClockTest {
    @Test
    public void bothClocksGiveIntsFromThisThreadsRandom() throws Exception {
        ThreadLocalRandomHolder holder = (ThreadLocalRandomHolder) Clock.getInstance();
        int expected = new Random(7).nextInt();
        holder.getRandom().setSeed(7);
        assertEquals(expected, Clock.getInstance().getMillis());
        // Reseeded because the first getMillis advanced the sequence past the expected value.
        holder.getRandom().setSeed(7);
        assertEquals(expected, Clock.defaultInstance.getMillis());

        Random[] otherThreads = new Random[1];
        Thread thread = new Thread(() -> otherThreads[0] = holder.getRandom());
        thread.start();
        thread.join();
        assertSame(holder.getRandom(), holder.getRandom());
        assertNotSame(holder.getRandom(), otherThreads[0]);
    }
}

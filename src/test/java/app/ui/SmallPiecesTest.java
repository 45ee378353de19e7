/*
 * Checks three small helpers under Robolectric: the shadow painter's gradient colours, the factory
 * that builds handlers on a given looper, and the message text built from a status. Each test
 * builds its own object and asserts on public fields or results, so the tests share no state.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.threading.HandlerFactory;
import app.ui.shadow.ShadowPainter;
import app.util.StatusException;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {
    @Test
    public void shadowColoursAreThreeAlphaStepsOfTheBase() {
        ShadowPainter painter = new ShadowPainter();
        // Before any base colour is set, the start colour is its alpha step over black, with all
        // RGB bits zero.
        assertEquals(0x44000000, painter.startShadowColor);
        // Setting the base keeps only its RGB part: 0xFF336699 loses its own 0xFF alpha and takes
        // the alpha steps 0x44, 0x14 and 0x00 instead.
        painter.setBaseColor(0xFF336699);
        assertEquals(0x44336699, painter.startShadowColor);
        assertEquals(0x14336699, painter.midShadowColor);
        assertEquals(0x00336699, painter.endShadowColor);
        // The paint tracks the start colour, so setBaseColor must update colorPaint as well as the
        // three fields.
        assertEquals(0x44336699, painter.colorPaint.getColor());
    }

    @Test
    public void createdHandlerIsAsynchronousOnItsLooper() {
        Handler handler = HandlerFactory.Companion.createHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());
        AtomicBoolean ran = new AtomicBoolean();
        Message message = Message.obtain(handler, () -> ran.set(true));
        handler.sendMessage(message);
        // The asynchronous flag is put on a message when the handler enqueues it, so it is checked
        // only after sendMessage.
        assertTrue(message.isAsynchronous());
        // Posted work runs only once the main looper is idled, so the callback cannot have run
        // before this step.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }

    @Test
    public void statusMessageHasCodeAndTextOrEmptyTail() {
        assertEquals("7: network down", new StatusException(new Status(7, "network down")).getMessage());
        // A status with no message still gives the code, the colon and the space, with nothing
        // after them.
        assertEquals("8: ", new StatusException(new Status(8)).getMessage());
    }
}

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * What the suite does, run in MicroEmulator with no window. The emulator's state is one per JVM,
 * so the tests run in name order and Exit runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CustomItemMidletTest {
    private static MIDlet midlet;
    private static Form form;
    private static NewForm item;

    /**
     * Starts CustomItemMidlet in MicroEmulator and takes its form and item.
     *
     * @throws Exception if the MIDlet does not start
     */
    @BeforeClass
    public static void start() throws Exception {
        // Without the system class loader flag, the MIDlet's classes could come from another
        // loader, and the instanceof check and the NewForm cast would then fail.
        Headless.main(new String[] {"--usesystemclassloader", "CustomItemMidlet"});
        // Polls every 100 ms for up to about 10 s until the form shows. If it never does, form
        // stays null and form.get(0) throws.
        for (int wait = 0; form == null && wait < 100; wait++) {
            Thread.sleep(100);
            midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet instanceof CustomItemMidlet) {
                form = (Form) Display.getDisplay(midlet).getCurrent();
            }
        }
        item = (NewForm) form.get(0);
    }

    /**
     * Paints the item at its preferred size and finds the photo on it.
     *
     * @return x, y, width and height of the photo's pixels, then the colour of the top left pixel
     */
    private static int[] paintedPhoto() {
        // -1 leaves the other dimension free.
        int w = item.getPrefContentWidth(-1);
        int h = item.getPrefContentHeight(-1);
        Image screen = Image.createImage(w, h);
        item.paint(screen.getGraphics(), w, h);
        int[] rgb = new int[w * h];
        screen.getRGB(rgb, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int i = 0; i < rgb.length; i++) {
            // Photo pixels are found by this colour alone, with alpha masked off. If none match,
            // the width comes out as -w, e.g. -176 for w = 176.
            if ((rgb[i] & 0xFFFFFF) == 0xFFA000) {
                left = Math.min(left, i % w);
                top = Math.min(top, i / w);
                right = Math.max(right, i % w);
                bottom = Math.max(bottom, i / w);
            }
        }
        return new int[] {left, top, right - left + 1, bottom - top + 1, rgb[0] & 0xFFFFFF};
    }

    /**
     * The form with the album and the first photo centred, again after a pause.
     *
     * @throws Exception if the host cannot start the MIDlet again
     */
    @Test
    public void test1Start() throws Exception {
        assertEquals("CustomItem Demo", form.getTitle());
        // The expected top is 5% of h below the centre, less half of 20: h = 200 gives 10 + 100 -
        // 10 = 100.
        int w = form.getWidth(), h = form.getHeight();
        assertEquals(w, item.getPrefContentWidth(-1));
        assertEquals(h, item.getPrefContentHeight(-1));
        // The first photo is 20 x 20.
        assertArrayEquals(new int[] {w / 2 - 10, h * 5 / 100 + h / 2 - 10, 20, 20, 0x9D9DFF},
            paintedPhoto());

        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        // The emulator shows a screen set by setCurrent on its event thread.
        Thread.sleep(500);
        assertSame(form, Display.getDisplay(midlet).getCurrent());
    }

    /**
     * Key 8 steps to the next photo and wraps from the sixth to the first.
     */
    @Test
    public void test2Next() {
        // The photos are 20, 30, ... 70 pixels wide.
        item.keyPressed(Canvas.KEY_NUM8);
        assertEquals(30, paintedPhoto()[2]);
        // Four more presses step 30 to 40, 50, 60 and 70.
        for (int key = 0; key < 4; key++) {
            item.keyPressed(Canvas.KEY_NUM8);
        }
        assertEquals(70, paintedPhoto()[2]);
        item.keyPressed(Canvas.KEY_NUM8);
        assertEquals(20, paintedPhoto()[2]);
    }

    /**
     * Key 2 on the first photo wraps to the sixth; another key changes nothing.
     */
    @Test
    public void test3Previous() {
        // This test runs after test2 because of name order, and test2 ended on the first photo.
        item.keyPressed(Canvas.KEY_NUM2);
        assertEquals(70, paintedPhoto()[2]);
        item.keyPressed(Canvas.KEY_NUM5);
        assertEquals(70, paintedPhoto()[2]);
    }

    /**
     * The item's traverse keeps the focus in it in every direction.
     */
    @Test
    public void test4Traverse() {
        // The new int[4] gives the visible rectangle the item may write to.
        assertTrue(item.traverse(Canvas.UP, 176, 176, new int[4]));
        assertTrue(item.traverse(Canvas.DOWN, 176, 176, new int[4]));
        assertTrue(item.traverse(Canvas.LEFT, 176, 176, new int[4]));
    }

    /**
     * The item's Exit command, handed to its listener as a host does, ends the MIDlet.
     *
     * @throws Exception if the item's commands cannot be read
     */
    @Test
    public void test5Exit() throws Exception {
        // These are the emulator Item's own private field names. Element 0 is the first command
        // added to the item.
        Field commands = Item.class.getDeclaredField("commands");
        Field listener = Item.class.getDeclaredField("commandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Command exit = (Command) ((Vector) commands.get(item)).elementAt(0);
        assertEquals("Exit", exit.getLabel());
        ((ItemCommandListener) listener.get(item)).commandAction(exit, item);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}

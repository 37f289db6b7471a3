import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public class NewForm extends CustomItem implements ItemCommandListener {
    private CustomItemMidlet mainMidlet = null;
    private Display display = null;

    private final Command CMD_EXIT = new Command("Exit", Command.EXIT, 1);

    private final String samsungLogo[] = {"image1.png", "image2.png",
        "image3.png", "image4.png", "image5.png", "image6.png"};

    private final String photoAlbum = "Photo Album";
    private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
        Font.SIZE_MEDIUM);

    private Image[] imageArray;
    private int displayableWidth;
    private int displayableHeight;
    private int initalIndex;
    private int finalIndex;
    private int ImageCounter;

    /**
     * The constructor of NewForm.
     *
     * @param mainMidlet the CustomItemMidlet MIDlet object
     * @param display    the MIDlet Display
     */
    public NewForm(CustomItemMidlet mainMidlet, Display display) {
        // The item has no label.
        super(null);
        this.mainMidlet = mainMidlet;
        this.display = display;

        // The size is read once here from the form. Later size changes do not reach the preferred
        // content size.
        displayableWidth = this.mainMidlet.getWidth();
        displayableHeight = this.mainMidlet.getHight();

        imageArray = new Image[samsungLogo.length];
        // This is the exclusive upper bound for ImageCounter. initalIndex stays at its default 0.
        finalIndex = imageArray.length;
        for (int index = 0; index < samsungLogo.length; index++) {
            try {
                // A failed load is only logged and leaves that slot null.
                InputStream stream = getClass().getResourceAsStream(samsungLogo[index]);
                try {
                    imageArray[index] = Image.createImage(stream);
                } finally {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        addCommand(CMD_EXIT);
        setItemCommandListener(this);
    }

    /**
     * Gets minimum content width.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @return minimum content width
     */
    protected int getMinContentWidth() {
        return 0;
    }

    /**
     * Gets minimum content height.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @return minimum content height
     */
    protected int getMinContentHeight() {
        return 0;
    }

    /**
     * Gets preferred content width.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @param height tentative content height, not used
     * @return the width of display
     */
    protected int getPrefContentWidth(int height) {
        return displayableWidth;
    }

    /**
     * Gets preferred content height.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @param width tentative content width, not used
     * @return the height of display
     */
    protected int getPrefContentHeight(int width) {
        return displayableHeight;
    }

    /**
     * Paints the content of this CustomItem.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @param g Graphics context of this CustomItem
     * @param w the width of graphics
     * @param h the height of graphics
     */
    protected void paint(Graphics g, int w, int h) {
        g.setFont(font);

        g.setColor(157, 157, 255);
        g.fillRect(0, 0, w, h);

        g.setColor(0, 0, 0);
        // The title is centred horizontally, with its top at 5% of the height. For example, h =
        // 200 gives y = 10.
        g.drawString(photoAlbum, w / 2 - font.stringWidth(photoAlbum) / 2, h
                * 5 / 100, Graphics.TOP | Graphics.LEFT);

        // The image is centred horizontally. Vertically it is centred on h/2, shifted down by the
        // same 5%. For example, h = 200 and an image 40 high give y = 10 + 100 - 20 = 90.
        g.drawImage(imageArray[ImageCounter], w / 2 - imageArray[ImageCounter]
                .getWidth() / 2, h * 5 / 100 + (h / 2 - imageArray[ImageCounter]
                .getHeight() / 2), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Sets showing image by using key events.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @param keyCode the code of the pressed key
     */
    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM8:
                // Key 8 steps forward and wraps. With six images, index 5 becomes 0.
                ImageCounter++;
                ImageCounter %= finalIndex;
                break;

            case Canvas.KEY_NUM2:
                // Key 2 steps back. Going below initalIndex (0) wraps to the last image, so index
                // 0 becomes 5.
                ImageCounter--;
                if (ImageCounter < initalIndex) {
                    ImageCounter = finalIndex - 1;
                }
                break;
        }
        // This repaints after any key, including keys that changed nothing.
        repaint();
    }

    /**
     * Actions for traversal.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @param dir             Integer representing the direction of traversal.
     * @param viewportWidth   Current width of the view port.
     * @param viewportHeight  Current height of the view port.
     * @param visRect_inOut   Position and size of the visible area.
     * @return always true
     */
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight,
            int[] visRect_inOut) {
        // Every direction returns true, so focus stays in this item and traversal never moves off
        // it.
        switch (dir) {
            case Canvas.UP:
                return true;
            case Canvas.DOWN:
                return true;
        }
        return true;
    }

    /**
     * Actions for command events.
     * <p>
     * This method is called by the the underlying system.
     * </p>
     *
     * @param command the command event
     * @param item    the item for the command event
     */
    public void commandAction(Command command, Item item) {
        if (command == CMD_EXIT) {
            // notifyDestroyed does not call destroyApp, so cleanup is invoked here first.
            mainMidlet.destroyApp(true);
            mainMidlet.notifyDestroyed();
        }
    }
}

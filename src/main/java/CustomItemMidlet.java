import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class CustomItemMidlet extends MIDlet {
    private Display display = null;
    private Form form = null;

    /**
     * The constructor of CustomItemMidlet MIDlet.
     */
    public CustomItemMidlet() {
        // The form must exist before startApp runs, and NewForm reads its size while it is being
        // built.
        init();
    }

    /**
     * Start CustomItemMidlet MIDlet.
     */
    public void startApp() {
        // This may run again after a pause. It shows the same form each time.
        display.setCurrent(form);
    }

    /**
     * Pause CustomItemMidlet MIDlet.
     */
    public void pauseApp() {
    }

    /**
     * Destroy CustomItemMidlet MIDlet.
     *
     * @param unconditional is destroy unconditionally or not
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Get width of Displayable.
     *
     * @return the width of Displayable
     */
    public int getWidth() {
        return form.getWidth();
    }

    /**
     * Get height of Displayable.
     *
     * @return the height of the Displayable
     */
    public int getHight() {
        return form.getHeight();
    }

    /**
     * Initialize CustomItemMidlet.
     */
    public void init() {
        display = Display.getDisplay(this);
        form = new Form("CustomItem Demo");
        // form is assigned above first because the NewForm constructor calls getWidth and getHight
        // on this MIDlet.
        form.append(new NewForm(this, display));
    }
}

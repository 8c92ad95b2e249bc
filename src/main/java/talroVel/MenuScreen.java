/*
 * A two-item menu: keys move a highlight, the select key or a tap chooses, Play records this menu
 * in activeMenu and switches GameCanvas to its play state, and Exit ends the MIDlet. init must run
 * before paint or handlePointer, which read its layout; until then every size is zero, nothing is
 * drawn and no tap matches.
 */
package talroVel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Menu: Play starts a new game, Exit ends the MIDlet
 */
public final class MenuScreen {

    /**
     * the menu that started the game; null while no game was started from a menu
     */
    public static MenuScreen activeMenu;

    private static final String[] items = new String[]{"Play", "Exit"};

    private TalroVel midlet;
    private int selected;
    private int width, height, itemTop, itemHeight;

    public MenuScreen(TalroVel midlet) {
        this.midlet = midlet;
    }

    /**
     * lays the items out for the screen
     */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        // On a 240-pixel-high screen rows are 40 high and start at (240 - 2 * 40) / 2 = 80, so
        // Play spans 80 to 119 and Exit 120 to 159.
        itemHeight = height / 6;
        itemTop = (height - items.length * itemHeight) / 2;
    }

    public final void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, width, height);

        for (int i = 0; i < items.length; i++) {
            int y = itemTop + i * itemHeight;
            if (i == selected) {
                g.setColor(255, 255, 0);
                // The highlight covers the middle half of the width and is 4 pixels shorter than a
                // row, leaving a gap between items.
                g.fillRect(width / 4, y, width / 2, itemHeight - 4);
                g.setColor(0, 0, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(items[i], width / 2, y + 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM2:
            case -1:
                // Up and down stop at the first and last item rather than wrap.
                if (selected > 0) {
                    selected--;
                }
                break;
            case Canvas.KEY_NUM8:
            case -2:
                if (selected < items.length - 1) {
                    selected++;
                }
                break;
            case Canvas.KEY_NUM5:
            case -5:
                choose();
                break;
        }
    }

    public final void handlePointer(int x, int y) {
        // On a 320 x 240 screen a tap at 160, 90 falls in the band and gives (90 - 80) / 40 = 0,
        // Play.
        if (x >= width / 4 && x < 3 * width / 4 && y >= itemTop && y < itemTop + items.length * itemHeight) {
            selected = (y - itemTop) / itemHeight;
            choose();
        }
    }

    private void choose() {
        if (selected == 0) {
            activeMenu = this;
            midlet.canvas.setInitials();
            GameCanvas.screenState = GameCanvas.playState;
        } else {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
    }
}

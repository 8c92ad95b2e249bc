/*
 * Runs a side-scrolling game on a full-screen canvas in which each paint call both draws the scene
 * and, while play is active, advances it. A timer task scheduled in resetobj drives the updates.
 * Key and pointer handlers only set flags such as movingUp, paused, state and the sound frame, and
 * the next paint acts on them. A round moves from a ready countdown to running play, then to a
 * game-over countdown, and ends on the menu or the result screen. The static running, screenState
 * and score fields are visible to other classes. Setup must run in this order: construct the
 * components, load images, create sprites, then set initial values.
 */
package talroVel;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.BikeJet;
import unnamed.Coin;
import unnamed.CrashEffect;
import unnamed.Hurdle;
import unnamed.SoundPlayer;
import unnamed.Sparkle;

public final class GameCanvas extends Canvas {

    /**
     * Created at most once, in resetobj, so that calling resetobj again does not start a second
     * task.
     */
    private Timer timer;
    /**
     * Index of the game item in the selection cycle used by state, minState and maxState.
     */
    private int gameSelection = 1;
    private int obstacleCount = 3;
    public int height = Config.screenHeight;
    public int width = Config.screenWidth;

    /**
     * Bounds for cycling state with key code -2. With both banners selectable they are 0 and 2;
     * without them the game item cannot be left.
     */
    private int minState;
    private int maxState;
    private static boolean[] bannersSelectable = new boolean[]{true, true};
    private Random spawnRandom;
    private Random coinRandom;
   
    private boolean coinCollided = false;
    public static boolean running = true;
    
    /**
     * Screen identifiers compared with screenState; paint and the input handlers branch on them.
     */
    public static int playState = 1;
    private static int optionsState = 2;
    public static int menuState = 3;
    public static int screenState = GameCanvas.playState;

    private Background background;
    private BikeJet bikeJet;
    private Coin coin;
    private CrashEffect crashEffect;
    private Sparkle sparkle;
    private Hurdle[] obstacles = new Hurdle[obstacleCount];
    private SoundPlayer soundPlayer;
    private TalroVel midlet;
    private MenuScreen menu;

    /**
     * Set in the constructor to 35 for heights up to 320 and to 50 otherwise. drawHud uses it as
     * the banner edge.
     */
    private static int barHeight = 0;

    /**
     * counter is reused: first it times the ready screen, then the game-over delay. spawnCounter
     * drives obstacle spawning and is not reset between rounds.
     */
    private int counter, spawnCounter = 0;
    private boolean gameOver, paused, showReady, resultDisplayed;

    private int playerX;
    private int startY;
    private boolean movingUp, movingDown;
    /**
     * Every loop in the class shares this index field, so a loop body must not call a method that
     * loops with it too.
     */
    private int loopIndex, coinY = 0, sparkleTimer;
    private int coinTimer;
    private int health, damage, spawnY;

    private Font font;

    private boolean orientationOk = true;
    /**
     * Three lanes for recycled obstacles, computed once from height. Height 240 gives 60, 95 and
     * 125.
     */
    private int[] spawnYs = new int[]{height / 4, ((height / 2) - 25), ((height / 2) + 5)};

    /**
     * Current score, shared statically. maxScore is persisted under the "Highspeed_HighScore" key.
     */
    public static double score;
    private static double maxScore = 0;

    private Image exitImage;
    private Image pauseImage;
    private Image gameOverImage;
   public static Image readyImage;

    private Sprite pauseSprite;
    private Sprite soundSprite;
    private Image soundImage;

    /**
     * If any step throws, the exception is printed and the canvas is left partly built.
     */
    GameCanvas(TalroVel midlet) {
    	try {
    		setFullScreenMode(true);

    		this.midlet = midlet;

    		// A medium bold font is used for screens up to 240 pixels tall and a large one above
    		// that.
    		if (height <= 240) {
    			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    		} else {
    			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    		}

    		if (height <= 320)
    			barHeight = 35;
    		else
    			barHeight = 50;

    		menu = new MenuScreen(this.midlet);
    		background = new Background(this);
    		bikeJet = new BikeJet(this);
    		coin = new Coin(this);
    		crashEffect = new CrashEffect(this);

    		// Each Hurdle is told the total obstacle count.
    		for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    			obstacles[loopIndex] = new Hurdle(this, obstacleCount);
    		}

    		sparkle = new Sparkle(this);
    		soundPlayer = new SoundPlayer();
    		spawnRandom = new Random();
    		coinRandom = new Random();

    		// Must follow component creation, because loadImages and createSprites call into those
    		// components.
    		this.resetobj();
    	} catch (Exception e) {
    		System.out.println("IN CONSTRUCTOR: " + e);
    	}
    }

    private void resetobj() {
    	try {
    		// A selectable top banner extends the cycle down to 0, and a selectable bottom banner
    		// extends it up to gameSelection + 1.
    		if (bannersSelectable[0])
    			minState = 0;
    		else
    			minState = 1;

    		if (bannersSelectable[1])
    			maxState = gameSelection + 1;
    		else
    			maxState = gameSelection;

    		loadImages();
    		createSprites();
    		setInitials();
    		// First run only: the task starts after 100 ms and repeats every 50 ms.
    		if (timer == null) {
    			timer = new Timer();
    			timer.schedule(new GameTask(this), 100, 50); 
    		}

    	} catch (Exception e) {
    		System.out.println("in resetobj(): " + e);
    	}
    }

    /**
     * Resets everything for a new round. Sprites must already exist, because soundSprite and
     * pauseSprite are used here. running is cleared so the ready screen plays first.
     */
    public final void setInitials() {
    	try {
    		showReady = true;
    		paused = false;
    		gameOver = false;
    		running = false;
    		resultDisplayed = false;

    		state = gameSelection;
    		counter = 0;
    		// Scaled from a 320-pixel-wide layout. Width 240 gives 5*240/320 = 3, with integer
    		// division.
    		playerX = 5 * width / 320;
    		startY = height / 3 + 10;

    		// These two bounds limit the pointer steering zones in pointerPressed.
    		topBarHeight = Resources.topAdImage.getHeight(); 
    		bottomLimit = height - Resources.topAdImage.getHeight(); 

    		bikeJet.setPosition(playerX, startY);

    		// Obstacles are placed and then hidden; paint reveals them on the spawn schedule.
    		for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    			obstacles[loopIndex].placeAt(loopIndex);
    			obstacles[loopIndex].setVisible(false);
    		}

    		crashEffect.getSprite().setVisible(false);
    		sparkle.getSprite().setVisible(false);
    		// Parks the coin off the right edge. Width 320 gives x = 390.
    		coin.getSprite().setPosition((width + (70 * width / 320)), (height / 3 + 10));
    		Assets.pauseButton.setPosition(0, (height - Assets.pauseButtonImage.getHeight()));

    		Assets.pauseButton.setFrame(1);
    		soundSprite.setPosition(0, 0);
    		soundSprite.setFrame(0);
    		pauseSprite.setPosition(((width / 2) - (pauseSprite.getWidth() / 2)), ((height / 2) - (pauseSprite.getHeight() / 2)));

    		// Starting health equals the width of the health-bar outline, width/4. At width 320
    		// that is 80 health against 4 damage, so 20 colliding ticks end the game.
    		health = width / 4;
    		damage = 4 * width / 320;
    		score = 0;
    	} catch (Exception e) {
    		System.out.println("In setInitials(): " + e);
    	}
    }

    /**
     * Called on every running tick. Once health is gone it shows the crash effect at the bike's
     * horizontal middle and stops play. Setting counter to 1 makes the game-over image show for 59
     * paints before counter reaches 60.
     */
    private void checkGameOver() {
    	try {
    		if (health <= 0) {
    			crashEffect.getSprite().setVisible(true);
    			crashEffect.getSprite().setPosition((bikeJet.getSprite().getX() + (bikeJet.getSprite().getWidth() / 2)), bikeJet.getSprite().getY());
    			running = false;
    			gameOver = true;
    			counter = 1;
    		}
    	} catch (Exception e) {
    		System.out.println("in checkGameOver(): " + e);
    	}
    }

    /**
     * Any size other than the configured one marks the orientation as unsupported. paint then
     * shows a message and stops the game until the size matches again.
     */
    protected final void sizeChanged(int w, int h) {
    	if (w != Config.screenWidth || h != Config.screenHeight) {
    		orientationOk = false;
    	} else {
    		orientationOk = true;
    	}
    }

    // Selected item: 0 = top banner, gameSelection = game, gameSelection + 1 = bottom banner
    private int state = gameSelection;
    private int bottomLimit, topBarHeight;

    protected final void paint(Graphics g) {
    	try {
    		// Drawn with the actual canvas size and returns before any game update, so play stays
    		// frozen.
    		if (!orientationOk) {
    			running = false;
    			int screenWidth = getWidth();
    			int screenHeight = getHeight();
    			g.setColor(25, 25, 25);
    			g.fillRect(0, 0, screenWidth, screenHeight);
    			g.setColor(255, 255, 255);
    			g.drawString("screen orientation change", screenWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
    			g.drawString("is not supported", screenWidth / 2, 75, Graphics.HCENTER | Graphics.TOP);
    			g.drawString("Please switch back to", screenWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
    			g.drawString("previous screen orientation", screenWidth / 2, 115, Graphics.HCENTER | Graphics.TOP);
    			return;
    		}

    		g.setColor(25, 25, 25);
    		g.fillRect(0, 0, width, height);
    		g.setClip(0, 0, width, height);
    		g.setColor(255, 255, 255);

    		// Only playState draws the game and menuState delegates to the menu. Any other value
    		// just clears the screen.
    		if (screenState == playState) {
    			try {
    			background.paint(g);
    			bikeJet.paint(g);

    			for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    				obstacles[loopIndex].paint(g);
    			}

    			coin.paint(g);
    			sparkle.paint(g);
    			crashEffect.paint(g);

    			// counter goes up once per paint. When the check first sees 26, play starts on
    			// that same paint, and counter is left at 1 because the increment still runs after
    			// the reset.
    			if (showReady == true) {
    				g.drawImage(readyImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    				Assets.pauseButton.setVisible(false);

    				if (counter > 25) {
    					showReady = false;
    					Assets.pauseButton.setVisible(true);
    					running = true;
    					counter = 0;
    				}
    				counter++;
    			}

    			// The only place the world advances, so game speed follows the paint rate. Every
    			// blocking flag must be clear.
    			if (running && gameOver != true && showReady != true && paused != true && resultDisplayed != true) {
    				// Sound frame 0 means sound is on; the handlers stop the player on frame 1.
    				if (soundSprite.getFrame() == 0) {
    					soundPlayer.play(1);
    				}

    				bikeJet.animate();

    				for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    					obstacles[loopIndex].animate();
    				}

    				coin.animate();
    				background.scroll();

    				// Moves 5 px per tick, then clamps y to between 50/240 and 150/240 of the
    				// height. At height 240 that is 50 to 150.
    				if (movingDown) {
    					bikeJet.getSprite().move(0, 5);
    				}

    				if (bikeJet.getSprite().getY() >= (150 * height / 240)) {
    					bikeJet.getSprite().setPosition(bikeJet.getSprite().getX(), (150 * height / 240));
    				}

    				if (movingUp) {
    					bikeJet.getSprite().move(0, -5);
    				}

    				if (bikeJet.getSprite().getY() <= (50 * height / 240)) {
    					bikeJet.getSprite().setPosition(bikeJet.getSprite().getX(), (50 * height / 240));
    				}

    				// A lane is drawn every tick but used only when an obstacle is recycled below.
    				spawnY = spawnYs[spawnRandom.nextInt(spawnYs.length)];

    				// Obstacle i reappears when spawnCounter is a multiple of 50 + 90i (50, 140 or
    				// 230) and it is hidden. At spawnCounter 0 every hidden obstacle qualifies.
    				for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    					if (spawnCounter % (50 + loopIndex * 90) == 0 && !obstacles[loopIndex].getSprite().isVisible()) {
    						obstacles[loopIndex].setVisible(true);
    					}
    				}

    				// Wrapping keeps the counter small. Returning to 0 makes all hidden obstacles
    				// due again.
    				if (spawnCounter >= 10000) {
    					spawnCounter = 0;
    				} else {
    					spawnCounter++;
    				}

    				// Speed rises with score in six tiers, scaled by width/320. At width 240 the
    				// first tier gives -6*240/320 = -4.5, which truncates to -4 px per tick.
    				for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    					if (obstacles[loopIndex].getSprite().isVisible()) {
    						if (score <= 100) {
    							obstacles[loopIndex].getSprite().move(-6 * width / 320, 0);
    						} else if (score > 100 && score <= 200) {
    							obstacles[loopIndex].getSprite().move(-8 * width / 320, 0);
    						} else if (score > 200 && score <= 300) {
    							obstacles[loopIndex].getSprite().move(-10 * width / 320, 0);
    						} else if (score > 300 && score <= 400) {
    							obstacles[loopIndex].getSprite().move(-12 * width / 320, 0);
    						} else if (score > 400 && score <= 500) {
    							obstacles[loopIndex].getSprite().move(-15 * width / 320, 0);
    						} else if (score > 500) {
    							obstacles[loopIndex].getSprite().move(-17 * width / 320, 0);
    						}

    						// Once fully past the left edge, the obstacle is hidden and moved
    						// right with a per-index offset so the obstacles stay staggered. Any
    						// index of 3 or more uses 350.
    						if (obstacles[loopIndex].getSprite().getX() <= (0 - obstacles[loopIndex].getSprite().getWidth())) {
    							obstacles[loopIndex].setVisible(false);
    							if (loopIndex == 0) {
    								obstacles[0].getSprite().setPosition(width + 20, spawnY);
    							} else if (loopIndex == 1) {
    								obstacles[1].getSprite().setPosition(width + 140, spawnY);
    							} else if (loopIndex == 2) {
    								obstacles[2].getSprite().setPosition(width + 280, spawnY);
    							} else {
    								obstacles[loopIndex].getSprite().setPosition(width + 350, spawnY);
    							}
    						}
    					}
    				}

    				checkCollision();
    				repeatCoin();

    				// The sparkle advances every fourth tick. Once it reaches frame 4 it is reset
    				// and hidden, and coinCollided is cleared.
    				if (coinCollided) {
    					if ((sparkleTimer % 4) == 0) {
    						if (sparkle.getSprite().getFrame() == 4) {
    							sparkle.getSprite().setFrame(0);
    							sparkle.getSprite().setVisible(false);
    							coinCollided = false;
    						}
    						sparkle.getSprite().nextFrame();
    					}
    					sparkleTimer++;
    				}

    				// Runs every tick, so the stored best is rewritten as soon as score reaches
    				// it.
    				loadHighScore();
    				checkGameOver();

    				// Frame 1 marks the pause button as running; togglePause reads this frame to
    				// decide what to do.
    				Assets.pauseButton.setFrame(1);
    			}

    			if (gameOver) {
    				if (paused) {
    					pauseSprite.paint(g);
    				}
    				Assets.pauseButton.setFrame(0);
    			}

    			if (paused) {
    				soundPlayer.stop(1);
    				pauseSprite.paint(g);
    				Assets.pauseButton.setFrame(0);
    			}

    			// The health bar is drawn at x = 225/320 of the width, filled to health and
    			// outlined at full width/4. At width 320 it is 80 by 6 px at x 225.
    			if (!showReady) {
    				soundSprite.paint(g);
    				g.setColor(255, 255, 0);
    				g.fillRect(225 * width / 320, height / 240 + 5, health, width / 48);
    				g.setColor(255, 255, 0);
    				g.drawRect(225 * width / 320, height / 240 + 5, width / 4, width / 48);
    				g.setColor(0, 0, 0);
    				g.setFont(font);
    				g.setColor(255, 255, 0);

    				if (height <= 320) {
    					g.drawString("SCORE: " + (int) score + "", width / 2 - 20, 0, Graphics.HCENTER | Graphics.TOP);
    				} else if (height > 320) {
    					g.drawString("SCORE: " + (int) score + "", width / 2 - 20, (2 * height / 320), Graphics.HCENTER | Graphics.TOP);
    				}
    			}

    			// Every 60th count either saves a new best or, on the next paint, since counter is
    			// not advanced there, leaves for the menu or the result screen. In between, the
    			// game-over image is drawn.
    			if (gameOver) {
    				soundPlayer.stop(1);
    				try {
    					if (counter % 60 == 0) {
    						if (score > maxScore) {
    							maxScore = score;
    							ScoreStore.save("Highspeed_HighScore", "" + maxScore);
    						} else {
    							// If a menu is active, control goes back to the menu screen;
    							// otherwise the result screen is shown.
    							if (MenuScreen.activeMenu != null) {
    								running = false;
    								screenState = menuState;
    							} else {
    								counter = 0;
    								running = false;
    								resultDisplayed = true;
    							}
    						}
    					} else {
    						g.drawImage(gameOverImage, (width / 2) - (gameOverImage.getWidth() / 2), (height / 2) - (gameOverImage.getHeight() / 2), 0);
    						counter++;
    					}
    				} catch (Exception e) {
    					System.out.println("exception:  " + e);
    				}
    			}

    			if (resultDisplayed) {
    				soundPlayer.stop(1);
    				drawScore(g);
    			}
    			
    			// Drawn after the scene so the HUD, exit button and pause button sit on top. The
    			// pause button is hidden on the result screen.
    			drawHud(g);
    			g.drawImage(Assets.exitButton,
	        			(this.width - Assets.exitButton.getWidth()),
	        			(this.height - Assets.exitButton.getHeight()),
	        			Graphics.LEFT | Graphics.TOP);
	    			if (!resultDisplayed) {
	    				Assets.pauseButton.paint(g);
	    			}
    			} catch (Exception e) {
    				System.out.println("gamedrawsection: " + e);
    				return;
    			}
    		} else if (screenState == menuState) {
    			menu.paint(g);
    		}
    	} catch (Exception e) {
    		System.out.println("in paint(g): " + e);
    	}
    }

    /**
     * Covers the game with the background and the full-screen exit image, then prints the best and
     * the current score as doubles, for example "120.0".
     */
    private void drawScore(Graphics g) {
        try {
        	g.setColor(0, 0, 0);
            background.paint(g);

            g.drawImage(exitImage, 0, 0, 0);
            g.setFont(font);
            g.drawString(maxScore + "", 162 * width / 240, (height / 3) + height / 64, Graphics.HCENTER | Graphics.TOP);
            g.drawString(score + "", 162 * width / 240, (height / 2) + (height / 32), Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
            System.out.println("in drawScore(): " + e);
        }
    }

    /**
     * Sizes are fractions of the screen. The game-over and pause images share one size. The sound
     * image is twice as wide because it holds two frames side by side, which createSprites splits
     * at half width.
     */
    private void loadImages() 
    {
    	try {
    		readyImage = Assets.scaleImage(Image.createImage("/res/items/score/ready-screen.png"), width, height); 
    		gameOverImage = Assets.scaleImage(Image.createImage("/res/items/score/gameover.png"), (int)(width * 0.46875), (int)(height * 0.175)); 
    		exitImage = Assets.scaleImage(Image.createImage("/res/items/score/exit.png"), width, height); 
    		pauseImage = Assets.scaleImage(Image.createImage("/res/items/score/pauseImage.png"), (int)(width * 0.46875), (int)(height * 0.175)); 
    		soundImage = Assets.scaleImage(Image.createImage("/res/items/score/sound.png"), 2 * (int)(width * 0.10833333333333334), (int)(height * 0.078125)); 
          
    		background.loadImage();
    		bikeJet.loadImage();
    		crashEffect.loadImage();
    		coin.loadImage();

    		for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++)
    			obstacles[loopIndex].loadImage(loopIndex);

    		sparkle.loadImage();

    	} catch (Exception e) {
    		System.out.println("in loadImages(): " + e);
    	}

    	// Outside the try block, so the menu is initialised even when image loading fails.
    	menu.init(width, height);
    }

    /**
     * Needs the images from loadImages. Assets.pauseButton is replaced each time this runs, and
     * its two frames are split at half width.
     */
    private void createSprites() {
    	try {
    		bikeJet.createSprite();

    		for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    			obstacles[loopIndex].createSprite();
    		}

    		crashEffect.createSprite();
    		coin.createSprite();
    		sparkle.createSprite();
    		pauseSprite = new Sprite(pauseImage);
    		soundSprite = new Sprite(soundImage, (soundImage.getWidth() / 2), soundImage.getHeight());
    		Assets.pauseButton = new Sprite(Assets.pauseButtonImage, (Assets.pauseButtonImage.getWidth() / 2), Assets.pauseButtonImage.getHeight());

    	} catch (Exception e) {
    		System.out.println("in createSprites():   " + e);
    	}
   }

    /**
     * A green line marks the selected banner: under the top banner only while not running, and
     * above the bottom one whenever it is selected. The top image is anchored by its bottom edge
     * at barHeight.
     */
    private void drawHud(Graphics g) {
    	try {
    		if (state == 0 && running == false) {
    			g.setColor(0, 255, 0);
    			g.fillRect(0, barHeight, width, 2);
    		}

    		if (state == (gameSelection + 1)) {
    			g.setColor(0, 255, 0);
    			g.fillRect(0, height - 2 - barHeight, width, 2);
    		}

        g.drawImage(Resources.bottomAdImage,
    		  (this.width / 2),
    		  (this.height - barHeight),
    		  Graphics.HCENTER | Graphics.TOP);
    		
        if (showReady || resultDisplayed) {
    			g.drawImage(Resources.topAdImage,
        			(this.width / 2),
        			(barHeight),
        			Graphics.HCENTER | Graphics.BOTTOM);
    		}
    	} catch (Exception e) {
    		System.out.println("in drawHud(): " + e);
    	}
    }

    /**
     * The pause button's frame decides the action: frame 1 pauses and silences, frame 0 resumes
     * and returns selection to the game. Any other frame does nothing.
     */
    private void togglePause() {
    	try {
    		if (Assets.pauseButton.getFrame() == 1) {
    			Assets.pauseButton.setFrame(0);
    			soundPlayer.stop(1);
    			paused = true;
    			running = false;
    		} else if (Assets.pauseButton.getFrame() == 0) {
    			Assets.pauseButton.setFrame(1);

    			if (soundSprite.getFrame() == 0) {
    				soundPlayer.play(1);
    			}
    			paused = false;
    			running = true;
    			state = gameSelection;
    		}
    	} catch (Exception e) {
    		System.out.println("in togglePause():   " + e);
    	}
    }

    /**
     * Handled only while the orientation is supported, and each handled key triggers a repaint.
     * Key code -2 steps state forward and wraps past maxState to minState. With min 0 and max 2,
     * presses from 1 go to 2, 0, then 1, and running is set true only on the game item.
     * Game-action LEFT and RIGHT steer up and down even outside that check.
     */
    public final void keyPressed(int keyCode) {
        if (orientationOk) {
            if (screenState == playState) {
                switch (keyCode) {
                    case Canvas.KEY_NUM2: 
                        movingUp = true;
                        break;
                    case Canvas.KEY_NUM8: 
                        movingDown = true;
                        break;
                    case -2: 
                        if (paused != true) {
                            paused = true;
                        }

                        state += 1;

                        if (state != gameSelection) { 
                            running = false;
                        }

                        if (state == gameSelection) { 
                            running = true;
                        }

                        if (state > maxState) {
                            state = minState;
                        }

                        if (state == gameSelection && paused != true) {
                            paused = true;
                        }
                        break;
                    case Canvas.KEY_STAR: 
                        soundSprite.nextFrame();

                        if (soundSprite.getFrame() == 1) {
                            soundPlayer.stop(1);
                        } else {
                            soundPlayer.play(1);
                        }
                        break;
                    case -6: 
                        togglePause();
                        break;
                    // On a banner, this opens that banner's link; otherwise it resumes play and
                    // reapplies the current sound setting.
                    case -5: 
                        if (state == 0) {
                            openUrl();
                        } else if (state == (gameSelection + 1)) {
                            openUrl();
                        } else {
                            if (paused == true) {
                                paused = false;
                            }

                            state = gameSelection;
                            running = true;

                            if (soundSprite.getFrame() == 1) {
                                soundPlayer.stop(1);
                            } else {
                                soundPlayer.play(1);
                            }
                        }
                        break;
                    case -7:
                         {
                            midlet.goBack(); 
                            soundPlayer.stop(1);
                            break;
                        }
                }
            } else {
                menu.handleKey(keyCode);
            }

            repaint();
        }

        switch (getGameAction(keyCode)) {
            case Canvas.LEFT:
                movingUp = true;
                break;
            case Canvas.RIGHT:
                movingDown = true;
                break;
        }
    }

    /**
     * Key-code releases clear flags only while running, but game-action releases always clear
     * them, so steering cannot stick after a pause.
     */
    public final void keyReleased(int keyCode) {
    	if (orientationOk == true && running == true) {
    		switch (keyCode) {
    		case -7: 
    			running = false;
    			midlet.goBack();
    			break;
    		case Canvas.KEY_NUM2: 
    			movingUp = false;
    			break;
    		case Canvas.KEY_NUM8: 
    			movingDown = false;
    			break;
    		case 116: 
    			movingUp = false;
    			break;
    		case 98: 
    			movingDown = false;
    			break;
    		}
    	}

    	switch (getGameAction(keyCode)) {
    	case Canvas.LEFT:
    		movingUp = false;
    		break;
    	case Canvas.RIGHT:
    		movingDown = false;
    		break;
    	}
    }

    /**
     * Taps in the top-left sound area toggle sound unless results are showing. While running, a
     * tap above the bike's vertical centre, but below height/24 + 15, steers up. A tap below the
     * centre, above bottomLimit and below topBarHeight + height/6, steers down. At height 240 the
     * up zone starts at y 25.
     */
    protected final void pointerPressed(int x, int y) {
        if (x > (this.width - Assets.exitButton.getWidth()) &&
                y > (this.height - Assets.exitButton.getHeight())) {
            midlet.goBack();
            soundPlayer.stop(1);
        }

        if (x < (soundSprite.getX() + soundSprite.getWidth()) && y < soundSprite.getHeight() && resultDisplayed != true) {
            soundSprite.nextFrame();

            if (soundSprite.getFrame() == 1) {
                soundPlayer.stop(1); 
            } else {
                soundPlayer.play(1); 
            }
        }

        if (running == true) {
            if ((y < ((bikeJet.getSprite().getY() + (bikeJet.getSprite().getHeight() / 2)))) && (y > ((height / 24) + 15))) {
                movingUp = true;
            } else if ((y > ((bikeJet.getSprite().getY() + (bikeJet.getSprite().getHeight() / 2)))) && (y < bottomLimit) && (y > (topBarHeight + (height / 6)))) {
                movingDown = true;
            }
        }

        if (x > (this.width - Assets.exitButton.getWidth()) &&
                y > (this.height - Assets.exitButton.getHeight())) {
            midlet.goBack();
        }
    }

    /**
     * Release always stops steering. The bottom-left pause-button area toggles pause. When not
     * running, a tap on the top banner strip opens its link. A tap on the bottom strip pauses and
     * opens the bottom link. The sound state is then reapplied unless the game is paused.
     */
    protected final void pointerReleased(int x, int y) {
        try {
            movingUp = false;
            movingDown = false;

            if (orientationOk) {
                if (screenState == playState || screenState == optionsState) {
                    if (x < (Assets.pauseButton.getWidth() + 3) && y > (height - Assets.pauseButton.getHeight())) {
                        togglePause();
                    } else if (running != true && y < Resources.topAdImage.getHeight()) {
                        state = 0;
                        openUrl();
                    } else if (y >= (height - Resources.topAdImage.getHeight())) {
                        state = (gameSelection + 1);

                        paused = true; 
                        Assets.pauseButton.setFrame(0);
                        soundPlayer.stop(1);

                        try {
                            midlet.platformRequest(Resources.bottomAdUrl);
                        } catch (Exception e) {
                            System.out.println("Exception " + e);
                        }
                    }

                    if (soundSprite.getFrame() == 1) {
                        soundPlayer.stop(1); 
                    } else if (!paused) {
                        soundPlayer.play(1); 
                    }
                } else {
                    menu.handlePointer(x, y);
                }

                repaint();
            }

        } catch (Exception e) {
            System.out.println("pointerreleased:   " + e);
        }
    }

    /**
     * Uses pixel-level collision. If the bike's centre is below the obstacle's top it is pushed
     * down 15/240 of the height. If it is above the obstacle's middle and below the 40/240 line it
     * is pushed up 10/240. Either way health drops by damage on every overlapping tick. At height
     * 240 these are 15 px, 10 px and y 40.
     */
    private void checkCollision() {
    	try {
    		for (loopIndex = 0; loopIndex < obstacleCount; loopIndex++) {
    			if (bikeJet.getSprite().collidesWith(obstacles[loopIndex].getSprite(), true)) {
    				if ((bikeJet.getSprite().getY() + bikeJet.getSprite().getHeight() / 2) > obstacles[loopIndex].getSprite().getY()) {
    					bikeJet.getSprite().setPosition(playerX, (bikeJet.getSprite().getY() + (15 * height / 240)));
    				} else if (bikeJet.getSprite().getY() < ((obstacles[loopIndex].getSprite().getY() + (obstacles[loopIndex].getSprite().getHeight() / 2))) && bikeJet.getSprite().getY() > (40 * height / 240)) {
    					bikeJet.getSprite().setPosition(playerX, (bikeJet.getSprite().getY() - (10 * height / 240)));
    				} else {
    					bikeJet.getSprite().setPosition(playerX, (bikeJet.getSprite().getY()));
    				}

    				if (health > 0) {
    					health -= damage;
    				}
    			}
    		}

    		// A collected coin is hidden and replaced by a sparkle at its position, worth 20
    		// points.
    		if (bikeJet.getSprite().collidesWith(coin.getSprite(), true)) {
    			coin.getSprite().setVisible(false);

    			sparkle.getSprite().setVisible(true);
    			sparkle.getSprite().setPosition(coin.getSprite().getX(), coin.getSprite().getY());
    			coinCollided = true;
    			score += 20;
    		}

    	} catch (Exception e) {
    		System.out.println("in checkCollision(): " + e);
    	}
    }

    /**
     * Moves the coin each tick and, every 150 ticks including tick 0, respawns it at width + 70.
     * Its y is random in [height/24 + 30, height/2 + 20); at height 240 that is 40 to 139.
     * coinTimer advances even if an exception was caught.
     */
    private void repeatCoin() {
    	try {
    		coin.moveBy(-6 * width / 320, 0);
    		coinY = coinRandom.nextInt((height / 2) + 20 - (height / 24 + 30)) + (height / 24 + 30);

    		if (coinTimer % 150 == 0) {
    			coin.getSprite().setPosition((width + 70), coinY);
    			coin.getSprite().setVisible(true);
    		}

    	} catch (Exception e) {
    		System.out.println("repeatcoin: " + e);
    	}

    	coinTimer++;
    }

    /**
     * The sound stops whenever the canvas is hidden. On return it restarts only if play is
     * running, without checking the sound frame.
     */
    protected final void hideNotify() {
    	soundPlayer.stop(1);
    }

    protected final void showNotify() {
    	if (running) {
    		soundPlayer.play(1);
    	}
    }

    /**
     * Pauses the game before handing the link to the platform: the top link when state is 0,
     * otherwise the bottom link.
     */
    private void openUrl() {
    	paused = true;
    	Assets.pauseButton.setFrame(0);
    	soundPlayer.stop(1);
    	try {
    		midlet.platformRequest(state == 0 ? Resources.topAdUrl : Resources.bottomAdUrl);
    	} catch (Exception e) {
    		System.out.println("in openUrl():   " + e);
    	}
    }

    /**
     * An empty stored value gives 0, and an unparsable one leaves maxScore unchanged. If the score
     * has reached the best, or the best is 0, the score becomes the new best and is saved.
     */
    private static void loadHighScore() {
        try {
            String value = ScoreStore.load("Highspeed_HighScore");

            if (value.length() == 0) {
                maxScore = 0;
            } else {
                try {
                    maxScore = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    System.out.println("numberformatexception    " + e);
                }
            }

            if (maxScore <= score || maxScore == 0) {
                maxScore = score;
                ScoreStore.save("Highspeed_HighScore", "" + maxScore);
            }
        } catch (Exception ex) {
            System.out.println("in loadHighScore():  " + ex);
        }
    }

}

/*
 * A physics puzzle canvas: bricks are bodies in a PhysicsWorld, drawn each frame by drawScene,
 * which maps world units to pixels, and placed or moved with the pointer; checkSolved compares
 * them with a level string. Pointer and level changes are not applied to the world here. They go
 * as PendingActions onto pendingEvents, and resize notices as GameEvents onto eventQueue, for the
 * GameLoopThread that startAnimation starts. start must build the world and ground before
 * loadBlockLevel runs, because loadBlockLevel renders the level's thumbnail and preview through
 * the same drawScene path. drawScene also writes each brick's screen box back into its BodyTag,
 * and the pointer handlers hit-test and offset from those boxes.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BricksGame extends BaseCanvas implements ContactListener {

	/**
	 * nextId returns the current value and then increments it, so the first id handed out is 1;
	 * currentId reads it without consuming one.
	 */
	private static int idCounter = 1;

	/**
	 * Fill colour of the strip drawBackgroundPlain paints below the ground line.
	 */
	public static int groundColor = Colors.rgb(132, 196, 21);

	/**
	 * A square of max(width, height) on a side, so it covers either orientation; renderBackground
	 * paints it and drawScene copies it at the start of every frame.
	 */
	private Image backBuffer;
	/**
	 * Static body holding the floor and the two walls that buildWorld adds; drawBackgroundPlain
	 * traces its fixtures.
	 */
	Contact groundBody;
	/**
	 * Number of brick types and of palette buttons; the constructor's init method overwrites it
	 * with 9 or 13.
	 */
	public int brickCount = 13;
	private Thread updateThread = null;
	Command3 repaintTask = new Command3("repaint()");
	Command3 stepTask = new Command3("world.step");
	/**
	 * Null until start() runs and again after onUnload; startAnimation refuses to start the loop
	 * while it is null.
	 */
	PhysicsWorld physicsWorld = null;
	/**
	 * Every body createBody makes, in creation order; drawScene, the hit tests, applyForce and
	 * checkSolved all walk it.
	 */
	Vector brickBodies = new Vector();
	/**
	 * Visible world width in world units: 15 in portrait and 35 in landscape after buildWorld,
	 * with getWidth() / worldScale pixels per unit. It is 0 before start(), so nothing can be
	 * mapped to pixels before then.
	 */
	float worldScale = 0;
	Random random = new Random();
	/**
	 * Indexed by activePointer: the brick each pointer holds, set by pointerPressed and cleared by
	 * pointerReleased.
	 */
	Contact[] grabbedBodies = new Contact[64];
	/**
	 * The brick a pointer took from the palette, indexed like grabbedBodies; it is created asleep
	 * and inactive.
	 */
	Contact[] anchoredBodies = new Contact[64];

	/**
	 * PendingActions for the loop thread. Type 0 adds a brick from bodyX, bodyY, bodyAngle and
	 * bodyType; type 1 names a target body, queued by loadLevel for each current brick and by
	 * drawScene; types 2, 3 and 4 come from pointerPressed, pointerDragged and pointerReleased.
	 * Producers lock this vector, and world changes made on the UI thread happen under the same
	 * lock.
	 */
	final Vector pendingEvents = new Vector();

	private ResourceCache resourceCache = new ResourceCache(this);

	/**
	 * viewOffset over drawScene's divisor is 3.5 in both orientations buildWorld sets (52.5 / 15
	 * and 61.25 / 17.5); drawScene turns it into the percent that brick images load at.
	 */
	private float viewOffset = 87.5f;
	private float zoomFactor = 2;
	/**
	 * Top of the brick palette in pixels; buildWorld sets it and then lays the palette out.
	 */
	protected int groundY = 0;
	/**
	 * When true, drawScene draws each tagged brick's skin image over it, cached by scale and
	 * angle.
	 */
	private boolean showOverlay = false;
	/**
	 * 2 is the level mode: paint draws the thumbnail, onLoad shows the previous and next buttons,
	 * and taps can open the preview. The init methods set 0.
	 */
	public int gameState = 0;
	/**
	 * True while onCommand's "more" or "less" clears the world; loadBlockLevel does nothing while
	 * it is set.
	 */
	public boolean loadingBlocks = false;
	/**
	 * Index into the level lines loadBlockLevel keeps; wrapped into 0..blockCount-1 there and
	 * stored under Settings.KEY_BLOCK_INDEX.
	 */
	public int blockIndex = 0;
	public int blockCount = 1;
	/**
	 * The small framed level picture that paint draws in the top corner, hudHeight on a side.
	 */
	public Image thumbnail = null;
	/**
	 * Full level picture, 9/10 of the shorter screen side, carrying a completion icon and a close
	 * icon; paintPreview shows it while previewVisible.
	 */
	public Image previewImage = null;
	public boolean previewVisible = false;
	/**
	 * Area where a tap opens the preview while it is hidden.
	 */
	public BoundsRect hitArea = new BoundsRect();
	/**
	 * Level that loadLevel replays after "clear"; null leaves the world empty.
	 */
	public String startLevel = null;
	public float defaultSpeed = 50;
	/**
	 * The level checkSolved compares against, one B[x,y,angle,type] group per brick in world units
	 * as loadLevel parses it; loadBlockLevel replaces it. For example,
	 * B[3.0304499,1.0009764,0.0,1] is an unrotated type 1 brick at x 3.03, y 1.0.
	 */
	public String levelData = "B[0.0,1.0009764,0.0,1]B[3.0304499,1.0009764,0.0,1]B[1.5308813,3.5265012,-9.519258E-5,2]B[0.5552857,5.0412154,-2.0534197E-4,6]B[2.570463,5.040873,-3.1549137E-4,7]B[1.5150963,0.0,0.0,0]B[1.5152042,2.0128417,-2.0534197E-4,0]";
	IdleTimer audioPlayer = new IdleTimer();
	Image tileImage = null;
	Image checkIcon = null;
	Image doIcon = null;
	Image closeIcon = null;
	/**
	 * Wall-clock milliseconds when loadBlockLevel last finished loading a level.
	 */
	public long startTimeMs = 0;
	/**
	 * Inserted before "brick" in brick image names; when empty, the names are brick0.png,
	 * brick1.png and so on.
	 */
	public String levelPrefix = "";
	/**
	 * Set for the large edition: its backgrounds, animated timed brick and bricks 9 to 12. No
	 * MIDlet of this build sets it.
	 */
	static boolean largeFormat = false;
	/**
	 * The brick images drawScene has loaded, by its cache keys; 16 MiB is the budget
	 * ImageCache.start takes on a small heap.
	 */
	ImageCache imageCache = new ImageCache(16 * 1024 * 1024);
	/**
	 * Set while the extra button of the toolbar is shown but hidden.
	 */
	boolean extraButtonHidden = false;
	/**
	 * The GameEvents posted to the loop thread.
	 */
	final Vector eventQueue = new Vector();
	AnimationDriver effects = new AnimationDriver();

	/**
	 * The edition flag picks 9 or 13 brick types. initLargeBricks also rescales the custom shape
	 * tables, which must happen once before createBody builds types 9 to 12.
	 */
	public BricksGame() {
		
		
		setName("bricks");

		if (largeFormat) {
			initLargeBricks();
		} else {
			initSmallBricks();
		}
	}

	static float getViewOffset(BricksGame instance) {
		return instance.viewOffset;
	}

	/**
	 * Copies backBuffer, then draws each non-null brick image centred on its body's screen point
	 * and records that screen box in the brick's BodyTag. Images are loaded on demand at the
	 * current scale and kept in imageCache under keys that include the scale, so a new scale loads
	 * a new set.
	 */
	private void drawScene(Graphics2 g, BrickState[] bricks) {
		frameCounter++;
		g.setBounds(new BoundsRect(0, 0, getWidth(), getHeight()));
		g.setClip(0, 0, getWidth(), getHeight());
		g.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
		int hudHeight = ((Integer) ImageLoader.instance.get(10400002))
				.intValue();
		// World y 0, the floor, is drawn hudHeight pixels above the bottom edge.
		int yStart = getHeight() - hudHeight;
		String skinName;

		// Example: a 480-pixel-wide portrait screen gives scale 480 / 15 = 32 pixels per unit and
		// 32 * 52.5 / 15 = 112, so brick images load at 112 percent.
		float scale = getWidth() / (worldScale);
		int intResPostfix = (int) ((scale * viewOffset) / ((getHeight() > getWidth()) ? worldScale
				: worldScale / 2));
		String resPostfix = intResPostfix + "";
		// Padding to three digits and keeping the last three matches loadImage, which reads the
		// percent from exactly three characters; a value of 1000 or more keeps only its last three
		// digits.
		resPostfix = "000" + resPostfix;
		resPostfix = resPostfix.substring(resPostfix.length() - 3);
		intResPostfix = Integer.valueOf(resPostfix).intValue();
		g.setColor(0x000000);
		for (int i = 0; i < bricks.length; i++) {
			BrickState b = bricks[i];
			if (b == null) {
				continue;
			}
			BodyTag tag = b.tag;
			// Math.toDegrees takes radians. Negating gives the angle on screen, and the loop lifts
			// negative values to non-negative ones; only the overlay key and tag.angle use the
			// result.
			int angle = (int) (-1 * Math.toDegrees(b.angle));
			while (angle < 0) {
				angle += 360;
			}
			if (!b.rotated) {
				angle = 0;
			}
			// prefix becomes "000", the three characters loadImage skips after the "$".
			String prefix = "000000";
			prefix = prefix.substring(prefix.length() - 3);
			// figure out offset for animated blocks
			int brickKey = intResPostfix * 1000 + (b.type + 1) * 1000000;
			String animatedBricksResPostfix = "";
			// The key keeps scale in the thousands and type in the millions: percent 112 and type
			// 2 give 112000 + 3000000 = 3112000. A large-edition type 8 brick cycles through six
			// frames: frame 0 has no suffix and frames 1 to 5 use _1 to _5, each with its own key.
			if (largeFormat && b.type == 8) {
				int rem = (int) frameCounter % 6;

				animatedBricksResPostfix = rem > 0 ? "_" + rem : "";
				brickKey += rem;
			}

			// The cache cost is 4 bytes per pixel. A failed load leaves the image null, and the
			// block below then throws into its catch before the tag is updated, so that brick is
			// skipped for the frame.
			Image brickImage = (Image) imageCache.getByKey(brickKey);

			if (brickImage == null) {
				try {
					brickImage = loadImage("$" + prefix + "%"
							+ resPostfix + gamePath + "/"
							+ levelPrefix + "brick" + b.type + animatedBricksResPostfix + ".png");

					imageCache.add(brickKey, brickImage, brickImage.getWidth()
							* brickImage.getHeight() * 4, null);

				} catch (Exception ex1) {
				}

			}

			Image overlay = null;
			if (showOverlay && tag != null) {
				skinName = tag.skin.getImageName();
				// The angle, 0 to 359, fits below the thousands, and the skin key sits in the
				// hundred-millions, so each skin, scale and angle gets its own entry.
				int overlayKey = intResPostfix * 1000 + angle + 100000000 * tag.skin
						.getKey();
				overlay = (Image) imageCache.getByKey(overlayKey);
				if (overlay == null) {
					try {
						overlay = loadImage("$" + prefix + "%"
								+ resPostfix + gamePath + "/" + skinName + ".png");

						imageCache.add(overlayKey, overlay, overlay.getWidth()
								* overlay.getHeight() * 4, null);
					} catch (Exception ex1) {
					}

				}
			}
			try {
				// World x 0 is the screen centre: with worldScale 15 and scale 32, x 0 gives (0 +
				// 7.5) * 32 = 240, and y 1.0 lands 32 pixels above yStart.
				int px = (int) ((b.x + worldScale / 2) * scale);
				int py = yStart - (int) (b.y * scale);


				
				g.drawImage(brickImage, px, py, Graphics.VCENTER
						| Graphics.HCENTER);
				if (overlay != null) {
					g.drawImage(overlay, px, py, Graphics.VCENTER
							| Graphics.HCENTER);
				}
				if (tag != null) {
					// These bounds are what pointerPressed hit-tests and what placeBody,
					// pointerDragged and pointerReleased offset from, so they lag the physics by one
					// frame.
					tag.x = px - brickImage.getWidth() / 2;
					tag.y = py - brickImage.getHeight() / 2;
					tag.width = brickImage.getWidth();
					tag.height = brickImage.getHeight();
					tag.centerX = px;
					tag.centerY = py;
					tag.radius = Math.max(tag.width, tag.height) / 2;
					tag.angle = angle;
					// Shows the absolute value of now minus (creation + delay) in whole seconds,
					// so a type 8 brick counts down from 5 to 0 and then counts up again.
					if (tag.timed) {
						if (!largeFormat) {
							// display timer
							g.setFont(FontPresets.SYSTEM_PLAIN_MEDIUM);
							g.setColor(0xFEFEFE);
							g
									.drawString(
											(Math
													.abs((TFile.nanoTimeMs() / 1000) -
															(tag.createdMs / 1000L + (long) tag.delay))
													+ ""), px, py
													- g.getFont().getHeight() / 2, Graphics.HCENTER |
													Graphics.TOP);
						}
					}
				

					// tag.y is the image's top edge, so this fires once the brick lies wholly
					// below the screen. It queues the same type 1 action that loadLevel queues for
					// existing bricks, once on every frame the brick stays there.
					if (tag.y > getHeight()) {
						PendingAction a = new PendingAction(this);
						a.actionType = 1;
						a.target = b.body;
						synchronized (pendingEvents) {
							pendingEvents.addElement(a);
						}
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	static int currentId() {
		return idCounter;
	}
	static int nextId() {
		return idCounter++;
	}
	/**
	 * Queues a type 1 action for every current brick, then a type 0 action for each
	 * B[x,y,angle,type] group in the level; the loop thread applies them, so the world does not
	 * change during this call.
	 */
	public void loadLevel(String level) {
		Vector queue = new Vector();
		for (int i = 0; i < brickBodies.size(); i++) {
			Contact c = (Contact) brickBodies.elementAt(i);
			PendingAction queuedAction = new PendingAction(this);
			queuedAction.actionType = 1;
			queuedAction.target = c;
			queue.addElement(queuedAction);
		}
		if (level != null) {

			// end moves past each "B[", so the next search starts after it; parsing stops at the
			// first missing "B[" or "]".
			int end = 0;
			while (true) {
				int start = level.indexOf("B[", end);
				if (start < 0) {
					break;
				}
				end = start + 2;
				int close = level.indexOf("]", end);
				if (close < 0) {
					break;
				}
				String values = level.substring(start + 2, close);
				// Each group needs four comma-separated fields. With fewer, substring or parse
				// throws, and pendingEvents stays untouched because the actions are gathered in
				// queue first.
				int vend = values.indexOf(",");
				float x = Float.parseFloat(values.substring(0, vend));
				int vend2 = values.indexOf(",", vend + 1);
				float y = Float.parseFloat(values.substring(vend + 1, vend2));
				int vend3 = values.indexOf(",", vend2 + 1);
				float a = Float.parseFloat(values.substring(vend2 + 1, vend3));
				int t = Integer.parseInt(values.substring(vend3 + 1));
				PendingAction queuedAction = new PendingAction(this);
				queuedAction.actionType = 0;
				queuedAction.bodyX = x;
				queuedAction.bodyY = y;
				queuedAction.bodyAngle = a;
				queuedAction.bodyType = t;
				queue.addElement(queuedAction);
			}
		}
		// The whole batch goes in under one lock, with the type 1 actions for old bricks ahead of
		// the new ones, so the loop never sees half a level.
		synchronized (pendingEvents) {
			for (int i = 0; i < queue.size(); i++) {
				pendingEvents.addElement(queue.elementAt(i));
			}
		}
	}

	/**
	 * Builds a dynamic body of the given brick type at (x, y), turned by angle in radians, with
	 * one fixture or several whose user data is a shared BodyTag, and adds it to brickBodies.
	 * UI-thread callers do this while holding pendingEvents, as pointerPressed does.
	 */
	public Contact createBody(float x, float y, float angle, int type) {
		BodyTag brickTag = new BodyTag();
		brickTag.type = type;

		FixtureSpec[] result = null;
		Sprite shape = null;
		switch (type) {
		case 0: {
			PolygonShape polyShape = new PolygonShape();
			// setBox takes half extents: type 0 is 2x2 world units, type 1 is 1 wide by 4 tall,
			// and type 2 is 4 wide by 1 tall.
			polyShape.setBox(1.0F, 1.0F);
			shape = polyShape;
		}
			break;
		case 1: {
			PolygonShape polyShape = new PolygonShape();
			polyShape.setBox(0.5F, 2.0F);
			shape = polyShape;
		}
			break;
		case 2: {
			PolygonShape polyShape = new PolygonShape();
			polyShape.setBox(2.0F, 0.5F);
			shape = polyShape;
		}
			break;
		// Types 3, 4, 6 and 7 are triangles with vertices within plus or minus 1; types 5 and 8
		// are circles of radius 1.
		case 3: {

			Vector2 shapeArray[] = new Vector2[3];

			PolygonShape polyShape = new PolygonShape();
			shapeArray[0] = new Vector2(-1, -1);
			shapeArray[1] = new Vector2(1, -1);
			shapeArray[2] = new Vector2(0, 1);
			polyShape.setVertices(shapeArray, 3);
			shape = polyShape;
		}
			break;

		case 4: {

			Vector2 shapeArray[] = new Vector2[3];

			PolygonShape polyShape = new PolygonShape();
			shapeArray[0] = new Vector2(1, 1);
			shapeArray[1] = new Vector2(-1, 1);
			shapeArray[2] = new Vector2(0, -1);
			polyShape.setVertices(shapeArray, 3);
			shape = polyShape;
		}
			break;

		case 5: {
			CircleSprite circle = new CircleSprite();
			circle.radius = 1F;
			shape = circle;
		}
			break;
		case 6: {

			Vector2 shapeArray[] = new Vector2[3];

			PolygonShape polyShape = new PolygonShape();
			shapeArray[0] = new Vector2(-1, -1);
			shapeArray[1] = new Vector2(1, -1);
			shapeArray[2] = new Vector2(1, 1);
			polyShape.setVertices(shapeArray, 3);
			shape = polyShape;
		}
			break;
		case 7: {
			Vector2 shapeArray2[] = new Vector2[3];

			PolygonShape polyShapeLeft = new PolygonShape();
			shapeArray2[0] = new Vector2(-1, -1);
			shapeArray2[1] = new Vector2(1, -1);
			shapeArray2[2] = new Vector2(-1, 1);
			polyShapeLeft.setVertices(shapeArray2, 3);
			shape = polyShapeLeft;
		}
			break;
		case 8: {
			CircleSprite circle = new CircleSprite();
			circle.radius = 1f;

			// Only type 8 is timed: drawScene shows its countdown, measured from createdMs.
			brickTag.timed = true;
			brickTag.delay = 5;
			brickTag.createdMs = TFile.nanoTimeMs();

			shape = circle;
		}
			break;

		case 9: {
			// Types 9 and 10 read the vertex tables after initLargeBricks has converted them to a
			// 2-by-1 box centred on the origin.
			Vector2 shapeArray2[] = new Vector2[shapeVertsA.length / 2]; //we derive the vertices

			PolygonShape polyShapeLeft = new PolygonShape(shapeVertsA.length / 2);
			for (int i = 0; i < shapeVertsA.length; i += 2) {
				shapeArray2[i / 2] = new Vector2((float) (shapeVertsA[i]), (float) (shapeVertsA[i + 1]));
			}

			polyShapeLeft.setVertices(shapeArray2, shapeVertsA.length / 2);
			shape = polyShapeLeft;
		}
			break;

		case 10: {
			Vector2 shapeArray2[] = new Vector2[shapeVertsB.length / 2]; //we derive the vertices

			PolygonShape polyShapeLeft = new PolygonShape(shapeVertsB.length / 2);
			for (int i = 0; i < shapeVertsB.length; i += 2) {
				shapeArray2[i / 2] = new Vector2((float) (shapeVertsB[i]), (float) (shapeVertsB[i + 1]));
			}
			polyShapeLeft.setVertices(shapeArray2, shapeVertsB.length / 2);
			shape = polyShapeLeft;
		}
			break;
		// Types 11 and 12 become several fixtures, one per vertex group, all carrying brickTag, so
		// getFirstFixture().getTag() finds the same tag whichever fixture comes first.
		case 11:

			result = createFixtures(shapeGroupsA, brickTag);
			break;

		case 12:

			result = createFixtures(shapeGroupsB, brickTag);
			break;
		}
		// The same material as createFixtures, so single-shape and compound bricks behave alike.
		FixtureSpec obj = new FixtureSpec();
		obj.shape = shape;
		obj.density = 1000;
		obj.restitution = 0.01f;
		obj.friction = 0.3f;
		obj.userData = brickTag;
		BodyState bodyDescriptor = new BodyState();
		bodyDescriptor.type = 2;
		bodyDescriptor.position.setXY(x, y);
		Contact b = physicsWorld.createBody(bodyDescriptor);
		if (result == null) {
			b.addFixture(obj);
		} else {
			for (int i = 0; i < result.length; i++) {
				b.addFixture(result[i]);
			}
		}
		brickBodies.addElement(b);
		// Keeps the position just set and applies the angle.
		b.setPose(b.getTransform().position, (angle));
		return b;
	}

	/**
	 * Crops a square whose side is the shorter side of levelImg, keeping the bottom edge and the
	 * horizontal centre, then releases levelImg. From 800 x 480 it keeps the middle 480 columns.
	 */
	public Image makeThumbnail(Image levelImg, BrickState[] bricks) {
		int width = levelImg.getWidth();
		int height = levelImg.getHeight();
		Image thumbnail = null;
		if (width > height) {
			thumbnail = Image.createImage(height, height);
			Graphics g = thumbnail.getGraphics();
			g.drawImage(levelImg, height / 2, height, Graphics.BOTTOM
					| Graphics.HCENTER);

		} else {
			thumbnail = Image.createImage(width, width);
			Graphics g = thumbnail.getGraphics();
			g.drawImage(levelImg, width / 2, width, Graphics.BOTTOM
					| Graphics.HCENTER);

		}
		releaseImage(levelImg);
		return thumbnail;
	}

	/**
	 * drawScene maps with the canvas's own width and height, not these arguments, so callers pass
	 * the canvas size.
	 */
	public Image renderLevel(BrickState[] bricks, int width, int height) {
		Image img = Image.createImage(width, height);
		Graphics2 g = new Graphics2(img.getGraphics());
		drawScene(g, bricks);
		return img;
	}

	/**
	 * Inverse of drawScene's mapping: (x, y) is the wanted top-left of the brick's image, and the
	 * body's centre is placed at (x + w/2, y + h/2) in world units with angle 0. A new brick's tag
	 * still has width 0, so its centre lands on (x, y).
	 */
	public void placeBody(int x, int y, Contact b) {
		BodyTag tag = (BodyTag) b.getFirstFixture().getTag();

		int hudHeight = ((Integer) ImageLoader.instance.get(10400002))
				.intValue();
		int yStart = getHeight() - hudHeight;
		float scale = getWidth() / (worldScale);

		// Example: scale 32 and worldScale 15 with x + w/2 = 240 give (240 - 240) / 32 = 0, the
		// middle of the world.
		float x2 = ((x) + ((float) tag.width / 2) - (worldScale / 2 * scale)) / scale;
		float y2 = ((y) + ((float) tag.height / 2) - yStart) * -1 / scale;

		b.getTransform().setTransform(new Vector2(x2, y2), 0);
		tag.x = x;
		tag.y = y;

	}

	@Override
	protected void paint(Graphics2 g) {

		// brickBodies are converted to brick states each frame, so painting shows the world as it
		// stands, not a copy.
		drawScene(g, new BrickState().fromBodies(brickBodies));
		//now we draw the preview
		if (gameState == 2 && thumbnail != null) {
			int tileHeight = ((Integer) ImageLoader.instance.get(10400002))
					.intValue();
			try {
				// The thumbnail sits inset by tileHeight/20 and moves one tileHeight to the right
				// while the extra button is showing; pointerPressed tests the same cells.
				g.drawImage(thumbnail, ((showExtraButton && !extraButtonHidden) ? tileHeight
						+ (tileHeight / 20) : (tileHeight / 20)), (tileHeight / 20), Graphics.LEFT | Graphics.TOP);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void beginContact(Solver solver) {
	}
	@Override
	public void endContact(Solver solver) {

	}

	/**
	 * Pushes every brick directly away from target. diff is scaled by mass / length, so every push
	 * has magnitude target mass * dampening whatever the distance, and it is applied at the body's
	 * centre, adding no spin.
	 */
	public void applyForce(Contact target, float dampening) {
		for (int i = 0; i < brickBodies.size(); i++) {
			Contact b = (Contact) brickBodies.elementAt(i);
			Vector2 origPos = b.getPosition();

			Vector2 velVec = new Vector2(0, 0);
			Vector2 diff = b.getPosition().sub(target.getPosition());
			float length = diff.length();
			velVec = velVec.add(diff.scale(target.getMass() / length * dampening));
			b.applyForce(velVec, origPos);

		}
	}

	/**
	 * Changes the tables in place: each coordinate is multiplied by scaleX, then originX is taken
	 * from the x values (even indices) and originY from the y values (odd). A second call would
	 * compound.
	 */
	public void scaleShape(double[][] bricks, double scaleX, double originX,
			double originY) {

		for (int j = 0; j < bricks.length; j++) {
			double[] shape = bricks[j];
			for (int i = 0; i < shape.length; i++) {
				shape[i] *= scaleX;
				if (i % 2 == 0) {
					shape[i] -= originX;
				} else {
					shape[i] -= originY;
				}
			}
		}

	}

	/**
	 * One polygon fixture per vertex group, each group a flat x,y list, all carrying data as user
	 * data.
	 */
	public FixtureSpec[] createFixtures(double[][] shapeGroups, Object data) {
		FixtureSpec[] fixtures = new FixtureSpec[shapeGroups.length];
		for (int j = 0; j < shapeGroups.length; j++) {
			double[] shapeVerts = shapeGroups[j];
			Vector2[] shapeArray = new Vector2[shapeVerts.length / 2];

			PolygonShape polyShapeLeft = new PolygonShape(shapeVerts.length / 2);
			for (int i = 0; i < shapeVerts.length; i += 2) {
				shapeArray[i / 2] = new Vector2((float) (shapeVerts[i]), (float) (shapeVerts[i + 1]));
			}
			polyShapeLeft.setVertices(shapeArray, shapeVerts.length / 2);

			FixtureSpec obj = new FixtureSpec();
			obj.shape = polyShapeLeft;
			obj.density = 1000;
			obj.restitution = 0.01f;
			obj.friction = 0.3f;
			obj.userData = data;
			fixtures[j] = obj;
		}
		return fixtures;
	}
	/**
	 * drawScene adds one per call; its value modulo 6 picks the frame of the animated brick.
	 */
	private long frameCounter = 0;

	/**
	 * Small edition: nine palette buttons whose list index equals brick type 0 to 8, plus the
	 * repaint and step commands.
	 */
	public void initSmallBricks() {
		gameState = 0;

		int brickCount = 9;
		this.brickCount = brickCount;
		commands.addElement(repaintTask);
		commands.addElement(stepTask);
		for (int i = 0; i < brickCount; i++) {
			buttons.addElement(new BrickButton(this, 1, 1, null, 1, 1, i));
		}
	}
	@Override
	public void preSolve(Solver solver, ContactList oldContacts) {

	}

	/**
	 * Both grids position the buttons in list order; buildWorld calls this after setting groundY.
	 */
	@Override
	public void layoutItems() {

		if (largeFormat) {
			layoutGridWide();
		} else {
			layoutGrid();
		}
	}
	
	@Override
	public void onSizeChanged(int w, int h) {
		// The resize is posted as an event for the loop thread to take through takeEvents, not
		// handled on this thread.
		super.onSizeChanged(w, h);
		postEvent(new GameEvent(0, new Integer(5), new Point(w, h)));
	}
	@Override
	public void postSolve(Solver solver, ContactPoint impulses) {

	}

	/**
	 * Stops the loop and drops the world, bodies and images. Each image release has its own try,
	 * so one failure does not keep the rest, the cache clear or the final loadImage call from
	 * running.
	 */
	@Override
	public void onUnload() {
		super.onUnload();
		stopAnimation();
		brickBodies.removeAllElements();
		physicsWorld = null;
		groundBody = null;
		releaseImage(backBuffer);
		backBuffer = null;
		releaseImage(previewImage);
		previewImage = null;
		releaseImage(thumbnail);
		thumbnail = null;
		grabbedBodies = new Contact[64];
		try {
			releaseImage(tileImage);
			tileImage = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			releaseImage(checkIcon);
			checkIcon = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			releaseImage(doIcon);
			doIcon = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			releaseImage(closeIcon);
			closeIcon = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			imageCache.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			loadImage("CLEARALLCACHE");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Large edition: buttons for types 0 to 7 and 9 to 12 are added in that order, and type 8 is
	 * added last, so from index 8 on a button's position no longer equals its type.
	 */
	public void initLargeBricks() {
		gameState = 0;
		int brickCount = 13;
		this.brickCount = brickCount;
		commands.addElement(repaintTask);
		commands.addElement(stepTask);
		for (int i = 0; i < brickCount; i++) {
			
			if (i!=8)
			buttons.addElement(new BrickButton(this, 1, 1, null, 1, 1, i));
		}
		buttons.addElement(new BrickButton(this, 1, 1, null, 1, 1, 8));
		
		//apply scale correction
		for (int i = 0;i!=shapeVertsA.length;i++){
			// Converts x from 0..1 to -1..1 and y from 0..0.5 to -0.5..0.5: x 0.5 becomes 0.5 * 2
			// - 1 = 0.
			shapeVertsA[i] *= 2;
			if (i%2==0){
				shapeVertsA[i] -= 1;
			}else{
				shapeVertsA[i] -= 0.5f;
			}
		}
		for (int i = 0;i!=shapeVertsB.length;i++){
			shapeVertsB[i] *= 2;
			if (i%2==0){
				shapeVertsB[i] -= 1;
			}else{
				shapeVertsB[i] -=  0.5f;
			}
		}
		// Scaling by 4 with origin (2, 1) turns 0..1 by 0..0.5 into -2..2 by -1..1, the same
		// 4-by-2 box as type 2.
		scaleShape(shapeGroupsA,4,2,1);
		scaleShape(shapeGroupsB,4,2,1);

	}
	/**
	 * Paints backBuffer once; drawScene only copies it, so this has to run again after the world
	 * is rebuilt or a level is loaded.
	 */
	public void renderBackground() {
		if (largeFormat) {
			drawBackgroundImages();
		} else {
			drawBackgroundPlain();
		}
	}

	/**
	 * The sky hangs from the top and the sand starts at the ground line; all three images are
	 * released in finally, after a failure too.
	 */
	public void drawBackgroundImages() {
		
		Image skyImage = null;
		Image sandImage = null;
		Image palmImages = null;
		if (backBuffer == null) {
			int size = Math.max(getWidth(), getHeight());
			backBuffer = Image.createImage(size, size);
		}
		Graphics g = backBuffer.getGraphics();
		int hudHeight = ((Integer) ImageLoader.instance
				.get(10400002)).intValue();
		float scale = getWidth() / (worldScale);
		int yStart = getHeight() - hudHeight;
		try {
			skyImage = loadImage(basePath()
					+ gamePath + "/" + "brick_sky.jpg");

			sandImage = loadImage(basePath()
					+ gamePath + "/" + "brick_sand.jpg");
			palmImages = loadImage(basePath()
					+ gamePath + "/" + "bricks_palms.png");

			g.drawImage(skyImage, getWidth() / 2, 0, Graphics.HCENTER
					| Graphics.TOP);
			g.drawImage(sandImage, getWidth() / 2, yStart,
					Graphics.HCENTER | Graphics.TOP);
			// BOTTOM anchoring stands the palms on the ground line.
			g.drawImage(palmImages, getWidth() / 2, yStart,
					Graphics.HCENTER | Graphics.BOTTOM);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		} finally {
			releaseImage(skyImage);
			releaseImage(sandImage);
			releaseImage(palmImages);
		}

	}

	/**
	 * Sky colour above the ground line and groundColor below it, then an outline of every ground
	 * fixture through drawScene's mapping. groundBody must exist, so start() runs first.
	 */
	public void drawBackgroundPlain() {
		if (backBuffer == null) {
			int size = Math.max(getWidth(), getHeight());
			backBuffer = Image.createImage(size, size);
		}
		Graphics g = backBuffer.getGraphics();
		if (getWidth() > getHeight()) {
			g.setColor(Colors.rgb(129, 200, 255));
		} else {
			g.setColor(Colors.rgb(129, 200, 255));

		}

		g.fillRect(0, 0, getWidth(), getHeight());
		int hudHeight = ((Integer) ImageLoader.instance
				.get(10400002)).intValue();
		float scale = getWidth() / (worldScale);
		int yStart = getHeight() - hudHeight;
		g.setColor(groundColor);
		g.fillRect(0, yStart, getWidth(), getHeight() - yStart);
		g.setColor(0x000000);
		g.setStrokeStyle(Graphics.SOLID);
		try {
			// Each polygon is drawn edge by edge from vertex i-1 to vertex i, with lv holding the
			// previous vertex.
			RenderNode shape = groundBody.getFirstFixture();
			while (shape != null) {
				PolygonShape poly = (PolygonShape) shape.getShape();
				Vector2 lv = null;
				for (int i = 0; i < poly.getVertexCount(); i++) {
					if (i > 0) {
						Vector2 vertex = poly.getVertex(i);

						g.drawLine(
								(int) ((lv.x + worldScale / 2) * scale),
								(int) (yStart - lv.y * scale),
								(int) ((vertex.x + worldScale / 2) * scale),
								(int) (yStart - vertex.y * scale));
					}
					lv = poly.getVertex(i);
				}
				shape = shape.getNext();
			}
		} finally {
			g.setStrokeStyle(Graphics.SOLID);
		}
	}
	/**
	 * Fourteen slots for thirteen buttons; portrait screens of 6 inches or less use two rows.
	 * Example: width 480 with margin 70 gives 7 slots a row, cells (480 - 140) / 7 = 48 wide,
	 * starting at (480 - 336) / 2 = 72.
	 */
	public void layoutGridWide() {
		int hudHeight = ((Integer) ImageLoader.instance.get(10400002))
				.intValue();
		int hudWidth = ((Integer) ImageLoader.instance.get(10400001))
				.intValue();

		int slotCount = brickCount + 1;

		int margin = Math.max(hudHeight, hudWidth) + 10;
		int rowCount = 1;
		if (getHeight() > getWidth()
				&& TFile.getMetrics().inches <= 6) {
			rowCount = 2;
		}
		int gridSize = (getWidth() - margin * 2) / (slotCount / rowCount);
		int xStart = ((getWidth() - (slotCount / rowCount * gridSize)) / 2);
		int yStart = groundY;
		if (getWidth() > getHeight()) {
			yStart += gridSize / 2;
		}
		
		for (int y = 0; y <= rowCount; y++) {
			for (int x = 0; x < slotCount / rowCount; x++) {
				// Skips the spare slot and the extra row the y <= rowCount loop visits.
				if (y * slotCount / rowCount + x >= buttons.size()) {
					continue;
				}
				BrickButton brickButton = (BrickButton) buttons
						.elementAt(y * slotCount / rowCount + x);
				brickButton.x = xStart + gridSize * x;
				brickButton.y = yStart + gridSize * y;
				brickButton.width = gridSize;
				brickButton.height = gridSize;
			}
		}
	}

	/**
	 * Lays the buttons as a row of cells from groundY, the cell size chosen from the screen width
	 * and capped by the HUD size.
	 */
	public void layoutGrid() {
		int hudHeight = ((Integer) ImageLoader.instance.get(10400002))
				.intValue();
		int hudWidth = ((Integer) ImageLoader.instance.get(10400001))
				.intValue();

		int slotsPerRow = brickCount;

		int margin = Math.max(hudHeight, hudWidth) + 10;
		int rowCount = 0;
		
		// maxSize is the cell that fits one row minus a pixel, capped at 2/3 of hudHeight. If that
		// cell no longer fits slotsPerRow times, a second row is used and the per-row count is
		// halved.
		int maxSize = Math.min(((getWidth() - margin * 2) / slotsPerRow) - 1,
				hudHeight * 2 / 3);
		if (((getWidth() - margin * 2) / maxSize) < slotsPerRow) {
			rowCount = 1;
		}
		slotsPerRow = slotsPerRow / (rowCount + 1);
		// Example in landscape: width 800, nine types, maxSize 40 gives (800 - 120) / 9 = 75, then
		// capped at hudWidth * 4 / 5, 48 for a hudWidth of 60, starting at (800 - 432) / 2 = 184.
		int gridSize = (getWidth() / brickCount);

		gridSize = Math.min((getWidth() > getHeight()) ? ((getWidth() - maxSize * 3) / brickCount)
				: gridSize, hudWidth * 4 / 5);
		int xStart = ((getWidth() - (brickCount * gridSize)) / 2);
		int yStart = groundY;

		for (int y = 0; y <= rowCount; y++) {
			for (int x = 0; x < slotsPerRow; x++) {
				BrickButton brickButton = (BrickButton) buttons.elementAt(y
						* slotsPerRow + x);
				brickButton.x = xStart + gridSize * x;
				brickButton.y = yStart;
				brickButton.width = gridSize;
				brickButton.height = gridSize;
			}
		}
	}
	/**
	 * Picks the stored level from the Blocks.blocks resource, makes its thumbnail and preview, and
	 * repaints the background. start() must have run, because the rendering needs worldScale and
	 * groundBody, and onLoad must have loaded the icons.
	 */
	public void loadBlockLevel() {
		if (!loadingBlocks) {
			blockIndex = ((Integer) Settings.instance.get(
					Settings.KEY_BLOCK_INDEX)).intValue();
			Vector blocks = new Vector();
			Vector data = ResourceReader.readLines(getClass(), "Blocks.blocks");
			for (int i = 0; i < data.size(); i++) {
				String lev = (String) data.elementAt(i);
				if (lev == null) {
					continue;
				}
				// Only lines longer than 10 characters after trimming count as levels. With none,
				// elementAt below throws, and the callers print it.
				if (lev.trim().length() > 10) {
					blocks.addElement(lev);
				}
			}
			data = null;
			blockCount = blocks.size();
			// The index wraps: one past the last level goes to 0 and -1 goes to the last, and the
			// wrapped value is stored back.
			if (blockIndex >= blockCount) {
				blockIndex = 0;
				Settings.instance.put(
						Settings.KEY_BLOCK_INDEX, new Integer(
								blockIndex));
			} else if (blockIndex < 0) {
				blockIndex = blockCount - 1;
				Settings.instance.put(
						Settings.KEY_BLOCK_INDEX, new Integer(
								blockIndex));
			}

			levelData = (String) blocks.elementAt(blockIndex);
			blocks = null;

			releaseImage(previewImage);
			previewImage = null;
			releaseImage(thumbnail);
			thumbnail = null;

			String d = getLevelData();
			BrickState[] bricks = new BrickState().parse(d);
			// Both pictures come from a full-screen render, cropped square and scaled: the
			// thumbnail to hudHeight and the preview to 9/10 of the shorter side.
			if (thumbnail == null) {
				thumbnail = makeThumbnail(renderLevel(bricks, getWidth(),
						getHeight()), bricks);
				
				int hudHeight = ((Integer) ImageLoader.instance
						.get(10400002)).intValue();

				TFile.scale(thumbnail, hudHeight, hudHeight);
				Graphics g = thumbnail.getGraphics();
				g.setColor(0x000000);
				g.drawRect(0, 0, thumbnail.getWidth() - 1, thumbnail.getHeight() - 1);

				g.setColor(0xFEFEFE);
				g.drawRect(1, 1, thumbnail.getWidth() - 3, thumbnail.getHeight() - 3);
			}
			if (previewImage == null) {
				previewImage = makeThumbnail(renderLevel(bricks, getWidth(),
						getHeight()), bricks);
				int size = Math.min(getWidth(), getHeight()) * 9 / 10;
				TFile.scale(previewImage, size, size);
				Graphics g = previewImage.getGraphics();

				g.setColor(0x000000);
				g.drawRect(0, 0, previewImage.getWidth() - 1, previewImage.getHeight() - 1);

				g.setColor(0x888888);
				g.drawRect(1, 1, previewImage.getWidth() - 3, previewImage.getHeight() - 3);
				g.setColor(0xFEFEFE);
				g.drawRect(2, 2, previewImage.getWidth() - 5, previewImage.getHeight() - 5);
				int border = size / 50;
				String key = (String) Settings.instance.get(
						"VAR_BRICKS2_V1_" + blockIndex);
				
				// The stored value for this level is a comma list. A first field of "ok" shows the
				// check icon, no value shows the do-it icon, and any other value shows neither.
				if (key != null) {
					String[] tokens = StringSplitter.split(key, ',');
					if (tokens.length > 0 && "ok".equals(tokens[0])) {
						g.drawImage(checkIcon, border, previewImage.getHeight() - border - checkIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
					}
					
				} else {
					g.drawImage(doIcon, border, previewImage.getHeight() - border - checkIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
				}
				
				g.drawImage(closeIcon, previewImage.getWidth() - border, border, Graphics.TOP | Graphics.RIGHT);
			}

			renderBackground();
			startTimeMs = System.currentTimeMillis();
		}

	}
	/**
	 * Compares the state of the bricks now in the world with the parsed levelData.
	 */
	public boolean checkSolved() {
		BrickState[] boxes = new BrickState().fromBodies(brickBodies);
		BrickState[] level = new BrickState().parse(getLevelData());
		return new BrickState().matches(boxes, level);
	}
	public String getLevelData() {
		return levelData;
	}

	@Override
	public void onLoad() {
		super.onLoad();

		try {
			tileImage = loadImage("/t.png");

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Example: 240 dpi gives 60-pixel icons.
		int blockIconSize = TFile.getMetrics().densityDpi / 4;

		try {
			checkIcon = loadImage("/block_check.png");
			TFile.scale(checkIcon, blockIconSize, blockIconSize);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			closeIcon = loadImage("/block_close.png");
			TFile.scale(closeIcon, blockIconSize, blockIconSize);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			doIcon = loadImage("/block_doit.png");
			TFile.scale(doIcon, blockIconSize, blockIconSize);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		audioPlayer.reset();

		showTitle = true;
		showBackButton = true;
		if (gameState == 2) {
			showPreviousButton = true;
			showNextButton = true;
		} else {
			if (BaseCanvas.launchCount > 5) {
				showExtraButton = true;
			}
		}

		// start() builds the world before loadBlockLevel renders the level with it.
		start();
		try {
			loadBlockLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		//load repaint task 
		repaintTask = new Command3("repaint()");

	}

	@Override
	protected void pointerDragged(int x, int y, int xDiff, int yDiff) {
				if (grabbedBodies[activePointer] != null) {
					int unitSize = ((Integer) ImageLoader.instance
							.get(10400001)).intValue();
					PendingAction queuedAction = new PendingAction(this);
					queuedAction.slotIndex = activePointer;
					queuedAction.actionType = 3;
					BodyTag tag = (BodyTag) grabbedBodies[activePointer].getFirstFixture().getTag();

					int px = (x) - (tag.width / 2);
					int py = (y)- (tag.height) - (unitSize/2);

					queuedAction.dragPoint = new Point(px, py);
					synchronized (pendingEvents) {
						pendingEvents.addElement(queuedAction);
					}
				}
			}
		

	@Override
	public void onCommand(String cmd) {
		Image capture = null;
		if ("clear".equals(cmd)) {
			synchronized (pendingEvents) {
				for (int i = 0; i < brickBodies.size(); i++) {
					Contact c = (Contact) brickBodies.elementAt(i);
					physicsWorld.destroyBody(c);
				}
				brickBodies.removeAllElements();
				if (startLevel != null) {
					loadLevel(startLevel);
				}
			}
		} else if ("more".equals(cmd) || "less".equals(cmd)) {
			// loadBlockLevel wraps an index that steps out of range.
			loadingBlocks = true;
			if ("more".equals(cmd)) {
				blockIndex++;
			} else {
				blockIndex--;
			}
			Settings.instance.put(Settings.KEY_BLOCK_INDEX, new Integer(
					blockIndex));

			// The active pointer lets go of its brick before the world it came from is cleared.
			if (activePointer > -1 &&
					activePointer < grabbedBodies.length) {
				grabbedBodies[activePointer] = null;
			}

			onCommand("clear");
			loadingBlocks = false;
			try {
				loadBlockLevel();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			previewVisible = true;

		} else if ("camera".equals(cmd)) {
			try {
				// render a camera shot
				capture = Image.createImage(getWidth(), getHeight());
				Graphics2 g = new Graphics2(capture.getGraphics());
				// Paints the scene into the capture image, not to the screen.
				paint(g);

				//now capture level string
				BrickState[] bricks = new BrickState().fromBodies(brickBodies);
				new BrickState().serialize(bricks);
				saveSnapshot(capture, "Blocks");
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				releaseImage(capture);
			}

		}
	}
	@Override
	public void stopAnimation() {
		running = false;
	}

	@Override
	public void startAnimation() {
		// One loop runs, from when the world is built: the base asks on refresh and on show, and
		// a loop that stopAnimation stopped ends its pass first.
		if (running || physicsWorld == null) {
			return;
		}
		if (updateThread != null) {
			try {
				// Waits up to a second for the previous loop thread to end, so two loops do not
				// step the world together.
				updateThread.join(1000);
			} catch (InterruptedException e) {
			}
		}
		running = true;
		updateThread = new GameLoopThread(this);
		updateThread.setPriority(Thread.MAX_PRIORITY);
		updateThread.start();
	}

	/**
	 * The preview of the level is painted over the page and its buttons.
	 */
	public void paintScreen(Graphics2 g) {
		super.paintScreen(g);
		paintPreview(g);
	}

	/**
	 * Tiles tileImage over the whole screen under the centred preview; tileImage must be loaded
	 * for this to draw.
	 */
	protected void paintPreview(Graphics2 g) {
		if (gameState == 2 && previewVisible && previewImage != null) {
			for (int y = 0; y <= getHeight();y+=tileImage.getHeight()){
				for (int x = 0; x<=getWidth();x+=tileImage.getWidth()){
					g.drawImage(tileImage, x, y, Graphics.TOP|Graphics.LEFT);
				}
			}
			
			try {
				g.drawImage(previewImage,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void pause() {
		super.pause();

	}

	@Override
	protected void pointerPressed(int x, int y) {
		// The toolbar's buttons take their presses first.
		if (onPointerPressed(x, y)) {
			return;
		}

		// With nothing held, a press tries, in order: a palette button, an exact hit on a drawn
		// brick, a looser hit, and then the preview controls.
		if (grabbedBodies[activePointer] == null) {
			BrickButton asset = (BrickButton) ItemLocator.find(buttons, x, y);
			if (asset != null) {
				if (asset.isAvailable()) {
					asset.consume();
					int brickType = asset.brickType;
					synchronized (pendingEvents) {
						// A palette brick starts with its centre under the pointer, asleep and
						// inactive, so physics leaves it alone while it is held.
						Contact newBody = createBody(0, 0, 0, brickType);
						placeBody(x, y, newBody);
						anchoredBodies[activePointer] = newBody;

						anchoredBodies[activePointer].setAwake(false);
						anchoredBodies[activePointer].setActive(false);
						grabbedBodies[activePointer] = newBody;
					}
				}
			}
			if (grabbedBodies[activePointer] == null) {
				boolean grabbed = false;
				for (int i = 0; i < brickBodies.size(); i++) {
					Contact b = (Contact) brickBodies.elementAt(i);
					BodyTag tag = (BodyTag) b.getFirstFixture().getTag();
					if (x >= tag.x && y >= tag.y
							&& x < (tag.x + tag.width)
							&& y < tag.y
							+ tag.height) {
						grabbed = true;
						grabbedBodies[activePointer] = b;
						PendingAction queuedAction = new PendingAction(this);
						queuedAction.slotIndex = activePointer;
						queuedAction.actionType = 2;
						queuedAction.origin = new Point(x, y);
						queuedAction.target = b;
						synchronized (pendingEvents) {
							pendingEvents.addElement(queuedAction);
						}
						break;
					}
				}
				if (!grabbed) {
					for (int i = 0; i < brickBodies.size(); i++) {
						Contact b = (Contact) brickBodies.elementAt(i);
						BodyTag tag = (BodyTag) b.getFirstFixture().getTag();
						// The looser box reaches 10 pixels further left and up and 20 further
						// right and down: a 64-pixel brick at x 100 accepts x from 90 to 183.
						if (x >= tag.x - 10 && y >= tag.y - 10
								&& x < (tag.x + tag.width + 20)
								&& y < tag.y
								+ tag.height + 20) {
							grabbed = true;
							grabbedBodies[activePointer] = b;
							PendingAction queuedAction = new PendingAction(this);
							queuedAction.slotIndex = activePointer;
							queuedAction.actionType = 2;
							queuedAction.origin = new Point(x, y);

							queuedAction.target = b;
							synchronized (pendingEvents) {
								pendingEvents.addElement(queuedAction);
							}
							break;
						}
					}

				}
			}
		}

		// In level mode with nothing grabbed: a tap on the thumbnail cell shows the preview (the
		// top-left cell, or the next cell while the extra button is showing); any other tap hides
		// a visible preview, or shows it if it falls inside hitArea.
		if (grabbedBodies[activePointer] == null && gameState == 2) {
			int buttonWidth = ((Integer) ImageLoader.instance.get(10400002)).intValue();
			if ((showExtraButton && !extraButtonHidden) || x >= buttonWidth || y >= buttonWidth) {
				if (!(showExtraButton && !extraButtonHidden && x > buttonWidth && x < buttonWidth * 2 && y < buttonWidth)) {
					if (previewVisible || (hitArea != null && hitArea.contains(x, y))) {
						if (previewVisible) {
							previewVisible = false;
							return;
						}
						previewVisible = true;
						return;
					}
				} else {
					previewVisible = true;
					return;
				}
			} else {
				previewVisible = true;
				return;
			}
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
		// The release point uses pointerDragged's offset. The slot is cleared whether or not a
		// brick was held.
		if (grabbedBodies[activePointer] != null) {
			int unitSize = ((Integer) ImageLoader.instance
					.get(10400001)).intValue();
			PendingAction queuedAction = new PendingAction(this);
			queuedAction.slotIndex = activePointer;
			queuedAction.actionType = 4;
			BodyTag tag = (BodyTag) grabbedBodies[activePointer].getFirstFixture().getTag();

			// Same offset as pointerDragged, so the released brick lands where it was last drawn.
			int px = (x) - (tag.width / 2);
			int py = (y) - (tag.height) - (unitSize/2);

			queuedAction.releasePoint = new Point(px, py);
			synchronized (pendingEvents) {
				pendingEvents.addElement(queuedAction);
			}
		}
		grabbedBodies[activePointer] = null;
	}
	@Override
	public void start() {
		resetScene();

		Boolean gravity = (Boolean) Settings.instance.get(
				Settings.GRAVITY);
		Vector2 initialForce = new Vector2(0, -9.8f);
		if (gravity != null && !gravity.booleanValue()) {
			initialForce = new Vector2(0, 0);
		}
		physicsWorld = new PhysicsWorld(initialForce, true);
		physicsWorld.setWarmStarting(false);
		physicsWorld.setContinuousPhysics(false);
		BodyState bodyDef = new BodyState();
		physicsWorld.createBody(bodyDef);

		physicsWorld.setContactListener(this);

		bodyDef = new BodyState();
		groundBody = physicsWorld.createBody(bodyDef);
		// The ground must exist before buildWorld fills it and renderBackground traces it.
		buildWorld(getWidth(), getHeight());
		
		renderBackground();
	}

	/**
	 * Sets the world width, the floor from wall to wall at y 0 and walls 60 units high at each
	 * edge, then groundY for the orientation. Portrait: groundY = hudWidth * 5/4, 75 for a
	 * hudWidth of 60.
	 */
	public void buildWorld(int w, int h) {

		for (RenderNode s = groundBody.getFirstFixture(); s != null;) {
			groundBody.removeFixture(s);
			s = s.getNext();
		}
		for (RenderNode s = groundBody.getFirstFixture(); s != null;) {
			groundBody.removeFixture(s);
			s = s.getNext();
		}
		PolygonShape groundShape = null;
		int hudWidth = ((Integer) ImageLoader.instance
				.get(10400001)).intValue();
		if (h > w) {
			//portrait

			groundShape = new PolygonShape();
			worldScale = 15f;
			viewOffset = 52.5f;
			zoomFactor = 3;
			groundY = hudWidth + hudWidth / 4;
			groundShape.setSegment(new Vector2(-7.5f,
					0f), new Vector2(worldScale / 2f, 0f));
			groundBody.addShape(groundShape, 0);
			groundShape.setSegment(new Vector2(7.5f,
					0f), new Vector2(7.5f, 60f));
			groundBody.addShape(groundShape, 0);

			groundShape.setSegment(new Vector2(-7.5f, 0f),
					new Vector2(-7.5f, 60f));
			groundBody.addShape(groundShape, 0);

		} else {
			//landscape
			groundShape = new PolygonShape();
			worldScale = 35f;
			viewOffset = 61.25f;
			zoomFactor = 1;
			Boolean needsScrolling = (Boolean) Settings.instance.get(Settings.SCROLLING);
			// Landscape puts the palette hudWidth * 5/4 above the bottom (480 - 75 = 405 on a
			// 480-high screen), near the top when scrolling is set, and at hudWidth * 2/5 on
			// screens over 5 inches.
			int groundoffset = getHeight() - (hudWidth / 4 + hudWidth);
			if (needsScrolling == null || !needsScrolling.booleanValue()) {
			} else {
				groundoffset = hudWidth / 4;
			}
			groundY = groundoffset;
			if (TFile.getMetrics().inches > 5) {
				groundY = hudWidth * 2 / 5;
			}
			groundShape.setSegment(new Vector2(-17.5f,
					0f), new Vector2(worldScale / 2f, 0f));
			groundBody.addShape(groundShape, 0);
			groundShape.setSegment(new Vector2(17.5f,
					0f), new Vector2(17.5f, 60f));
			groundBody.addShape(groundShape, 0);

			groundShape.setSegment(new Vector2(-17.5f, 0f),
					new Vector2(-17.5f, 60f));
			groundBody.addShape(groundShape, 0);
		}
		// The palette stands on groundY.
		layoutItems();
	}

	/**
	 * The bricks of the world start() replaces are let go.
	 */
	void resetScene() {
		brickBodies.removeAllElements();
		grabbedBodies = new Contact[64];
	}

	/**
	 * Copying and clearing happen under one lock, so an event posted in between is not lost.
	 */
	GameEvent[] takeEvents() {
		synchronized (eventQueue) {
			GameEvent[] events = new GameEvent[eventQueue.size()];
			eventQueue.copyInto(events);
			eventQueue.removeAllElements();
			return events;
		}
	}

	void postEvent(GameEvent event) {
		synchronized (eventQueue) {
			eventQueue.addElement(event);
		}
	}

	/**
	 * An image of the jar. A path "$000%sss/..." names the image "/..." scaled to sss percent;
	 * drawScene gives 3.5 times the pixels of a world unit, so the brick images are drawn at
	 * 100/3.5 pixels a unit.
	 */
	public static Image loadImage(String path) throws IOException {
		if (!path.startsWith("$")) {
			return BaseCanvas.loadImage(path);
		}
		// "$000%112" followed by a path loads that path at 112 percent: a 64-pixel side becomes 64
		// * 112 / 100 = 71. Math.max keeps each side at 1 pixel or more, even at 000.
		Image image = BaseCanvas.loadImage(path.substring(8));
		int percent = Integer.parseInt(path.substring(5, 8));
		TFile.scale(image, Math.max(1, image.getWidth() * percent / 100),
				Math.max(1, image.getHeight() * percent / 100));
		return image;
	}

	/**
	 * Eight x,y vertices with x in 0..1 and y in 0..0.5, for type 9; initLargeBricks rewrites them
	 * in place.
	 */
	double[] shapeVertsA = new double[] {0.06375008821487427,
			0.26875001192092896,
			0.1862500011920929,
			0.12374997138977051,
			0.39124998450279236,
			0.018749982118606567,
			0.6237500309944153,
			0.018749982118606567,
			0.7987499237060547,
			0.10624995827674866,
			0.9462499022483826,
			0.2787500023841858,
			0.9962500333786011,
			0.4987500309944153,
			0.0012499094009399414,
			0.4987500309944153
	};

	/**
	 * Seven vertex groups for type 11 in the same unit space; scaleShape rewrites them in place.
	 */
	double[][] shapeGroupsA = new double[][] {
			{
					0.26124995946884155,
					0.38750001788139343,
					0.2487500011920929,
					0.4975000023841858,
					0.0,
					0.4962500333786011
	},
	{
		0.0,
		0.4962500333786011,
		0.0,
		0.0,
		0.33125001192092896,
		0.29250001907348633,
		0.26124995946884155,
		0.38750001788139343

	} ,

{
	0.0,
	0.0,
	0.4437500238418579,
	0.22749996185302734,
	0.33125001192092896,
	0.29250001907348633
	} ,
{
	0.0,
	0.0,
	1.0,
	0.0,
	0.5637500286102295,
	0.22749996185302734,
	0.4437500238418579,
	0.22749996185302734

	} ,
 {
	 1.0,
	 0.0,
	 0.6837499737739563,
	 0.2875000238418579,
	 0.5637500286102295,
	 0.22749996185302734

	} ,
{
	1.0,
	0.0,
	1.0,
	0.49375003576278687,
	0.7562500238418579,
	0.39000001549720764,
	0.6837499737739563,
	0.2875000238418579

	} ,
{
	1.0,
	0.49375003576278687,
	0.7712500095367432,
	0.4950000047683716,
	0.7562500238418579,
	0.39000001549720764

	}
};

/**
 * Eight x,y vertices for type 10, in the same space as shapeVertsA.
 */
double[] shapeVertsB = new double[] {
		0.9962500333786011,
		0.0037499666213989258,
		0.951249897480011,
		0.20124995708465576,
		0.7962499260902405,
		0.39625000953674316,
		0.5912500619888306,
		0.49125003814697266,
		0.408750057220459,
		0.49125003814697266,
		0.20375007390975952,
			0.39375001192092896,
		0.05375009775161743,
		0.20624998211860657,
		0.0012500882148742676,
		0.0037499666213989258
};

/**
 * Seven vertex groups for type 12, converted like shapeGroupsA.
 */
double[][] shapeGroupsB = new double[][] {
		{
		0.7487499713897705,
		0.12999996542930603,
			0.7687499523162842,
			0.0,
			1.0,
			0.0
	},
	{
		1.0,
		0.0,
		1.0,
			0.4962500333786011,
			0.6737499833106995,
		0.22999995946884155,
			0.7487499713897705,
		0.12999996542930603

	} ,

{
	1.0,
	0.4962500333786011,
	0.5637500286102295,
	0.2774999737739563,
	0.6737499833106995,
		0.22999995946884155

	} ,
{
	1.0,
	0.4962500333786011,
	0.0,
	0.4974999725818634,
	0.4462500214576721,
	0.2774999737739563,
	0.5637500286102295,
	0.2774999737739563

	} ,
{
	0.0,
	0.4974999725818634,
	0.3462499976158142,
	0.22499996423721313,
	0.4462500214576721,
	0.2774999737739563

	} ,
{
	0.0,
	0.4974999725818634,
	0.26624995470046997,
	0.1199999749660492,
	0.3462499976158142,
	0.22499996423721313

	} ,
 {
	 0.0,
	 0.4974999725818634,
	 0.0,
	 0.0,
	 0.2462500035762787,
	 0.0,
	 0.26624995470046997,
	 0.1199999749660492

	}
};
}

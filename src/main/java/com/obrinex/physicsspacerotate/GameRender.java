/*
 * Renders one frame of a libGDX game whose level art turns with a Box2D body,
 * GameWorld.bottleModel. It draws a background that follows the camera, sprites placed on the
 * bodies in GameWorld, on-screen control arrows, the player character Bob and tutorial hints.
 * Physics positions are multiplied by 100 to get pixels, and most sprites take the bottle's angle
 * so they turn with the level. updateStateTime advances the animation clocks and picks the current
 * dragon frame, which draw and drawPhysicsBodies then read. Each drawing step opens and closes the
 * batch itself, and door sprite positions are kept in static vectors that outlive the instance.
 */
package com.obrinex.physicsspacerotate;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class GameRender {
    /**
     * Static, so Bob's last facing carries over between renderer instances: GameWorld.moveLeft or
     * GameWorld.MoveRight.
     */
    static int prevState = 0;
    /**
     * Pixel positions of the door sprites from the last drawPhysicsBodies call; every new renderer
     * replaces them with zero vectors until a door body is drawn.
     */
    static Vector2 door1, door2, door3, door4;
    /**
     * drawPhysicsBodies walks these rigid-body names and picks a sprite for each by matching the
     * name.
     */
    String[] bodyNames;
    Assets assets;
    float stateTime;
    /**
     * Separate clocks let walking, jumping and the dragon each keep their own frame position;
     * updateStateTime advances them, and draw resets the walk and jump clocks when Bob falls.
     */
    private float stateTimeWalk, stateTimeJump, stateTimeDragon;
    /**
     * dragonRegion is replaced on every updateStateTime with the current dragon frame; bobRegion
     * holds the frame chosen in draw.
     */
    TextureRegion transportationRegion, dragonRegion, bobRegion, flagRegion;
    BitmapFont font;
    int level;
    private SpriteBatch batch;
    /**
     * Scratch pixel output of computeNewX, computeNewy and the inline position sums in
     * drawPhysicsBodies, read right after being set.
     */
    private float x, y;
    /**
     * Scale for Bob's falling frame; walking frames use a fixed 1.
     */
    private float scale;
    private final float WORLD_TO_BOX = 0.01f;
    /**
     * Turns Box2D metres into pixels, e.g. a body at x = 2.5 is drawn near pixel 250.
     */
    private final float BOX_TO_WORLD = 100f;
    private Animation walkAnimation, jumpAnimation, dragonAnimation;
    private TextureRegion levelTextureRgn;
    private BodyEditorLoader bodyLoader;
    /**
     * Passed to BodyEditorLoader.getOrigin and applied to every vertex offset before it is
     * rotated.
     */
    private float scaleBodyLoader;
    boolean flipLevelTexture;
    /**
     * Clock for the goggle toggle animation; it advances only while block1 is solid.
     */
    private float stateTimeToggle;

    private Texture backgroundTexture;
    private TextureRegion rightArrow;
    /**
     * Bounce offset of the tutorial arrow, cycling from 0 down to -60.
     */
    float arrowY;

    /**
     * Takes the level art, the loader and scale used for vertex origins, the body names and the
     * level number; the bodies themselves are looked up later in GameWorld.bodyMap by name.
     */
    public GameRender(Assets assets, TextureRegion levelTextureRgn, BodyEditorLoader bodyLoader, float scaleBodyLoader, String[] bodyNames, int level) {

        //To Get the level body texture
        this.levelTextureRgn = levelTextureRgn;
        this.bodyLoader = bodyLoader;//To get the rigid bodies
        this.scaleBodyLoader = scaleBodyLoader;
        this.bodyNames = bodyNames;
        this.assets = assets;
        this.level = level;
        this.flipLevelTexture = false;
        this.door1 = new Vector2();
        this.door2 = new Vector2();
        this.door3 = new Vector2();
        this.door4 = new Vector2();
        this.stateTimeToggle = 0f;

        this.backgroundTexture = assets.getTexture("data/gamePlayBg.jpg");

        this.transportationRegion = assets.mainsheetAtlas.findRegion("transparent-goal");
        this.rightArrow = assets.mainsheetAtlas.findRegion("right-arrow");

        // The batch belongs to this renderer and is released in dispose.
        this.batch = new SpriteBatch();
        this.scale = 1f;
        dragonAnimation = assets.dragonAnimation;
        jumpAnimation = assets.jumpAnimation;
        walkAnimation = assets.walkAnimation;

        // Scaled by 1.5 and linearly filtered so the enlarged glyphs are smoothed rather than
        // blocky.
        font = new BitmapFont();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.scale(1.5f);
        font.setColor(Color.BLUE);

        // Starting dragon frame, shown until the first updateStateTime replaces it with an
        // animation frame.
        dragonRegion = assets.animationTextureAtlas.findRegion("dragon1");
        flagRegion = assets.animationTextureAtlas.findRegion("flag");

        // For levels 1, 7 and 12 the flag region is mirrored on both axes and flipLevelTexture is
        // set.
        if (level == 1 || level == 7 || level == 12) {
            flagRegion.flip(true, true);
            flipLevelTexture = true;
        }


    }

    /**
     * Only the batch and the font are created here, so only they are released; the background and
     * atlas regions come from Assets.
     */
    public void dispose() {
        batch.dispose();
        font.dispose();
    }

    /**
     * Draws in layers: background, body sprites, level art and controls, then Bob on top. bobState
     * picks Bob's pose and levelScale scales the level art; updateStateTime should run first so
     * the frames are current.
     */
    public void draw(int bobState, float levelScale) {
        // The GameScreen camera puts every layer in world pixels; the matrix also stays on the
        // batch for Tutorial.
        batch.setProjectionMatrix(GameScreen.camera.combined);

        batch.begin();
        // Anchored at the camera's bottom-left corner, so the background moves with the view and
        // sits under everything.
        batch.draw(backgroundTexture, GameScreen.camera.position.x - GameScreen.frustumWidth / 2, GameScreen.camera.position.y - GameScreen.frustumHeight / 2);
        // The batch is closed before drawPhysicsBodies because that method begins and ends it
        // itself, and libGDX throws if begin is called on a batch that is already drawing.
        batch.end();

        drawPhysicsBodies();

        batch.begin();
        // The level art pivots on the origin of the "path" body. Its corner sits one origin left
        // of and below the bottle's pixel position, and the rotation is the bottle angle converted
        // from Box2D radians to degrees. For example, a bottle at (4, 3) with origin (150, 120)
        // puts the corner at (250, 180).
        batch.draw(levelTextureRgn, (GameWorld.bottleModel.getPosition().x * BOX_TO_WORLD) - bodyLoader.getOrigin("path", scaleBodyLoader).x, GameWorld.bottleModel.getPosition().y * BOX_TO_WORLD - bodyLoader.getOrigin("path", scaleBodyLoader).y, bodyLoader.getOrigin("path", scaleBodyLoader).x, bodyLoader.getOrigin("path", scaleBodyLoader).y, levelTextureRgn.getRegionWidth(), levelTextureRgn.getRegionHeight(), levelScale, levelScale, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);

        /**To control the player**/
        if (GameScreen.state == GameScreen.GAME_RUNNING || GameScreen.state == GameScreen.Tutorial) {
            // The left arrow reuses the right-arrow region with a negative width; shifting x by
            // one width makes it fill the same box, mirrored.
            batch.draw(rightArrow, GameWorld.moveLeftRectangle.x + rightArrow.getRegionWidth(), GameWorld.moveLeftRectangle.y, -rightArrow.getRegionWidth(), rightArrow.getRegionHeight());
            batch.draw(rightArrow, GameWorld.moveRightRectangle.x, GameWorld.moveRightRectangle.y, rightArrow.getRegionWidth(), rightArrow.getRegionHeight());
            // The jump arrow is rotated 90 degrees about its centre, passed as half the region
            // size.
            batch.draw(rightArrow, GameWorld.jumpRectangle.x, GameWorld.jumpRectangle.y, rightArrow.getRegionWidth() / 2, rightArrow.getRegionHeight() / 2, rightArrow.getRegionWidth(), rightArrow.getRegionHeight(), 1, 1, 90);
        }

        batch.end();

        // In GAME_OVER Bob is not drawn at all.
        if (GameScreen.state != GameScreen.GAME_OVER) {
            // Bob's sprite is centred on his body in x and sits 30 pixels below it in y.
            switch (bobState) {
                case GameWorld.dontMove: // falling
                    stateTimeWalk = stateTimeJump = 0f;
                    bobRegion = assets.animationTextureAtlas.findRegions("boyjump8").get(0);
                    // Falling has no velocity check, so the facing comes from the last walk or
                    // jump; moveLeft is drawn mirrored.
                    if (prevState == GameWorld.moveLeft) {
                        batch.begin();
                        // A negative width makes the region extend left from x, and adding half a
                        // width centres it. With width 64 and Bob at x = 2.0, x is 232 and the
                        // frame spans 168 to 232, the same span as the right-facing case.
                        batch.draw(bobRegion, GameWorld.bob.getPosition().x * BOX_TO_WORLD + bobRegion.getRegionWidth() / 2, GameWorld.bob.getPosition().y * BOX_TO_WORLD - 30f, 0, 0, -bobRegion.getRegionWidth(), bobRegion.getRegionHeight(), scale, scale, 0);

                        batch.end();
                    } else {
                        batch.begin();
                        // Unmirrored, so starting half a width left of the body centres it.
                        batch.draw(bobRegion, GameWorld.bob.getPosition().x * BOX_TO_WORLD - bobRegion.getRegionWidth() / 2, GameWorld.bob.getPosition().y * BOX_TO_WORLD - 30f, 0, 0, assets.animationTextureAtlas.findRegions("boyjump8").get(0).getRegionWidth(), assets.animationTextureAtlas.findRegions("boyjump8").get(0).getRegionHeight(), scale, scale, 0);

                        batch.end();
                    }
                    break;
                // Facing follows horizontal velocity. Below -0.9 the frame is drawn mirrored and
                // moveLeft is recorded; above 0.9 MoveRight is recorded. Anything between leaves
                // prevState as it was and draws the frame unmirrored.
                case GameWorld.Jump: // jumping
                    //If moving left
                    if (GameWorld.bob.getLinearVelocity().x < -0.9f) {
                        prevState = GameWorld.moveLeft;
                        // The jump animation does not loop, so it holds its last pose once
                        // stateTimeJump passes the animation length.
                        bobRegion = jumpAnimation.getKeyFrame(stateTimeJump, false);
                        batch.begin();
                        batch.draw(bobRegion, GameWorld.bob.getPosition().x * BOX_TO_WORLD + bobRegion.getRegionWidth() / 2, GameWorld.bob.getPosition().y * BOX_TO_WORLD - 30f, -bobRegion.getRegionWidth(), bobRegion.getRegionHeight());
                        batch.end();
                        break;
                    }
                    //if moving right//
                    else if (GameWorld.bob.getLinearVelocity().x > 0.9f)
                        prevState = GameWorld.MoveRight;
                    // Shared by right-moving jumps and jumps with small horizontal speed.
                    bobRegion = jumpAnimation.getKeyFrame(stateTimeJump, false);
                    batch.begin();
                    batch.draw(bobRegion, GameWorld.bob.getPosition().x * BOX_TO_WORLD - bobRegion.getRegionWidth() / 2, GameWorld.bob.getPosition().y * BOX_TO_WORLD - 30f);
                    batch.end();
                    break;

                case GameWorld.moveLeft: // walking left
                    prevState = GameWorld.moveLeft;
                    // Looping walk frame. stateTimeWalk advances for either direction, so turning
                    // does not restart the cycle.
                    bobRegion = walkAnimation.getKeyFrame(stateTimeWalk, true);
                    batch.begin();
                    batch.draw(bobRegion, GameWorld.bob.getPosition().x * BOX_TO_WORLD + bobRegion.getRegionWidth() / 2, GameWorld.bob.getPosition().y * BOX_TO_WORLD - 30f, 0, 0, -bobRegion.getRegionWidth(), bobRegion.getRegionHeight(), 1, 1, 0);

                    batch.end();
                    break;

                case GameWorld.MoveRight: // walking right
                    prevState = GameWorld.MoveRight;
                    bobRegion = walkAnimation.getKeyFrame(stateTimeWalk, true);
                    batch.begin();
                    batch.draw(bobRegion, GameWorld.bob.getPosition().x * BOX_TO_WORLD - bobRegion.getRegionWidth() / 2, GameWorld.bob.getPosition().y * BOX_TO_WORLD - 30f, 0, 0, bobRegion.getRegionWidth(), bobRegion.getRegionHeight(), 1, 1, 0);
                    batch.end();
                    break;
            }
        }
    }

    /**
     * Draws one sprite per body in bodyNames, chosen by name: dragon and flag bodies get one per
     * polygon, non-sensor blocks a box, goggles the toggle animation and doors a goal sprite. Each
     * sprite's corner is the body's stored vertex, rotated with the body and converted to pixels.
     * Names matching none of these cases are not drawn.
     */
    public void drawPhysicsBodies() {
        // Bodies are drawn in the order of bodyNames, so later names appear on top.
        for (String bodyName : bodyNames) {
            if (bodyName.equals("dragon") || bodyName.equals("flag")) {
                // One sprite per polygon of the loader's rigid-body model; vertex and angle
                // entries in GameWorld are keyed by name plus polygon index, e.g. "flag0".
                for (int i = 0; i < bodyLoader.getInternalModel().rigidBodies.get(bodyName).polygons.size(); i++)
                {
                    // Both calls must run before drawing, since they set the x and y fields used
                    // below.
                    computeNewX(bodyName, i);
                    computeNewy(bodyName, i);

                    // The stored angle is an extra rotation in degrees on top of the bottle angle.
                    // Only -90, 0, 90 and 180 are drawn, and any other value draws nothing for
                    // that polygon. The value is unboxed, so a missing key throws a
                    // NullPointerException.
                    switch (GameWorld.vertexAngle.get(bodyName + i)) {
                        case -90:
                            if (bodyName.equals("flag"))
                            {
                                batch.begin();
                                // Origin 0,0 makes the sprite rotate about the computed vertex
                                // rather than its centre.
                                batch.draw(flagRegion, x, y, 0, 0, flagRegion.getRegionWidth(), flagRegion.getRegionHeight(), 1f, 1f, -90f + (GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees));
                                batch.end();
                            }
                            else
                            {
                                batch.begin();
                                batch.draw(dragonRegion, x, y, 0, 0, dragonRegion.getRegionWidth(), dragonRegion.getRegionHeight(), 1.7f, 1.7f, -90f + (GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees));
                                batch.end();
                            }
                            break;

                        case 0:
                            if (bodyName.equals("flag"))
                            {
                                // On levels 15 and 16 an upright flag is drawn at natural size
                                // instead of 1.7.
                                if(level==16 || level==15)
                                {
                                    batch.begin();
                                    batch.draw(flagRegion, x, y, 0, 0, flagRegion.getRegionWidth(), flagRegion.getRegionHeight(), 1f, 1f, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                                    batch.end();
                                }
                                else {
                                    batch.begin();
                                    batch.draw(flagRegion, x, y, 0, 0, flagRegion.getRegionWidth(), flagRegion.getRegionHeight(), 1.7f, 1.7f, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                                    batch.end();
                                }
                            }
                            else {
                                batch.begin();
                                batch.draw(dragonRegion, x, y, 0, 0, dragonRegion.getRegionWidth(), dragonRegion.getRegionHeight(), 1.7f, 1.7f, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                                batch.end();
                            }
                            break;

                        case 90:
                            if (bodyName.equals("flag"))
                            {
                                batch.begin();
                                batch.draw(flagRegion, x, y, 0, 0, flagRegion.getRegionWidth(), flagRegion.getRegionHeight(), 1f, 1f, 90f +(GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees));
                                batch.end();
                            }
                            else
                            {
                                batch.begin();
                                batch.draw(dragonRegion, x, y, 0, 0, dragonRegion.getRegionWidth(), dragonRegion.getRegionHeight(), 1.7f, 1.7f, 90f +(GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees));
                                batch.end();
                            }
                            break;

                        case 180:
                            if (bodyName.equals("flag"))
                            {
                                batch.begin();
                                batch.draw(flagRegion, x, y, 0, 0, flagRegion.getRegionWidth(), flagRegion.getRegionHeight(), 1.7f, 1.7f, 180f + (GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees));
                                batch.end();
                            }
                            else
                            {batch.begin();
                            batch.draw(dragonRegion, x, y, 0, 0, dragonRegion.getRegionWidth(), dragonRegion.getRegionHeight(), 1.7f, 1.7f, 180f + (GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees));
                            batch.end();
                        }
                        break;
                        }

                }
            } else if (bodyName.contains("block") && !GameWorld.bodyMap.get(bodyName).getFixtureList().get(0).isSensor())// If it is not a sensor
            {
                // Same vertex transform as computeNewX and computeNewy, but keyed by the body name
                // alone with no polygon index. A block whose first fixture is a sensor falls
                // through to the later checks, so it is skipped unless its name also contains
                // goggle or door.
                float x1 = GameWorld.bodyMap.get(bodyName).getPosition().x;
                float x2 = GameWorld.vertexX.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
                float x2Scale = scaleBodyLoader * x2;
                float x3 = (x1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * x2Scale);
                float y2 = GameWorld.vertexY.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
                float y2Scale = scaleBodyLoader * y2;
                this.x = BOX_TO_WORLD * (x3 - MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * y2Scale);

                float y1 = GameWorld.bodyMap.get(bodyName).getPosition().y;
                float y2a = GameWorld.vertexY.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
                float y2aScale = scaleBodyLoader * y2a;
                float y3a = (y1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * y2aScale);
                float x2a = GameWorld.vertexX.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
                float x2aScale = scaleBodyLoader * x2a;
                this.y = BOX_TO_WORLD * (y3a + MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * x2aScale);

                batch.begin();
                // Size comes from the box region, and the rotation follows the bottle, not the
                // block's own angle.
                batch.draw(assets.animationTextureAtlas.findRegion("box"), this.x, this.y, 0, 0, assets.animationTextureAtlas.findRegion("box").getRegionWidth(), assets.animationTextureAtlas.findRegion("box").getRegionHeight(), 1, 1, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                batch.end();

            } else if (bodyName.contains("goggle")) {
                // Same single-vertex transform as for blocks.
                float x1 = GameWorld.bodyMap.get(bodyName).getPosition().x;
                float x2 = GameWorld.vertexX.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
                float x2Scale = scaleBodyLoader * x2;
                float x3 = (x1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * x2Scale);
                float y2 = GameWorld.vertexY.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
                float y2Scale = scaleBodyLoader * y2;
                this.x = BOX_TO_WORLD * (x3 - MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * y2Scale);

                float y1 = GameWorld.bodyMap.get(bodyName).getPosition().y;
                float y2a = GameWorld.vertexY.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
                float y2aScale = scaleBodyLoader * y2a;
                float y3a = (y1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * y2aScale);
                float x2a = GameWorld.vertexX.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
                float x2aScale = scaleBodyLoader * x2a;
                this.y = BOX_TO_WORLD * (y3a + MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * x2aScale);

                // The toggle clock advances only while block1's first fixture is solid, so the
                // animation pauses once it becomes a sensor. block1 must exist in bodyMap whenever
                // a goggle body is drawn.
                if (!GameWorld.bodyMap.get("block1").getFixtureList().get(0).isSensor())
                    stateTimeToggle += Gdx.graphics.getDeltaTime();

                batch.begin();
                // The toggle does not loop, so it stops on its last frame. It is drawn at the box
                // region's size and turned 180 degrees past the bottle angle.
                batch.draw(assets.toggleAnimation.getKeyFrame(stateTimeToggle, false), this.x, this.y, 0, 0, assets.animationTextureAtlas.findRegion("box").getRegionWidth(), assets.animationTextureAtlas.findRegion("box").getRegionHeight(), 1, 1, 180.0f + GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                batch.end();
            } else if (bodyName.contains("door")) {
                // Same single-vertex transform as for blocks.
                float x1 = GameWorld.bodyMap.get(bodyName).getPosition().x;
                float x2 = GameWorld.vertexX.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
                float x2Scale = scaleBodyLoader * x2;
                float x3 = (x1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * x2Scale);
                float y2 = GameWorld.vertexY.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
                float y2Scale = scaleBodyLoader * y2;
                this.x = BOX_TO_WORLD * (x3 - MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * y2Scale);

                float y1 = GameWorld.bodyMap.get(bodyName).getPosition().y;
                float y2a = GameWorld.vertexY.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
                float y2aScale = scaleBodyLoader * y2a;
                float y3a = (y1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * y2aScale);
                float x2a = GameWorld.vertexX.get(bodyName) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
                float x2aScale = scaleBodyLoader * x2a;
                this.y = BOX_TO_WORLD * (y3a + MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * x2aScale);


                // Only door1 to door4 are recorded; any other door name is drawn but its position
                // is not kept.
                if (bodyName.equals("door1")) {
                    door1.set(this.x, this.y);
                } else if (bodyName.equals("door2")) {
                    door2.set(this.x, this.y);
                } else if (bodyName.equals("door3")) {
                    door3.set(this.x, this.y);
                } else if (bodyName.equals("door4")) {
                    door4.set(this.x, this.y);
                }

                batch.begin();
                // The goal sprite is drawn at half size.
                batch.draw(transportationRegion, this.x, this.y, 0, 0, transportationRegion.getRegionWidth(), transportationRegion.getRegionHeight(), 0.5f, 0.5f, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                batch.end();
            }
        }
    }

    /**
     * Sets y to 100 × (py + cos a·dy + sin a·dx), where dx and dy are vertex minus origin, times
     * scaleBodyLoader. For example, body y 2, angle 90 degrees, dx 0.5 and dy 0.2 give 100 × (2 +
     * 0 + 0.5) = 250.
     */
    private void computeNewy(String bodyName, int i) {
        float y1 = GameWorld.bodyMap.get(bodyName).getPosition().y;
        float y2 = GameWorld.vertexY.get(bodyName + i) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
        float y2Scale = scaleBodyLoader * y2;
        float y3 = (y1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * y2Scale);
        float x2 = GameWorld.vertexX.get(bodyName + i) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
        float x2Scale = scaleBodyLoader * x2;//To Add the vertex with scale
        this.y = BOX_TO_WORLD * (y3 + MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * x2Scale);
    }

    /**
     * Sets x to 100 × (px + cos a·dx − sin a·dy), rotating the scaled vertex offset by the body
     * angle. With the same example and body x 1, x is 100 × (1 + 0 − 0.2) = 80.
     */
    private void computeNewX(String bodyName, int i) {
        float x1 = GameWorld.bodyMap.get(bodyName).getPosition().x;
        float x2 = GameWorld.vertexX.get(bodyName + i) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).x;
        float x2Scale = scaleBodyLoader * x2; //To Add the vertex with scale
        float x3 = (x1 + MathUtils.cos(GameWorld.bodyMap.get(bodyName).getAngle()) * x2Scale);
        float y2 = GameWorld.vertexY.get(bodyName + i) - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y;
        float y2Scale = scaleBodyLoader * y2;
        this.x = BOX_TO_WORLD * (x3 - MathUtils.sin(GameWorld.bodyMap.get(bodyName).getAngle()) * y2Scale);
    }

    /**
     * Advances the clocks by the frame delta for the given bobState and refreshes dragonRegion.
     * YVel affects only the jump clock, and other states leave the walk and jump clocks unchanged.
     */
    void updateStateTime(int bobState, float YVel) {
        switch (bobState) {
            case GameWorld.MoveRight:
                stateTimeWalk += Gdx.graphics.getDeltaTime();
                break;
            case GameWorld.moveLeft:
                stateTimeWalk += Gdx.graphics.getDeltaTime();
                break;
            case GameWorld.Jump:
                // Below 0.6 the jump clock runs at 1.5 times speed, about 0.025 per frame at 60
                // fps, so it reaches 0.6 in 24 frames. From 0.6 it stays fast below 0.8 while YVel
                // is under 0.1. Otherwise it runs at normal speed while YVel is above -0.1 and
                // holds still when YVel is -0.1 or lower.
                if (stateTimeJump < 0.6f) {
                    stateTimeJump += (Gdx.graphics.getDeltaTime()) * 1.5f;
                } else if (stateTimeJump < 0.8f && YVel < 0.1f) {
                    stateTimeJump += (Gdx.graphics.getDeltaTime()) * 1.5f;
                } else if (stateTimeJump < 0.1f && YVel < -0.2) {
                    stateTimeJump += (Gdx.graphics.getDeltaTime());
                } else if (stateTimeJump > 0.1f && YVel > -0.1) {
                    stateTimeJump += (Gdx.graphics.getDeltaTime());
                }

                break;
        }
        // The dragon clock runs in every state, and the looping frame picked here is what
        // drawPhysicsBodies draws next.
        stateTimeDragon += Gdx.graphics.getDeltaTime();
        dragonRegion = dragonAnimation.getKeyFrame(stateTimeDragon, true);

    }

    /**
     * Draws the hint for one tutorial step: a bobbing arrow by a GameScreen tutorial marker and a
     * line of text near the top of the view. When Bob's pixel x passes the marker, it sets
     * GameScreen.tutorialCounter to the next step. It uses the projection left by the last draw
     * call, and steps outside 1 to 4 draw nothing.
     */
    public void Tutorial(int tutorialStep) {
        switch (tutorialStep) {
            case 1:
                // At 40 pixels a second the offset reaches -60 after 1.5 seconds and snaps back to
                // 0, so the arrow repeats a short slide every 1.5 seconds.
                arrowY -= Gdx.graphics.getDeltaTime() * 40;
                if (arrowY < -60)
                    arrowY = 0;
                batch.begin();
                batch.draw(assets.mainsheetAtlas.findRegion("arrow"), GameScreen.tutorial1.x - 60, (GameScreen.tutorial1.y + arrowY) + 60, 0, 0, assets.mainsheetAtlas.findRegion("arrow").getRegionWidth(), assets.mainsheetAtlas.findRegion("arrow").getRegionHeight(), 1, 1, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                // The text sits 220 pixels left of and 100 above the camera centre, so it stays in
                // view as the camera moves.
                assets.scoreFont.draw(batch, "Walls rotate when you collide with it", (GameScreen.camera.position.x - 220), GameScreen.camera.position.y + 100);
                batch.end();
                if ((GameWorld.bob.getPosition().x * BOX_TO_WORLD) > (GameScreen.tutorial1.x))
                    GameScreen.tutorialCounter = 2;
                break;
            case 2:
                arrowY -= Gdx.graphics.getDeltaTime() * 40;
                if (arrowY < -60)
                    arrowY = 0;
                batch.begin();
                // A negative width mirrors the arrow, which is turned 90 degrees past the bottle
                // angle.
                batch.draw(assets.mainsheetAtlas.findRegion("arrow"), GameScreen.tutorial2.x + 80, (GameScreen.tutorial2.y + arrowY) + 60, 0, 0, -assets.mainsheetAtlas.findRegion("arrow").getRegionWidth(), assets.mainsheetAtlas.findRegion("arrow").getRegionHeight(), 1, 1, 90 + GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                assets.scoreFont.draw(batch, "Reach the corners to rotate the wall", (GameScreen.camera.position.x - 220), GameScreen.camera.position.y + 100);
                batch.end();
                if ((GameWorld.bob.getPosition().x * BOX_TO_WORLD) > (GameScreen.tutorial2.x))
                    GameScreen.tutorialCounter = 3;
                break;
            case 3:
                arrowY -= Gdx.graphics.getDeltaTime() * 40;
                if (arrowY < -60)
                    arrowY = 0;
                batch.begin();
                // Here the bounce runs along x rather than y, and the step ends 100 pixels before
                // the marker.
                batch.draw(assets.mainsheetAtlas.findRegion("arrow"), GameScreen.tutorial3.x + arrowY + 60, (GameScreen.tutorial3.y) - 40, 0, 0, -assets.mainsheetAtlas.findRegion("arrow").getRegionWidth(), assets.mainsheetAtlas.findRegion("arrow").getRegionHeight(), 1, 1, -90 + GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                assets.scoreFont.draw(batch, "Jump to avoid the dragons", (GameScreen.camera.position.x - 220), GameScreen.camera.position.y + 100);
                batch.end();
                if ((GameWorld.bob.getPosition().x * BOX_TO_WORLD) > (GameScreen.tutorial3.x - 100))
                    GameScreen.tutorialCounter = 4;
                break;
            case 4:
                arrowY -= Gdx.graphics.getDeltaTime() * 40;
                if (arrowY < -60)
                    arrowY = 0;
                batch.begin();
                // Step 4 never changes tutorialCounter, so this last hint stays until the caller
                // stops calling.
                batch.draw(assets.mainsheetAtlas.findRegion("arrow"), GameScreen.tutorial4.x + arrowY + 60, (GameScreen.tutorial4.y), 0, 0, -assets.mainsheetAtlas.findRegion("arrow").getRegionWidth(), assets.mainsheetAtlas.findRegion("arrow").getRegionHeight(), 1, 1, 180 + GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees);
                assets.scoreFont.draw(batch, "Reach to the flag and complete the level", (GameScreen.camera.position.x - 220), GameScreen.camera.position.y + 100);
                batch.end();
                break;

        }
    }

}

/*
 * Builds and runs the Box2D side of one level. The constructor loads the level's named bodies from
 * a BodyEditorLoader, welds them all to the body named "path", records marker points in static
 * maps, and adds the player pair bob and leg. On each frame, forceUpdate turns keyboard and touch
 * input into velocities, impulses and bobState. Then update checks for a fatal fall, starts or
 * finishes a turn of the whole path about a revolute joint at leg, keeps the touch areas on screen
 * and carries the player between paired doors. A turn spans several frames: createRevoluteJoint
 * starts it when rotateMinus or rotatePlus is set, and stopBodyRotation ends it by snapping the
 * path to a right angle and removing the joint. Much of the state is static, the class reads and
 * writes static fields of GameScreen and GameRender, and one Box2D unit is 100 pixels.
 */
package com.obrinex.physicsspacerotate;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.util.HashMap;

public class GameWorld {
      
    /**
     * Converts pixels to Box2D units: 100 pixels make one unit, so a pixel x of 200 becomes 2.0.
     */
    private final float WORLD_TO_BOX = 0.01f;
    
    /**
     * Inverse of WORLD_TO_BOX; it turns Box2D units back into the pixel units used for the camera
     * and for the dragon marker adjustment.
     */
    private final float BOX_TO_WORLD = 100f;
  
    
    
    /**
     * Values of bobState. While it is Jump, a new jump is refused and touch moves do not overwrite
     * the state until the landing check in forceUpdate resets it.
     */
    static final int dontMove = 0;
    static final int moveLeft = 1;
    static final int MoveRight = 2;
    static final int Jump = 3;
    private int vertexNum = -1;
    private int DoorIndex;
    private int angleFirstDigit;
    private float x;
    private float y;
    float prevAngle;
    /**
     * Angular speed given to the path during a turn, in radians per second; the sign used in
     * createRevoluteJoint picks the direction.
     */
    private float pathAngularVelocity = 4f;
    /**
     * Horizontal speed set on bob and leg while a move area is touched: 1 unit per second, which
     * is 100 pixels per second.
     */
    private float BobVelocity = 1f;
    World world; 
    static Body bottleModel;
    static Body bob;
     /**
      * These static maps persist across GameWorld instances, so an entry from an earlier level
      * stays until a new put replaces it. bodyMap holds each loaded body by name. The vertex maps
      * hold marker points taken from the loader's model, and vertexAngle holds an angle in degrees
      * per key.
      */
     static HashMap<String, Body> bodyMap = new HashMap<String, Body>();
     static HashMap<String, Float> vertexX = new HashMap<String, Float>();
     static HashMap<String, Float> vertexY = new HashMap<String, Float>();
     static HashMap<String, Integer> vertexAngle = new HashMap<String, Integer>();
     private float bodyAngle;
    private float bodyX;
    private float bodyY;
    private float previousX;
    private float previousY;
    private float prevBodyAngle;
    /**
     * Shared movement state, always one of the four constants above. createRevoluteJoint and
     * stopBodyRotation read it to choose the pivot side and the direction of the post-turn nudge.
     */
    static int bobState = dontMove;
    private CollisionDetection collision;
    /**
     * Static flags asking for a turn of the path. createRevoluteJoint reads them to start a turn,
     * and stopBodyRotation clears both when the turn ends.
     */
    static boolean rotatePlus;
    static boolean rotateMinus;
    RevoluteJointDef jointDef;
    /**
     * Non-null exactly while a turn is running. While it is set, forceUpdate ignores move and jump
     * input and update hands control to stopBodyRotation.
     */
    private RevoluteJoint revoluteJoint;
    /**
     * Pivot of the current turn in Box2D units. It is saved when the joint is made and used to
     * rotate the path's saved position when the turn ends.
     */
    float revoluteX=0;
    float revoluteY=0;
    float angle;
    private Body leg,cornerBody,dragonBody;
    /**
     * Net count of finished turns: stopBodyRotation adds one for each minus turn and subtracts one
     * for each plus turn.
     */
    int counter=0;
    
    /**
     * Upward impulse applied to each of bob and leg when a jump starts.
     */
    private float jumpImpulse = 0.016f;
    private BodyEditorLoader bodyLoader;
    float bodyNum;
    private Vector2 pathPosition;
    /**
     * System time in milliseconds before which a new jump is refused; the landing check sets it
     * 500 ms ahead.
     */
    long jumpStopTime;
    /**
     * Per-level pixel offset added to the spawn point of both bob and leg.
     */
    private Vector2 adjustBob;
    /**
     * Counts frames whose vertical speed lies just below zero during a jump. It is reset only by
     * the constructor and when it passes 4.
     */
    static int jumpCounter;
    /**
     * Per-level nudge in Box2D units applied to bob and leg when a turn finishes: dx sideways in
     * the travel direction, dy upward.
     */
    private float dx,dy;
    private float maxDistance;
    /**
     * Scale handed to the loader for fixtures and origins; it is 6 unless the level sets 12 or 3.
     */
    float scaleBodyLoader;
    float levelScale;
     /**
      * Touch areas in camera pixel space; updateRectangles moves them with the camera on every
      * update.
      */
     static Rectangle jumpRectangle,moveRightRectangle,moveLeftRectangle;
     TextureRegion levelTextureRgn;
     private float dragonAdjustX;
    private float dragonAdjustY;

    private float distance;
    String []bodyNames;

    /**
     * Statics that outlive a level, such as the jump counter and the rotate flags, are reset
     * first. Then the level values are chosen, and the bodies are built in a fixed order: loaded
     * bodies, welds to the path, the path made static, bob and leg, the camera, and finally the
     * contact listener.
     */
    public GameWorld(int level,Texture levelTexture,BodyEditorLoader bodyLoader) {
      
        this.bodyLoader = bodyLoader;
        jumpStopTime =0;
        prevAngle =0f;
        jumpCounter =0;
        rotatePlus= false;
        rotateMinus =false;
        // Starting touch areas: move-left and move-right sit side by side at the left, and jump
        // sits against the right edge of the frustum. updateRectangles later places all three from
        // the camera.
        moveLeftRectangle= new Rectangle(0, 10, 100,200);
        moveRightRectangle= new Rectangle(110, 10, 100,200);
        jumpRectangle = new Rectangle(GameScreen.frustumWidth -150, 10, 150,200);
        
        scaleBodyLoader =6;
        pathPosition= new Vector2();
        bodyAngle =0;
        dx =0.2f;
        dy = 0.5f;
        // Gravity is 3 units per second squared, pointing down. Loaded level bodies get a gravity
        // scale of 0, so only bob and leg fall.
        world = new World(new Vector2(0, -3), false);
        // Names of all rigid bodies in the loader's model; both loops below walk this array.
        bodyNames = bodyLoader.getInternalModel().rigidBodies.keySet().toArray(new String[bodyLoader.getInternalModel().rigidBodies.size()]);
        // Each case picks the level's region of levelTexture, bob's spawn offset, the loader scale
        // and the turn nudge. Levels without a scaleBodyLoader line keep the default of 6 set
        // above. This switch must run before the loop below, because createBody reads the scale.
        switch(level){
        case 1:
            adjustBob = new Vector2(0,0);
            levelTextureRgn = new TextureRegion(levelTexture,0,214,420,296);
            dx = 0.2f;
            dy =0.1f;
            levelScale = 1.17f;
            break;
        case 2:
            adjustBob = new Vector2(50,150);
            levelTextureRgn = new TextureRegion(levelTexture,0,14,340,242);
            levelScale = 1.17f;
            dx = 0.2f;
            dy =0.15f;
            
            break;
        case 3:
            levelTextureRgn = new TextureRegion(levelTexture,0,66,578,442);
            levelScale = 1.17f;
            scaleBodyLoader =12;
            adjustBob = new Vector2(0,400);
            dx = 0.2f;
            dy =0.10f;
           
            break;
          
        case 4:
            levelTextureRgn = new TextureRegion(levelTexture,0,82,372,172);
            levelScale = 1.17f;
            adjustBob = new Vector2(0,100);
            dx = 0.3f;
            dy =0.1f;
            
            break;
        case 5:
            levelTextureRgn = new TextureRegion(levelTexture,0,20,615,236);
            levelScale = 1.17f;
            scaleBodyLoader =12;
            adjustBob = new Vector2(0,70);
            dx = 0.2f;
            dy =0.1f;
            break;    
        case 6:
            levelTextureRgn = new TextureRegion(levelTexture,2,50,650,206);
            levelScale = 1.17f;
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.15f;
            adjustBob = new Vector2(0,140);
            break;  
        case 7:
            levelTextureRgn = new TextureRegion(levelTexture,0,4,450,252);
            levelScale = 1.17f;
            adjustBob = new Vector2(0,0);
            dx = 0.2f;
            dy =0.15f;
            break;
        case 8:
            levelTextureRgn = new TextureRegion(levelTexture,0,174,890,82);
            levelScale = 1.17f;
            adjustBob = new Vector2(-30,100);
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.15f;
            break;
        case 9:
            levelTextureRgn = new TextureRegion(levelTexture,0,496,754,528);
            levelScale = 1.17f;
            adjustBob = new Vector2(400,40);
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.2f;
            break;
        case 10:
            levelTextureRgn = new TextureRegion(levelTexture,0,244,874,780);
            levelScale = 1.17f;
            adjustBob = new Vector2(200,210);
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.2f;
            break;
        case 11:
            levelTextureRgn = new TextureRegion(levelTexture,0,130,415,381);
            levelScale = 1.17f;
            adjustBob = new Vector2(-80,195);
            scaleBodyLoader =6;
            dx = 0.2f;
            dy =0.2f;
            break;
        case 12:
            levelTextureRgn = new TextureRegion(levelTexture,0,458,578,568);
            levelScale = 1.17f;
            adjustBob = new Vector2(-80,555);
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.1f;
            break;
        case 13:
            levelTextureRgn = new TextureRegion(levelTexture,0,17,552,495);
            levelScale = 1.17f;
            adjustBob = new Vector2(0,50);
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.1f;
            break;
        case 14:
            levelTextureRgn = new TextureRegion(levelTexture,0,68,242,442);
            levelScale = 1.17f;
            adjustBob = new Vector2(-30,-50);
            scaleBodyLoader =3;
            dx = 0.2f;
            dy =0.1f;
            break;
        case 15:
            levelTextureRgn = new TextureRegion(levelTexture,0,68,434,442);
            levelScale = 1.17f;
            adjustBob = new Vector2(0,-50);
            scaleBodyLoader =6;
            dx = 0.2f;
            dy =0.1f;
            break;
        case 16:
            levelTextureRgn = new TextureRegion(levelTexture,0,92,715,420);
            levelScale = 1.17f;
            adjustBob = new Vector2(250,140);
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.1f;
            break;
        case 17:
            levelTextureRgn = new TextureRegion(levelTexture,0,30,936,482);
            levelScale = 1.17f;
            adjustBob = new Vector2(20,220);
            scaleBodyLoader =12;
            dragonAdjustX =8;
            dragonAdjustY =8;
            dx = 0.2f;
            dy =0.1f;
            break;
        case 18:
            
            levelTextureRgn = new TextureRegion(levelTexture,0,92,715,420);
            levelScale = 1.17f;
            adjustBob = new Vector2(50,140);
            scaleBodyLoader =12;
            dx = 0.2f;
            dy =0.2f;
            break;
           
        }
            // create all vars and add them to  hashmap except bob(which is created later)
            for (String name : bodyNames) {
                    // createBody places every body at (1, 1). The name-based branches below then
                    // copy marker points from the loader's model into the static vertex maps.
                    bodyMap.put(name,createBody(name));
                       
                    // For dragon and flag, each polygon gets its own key made of the name plus the
                    // polygon index, such as dragon0 or flag2. Each key holds one corner and an
                    // angle of 180, -90, 90 or 0, chosen by the polygon's shape.
                    if (name.equals("dragon")|| name.equals("flag")) {
                        
                        for(int i=0;i<bodyLoader.getInternalModel().rigidBodies.get(name).polygons.size();i++) {
                            
                        
                            // A nonzero x difference between vertices 0 and 3 means that edge is
                            // not vertical. The next test compares the rise from vertex 0 to
                            // vertex 1 with 0.528 divided by the scale, which is 0.044 at scale 12
                            // and 0.088 at scale 6.
                            if(bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(0).x-bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(3).x !=0) {
                               
                                
                                // A rise below the threshold gives angle 180 at vertex 1;
                                // otherwise the key gets angle -90 at vertex 2, raised by the
                                // level's dragonAdjustY.
                                if(bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(1).y-bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(0).y<0.528f/scaleBodyLoader){
                                    
                                    vertexAngle.put(name+i,180);
                                    vertexX.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(1).x);
                                    vertexY.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(1).y);
                                } else{
                                    vertexAngle.put(name+i,-90);
                                    vertexX.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(2).x); 
                                    // dragonAdjust is pixels divided by BOX_TO_WORLD*scale. For level 17,
                                    // 8/1200 ≈ 0.0067; other levels leave it at 0.
                                    vertexY.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(2).y +dragonAdjustY/(BOX_TO_WORLD*scaleBodyLoader));
                                }
                                } else {
                                    // When the 0–3 edge is vertical, vertex 0's x minus vertex 1's
                                    // x is tested against the same threshold. Below it, the key
                                    // gets 90 at vertex 3, lowered by dragonAdjustY; otherwise it
                                    // gets 0 at vertex 2, moved left by dragonAdjustX.
                                    if(bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(0).x -bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(1).x <0.528f/scaleBodyLoader ){
                                        vertexAngle.put(name+i,90);
                                        vertexX.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(3).x);
                                        vertexY.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(3).y-dragonAdjustY/(BOX_TO_WORLD*scaleBodyLoader));
                                    } else{
                                        vertexAngle.put(name+i,0);
                                        vertexX.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(2).x-dragonAdjustX/(BOX_TO_WORLD*scaleBodyLoader));
                                        vertexY.put(name+i,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(i).vertices.get(2).y);
                                    }
                                }
                               
                             
                        }
                        
                    }else if (name.contains("block") || name.contains("goggle")) {
                                // Blocks and goggles store one point under the bare name: vertex 2
                                // of their first polygon.
                                vertexX.put(name,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(0).vertices.get(2).x); 
                              vertexY.put(name,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(0).vertices.get(2).y);    
                            
                                
                                
                                 } else if (name.contains("door")) {
                                     // Doors store the lower-left corner of the square around
                                     // their first circle, the centre minus the radius on each
                                     // axis; for example, centre (0.5, 0.4) with radius 0.1 gives
                                     // (0.4, 0.3).
                                     vertexX.put(name,bodyLoader.getInternalModel().rigidBodies.get(name).circles.get(0).center.x -bodyLoader.getInternalModel().rigidBodies.get(name).circles.get(0).radius); 
                                     vertexY.put(name,bodyLoader.getInternalModel().rigidBodies.get(name).circles.get(0).center.y-bodyLoader.getInternalModel().rigidBodies.get(name).circles.get(0).radius); 
                                 }
                                  else if (name.contains("tutorial")) {
                                      // Tutorial bodies store vertex 2 of their first polygon, as
                                      // blocks do.
                                      vertexX.put(name,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(0).vertices.get(2).x); 
                                     vertexY.put(name,bodyLoader.getInternalModel().rigidBodies.get(name).polygons.get(0).vertices.get(2).y); 
                                 }
                
            }
        
            // Welding needs a second pass because bodyMap.get("path") must already hold the path
            // body, whatever order the names come in.
            for (String name : bodyNames) {
                // create all welds to path
                if (!name.equals("path") ) {
                    // The path itself is skipped, since it would otherwise be welded to itself.
                    WeldJointDef weldJointDef = new WeldJointDef();
                    // The weld is anchored at the path's world centre and holds each body at its
                    // current offset and angle from the path. The whole level therefore moves as
                    // one rigid piece when the path turns.
                    weldJointDef.initialize(bodyMap.get(name), bodyMap.get("path"), bodyMap.get("path").getWorldCenter());  
                    world.createJoint(weldJointDef);
                    
                }}
            
            
            // set to stationary
                bodyMap.get("path").setType(BodyDef.BodyType.StaticBody);
               
                // create bob and joint from bob to leg
                bob = createRectangleBodyPart(adjustBob.x+200,adjustBob.y+256,2, 8, 1, 1, 100, (short) 1,10);
                // bob is a box with half extents of 2 by 8 pixels, placed at adjustBob plus (200,
                // 256) pixels and given friction 10. With a zero adjustBob that is Box2D (2.0,
                // 2.56). Its user data is set to "bob".
                bob.setUserData("bob");
                // createRectangleBodyPart builds kinematic bodies, so bob is switched to dynamic
                // so that it falls and collides. setBullet turns on Box2D's continuous collision
                // for it, so a fast body does not pass through others between steps.
                bob.setType(BodyDef.BodyType.DynamicBody);
                bob.setBullet(true);
                
                // CollisionDetection gets the world here, but it receives contacts only once it is
                // set as the listener at the end of the constructor.
                collision = new CollisionDetection(world); 
                // create leg with bob weld
                leg = createRectangleBodyPart(adjustBob.x+200,adjustBob.y+240,2, 8, 1, 1, 100, (short) 1,0.5f);
                leg.setUserData("leg");
                leg.setType(BodyDef.BodyType.DynamicBody);
                leg.setBullet(true);
                
                
                // bob and leg are welded into one player. The anchor is leg's centre moved by
                // (0.010, -0.07), and a reference angle of 0 keeps the two aligned.
                WeldJointDef weldJointDef = new WeldJointDef();
                weldJointDef.initialize(bob, leg,leg.getWorldCenter().add(0.010f, -0.07f) );
                weldJointDef.referenceAngle = 0;
                world.createJoint(weldJointDef);
                
                // Box2D units × BOX_TO_WORLD gives the camera's pixel units.
                GameScreen.camera.position.set(bob.getPosition().x*BOX_TO_WORLD, bob.getPosition().y*BOX_TO_WORLD, 0);
                // update() recomputes the camera matrices so the new position takes effect.
                GameScreen.camera.update();
              
                
                // init the bottle, dragon and corner vars
                bottleModel = bodyMap.get("path");
                cornerBody = bodyMap.get("corners");
                dragonBody = bodyMap.get("dragon");
                 bobState = dontMove; 
                 
                  // The path's starting position seeds previousX and previousY, the point a
                  // finished turn rotates about the pivot.
                  previousX = bottleModel.getPosition().x;
                       previousY = bottleModel.getPosition().y;
                  world.setContactListener(collision);
                
                
                
            }
            
            /**
             * Handles input on each frame: the Up key or the jump area starts a jump, the move
             * areas set horizontal speed, no touch stops sideways motion, and the end of a jump is
             * detected from vertical speed.
             */
            public void forceUpdate(){
                               
            // A jump from the Up key needs three things: the player is not already jumping, no
            // turn is running, and the post-landing cooldown is over.
            if(Gdx.input.isKeyPressed(Keys.UP) && bobState != Jump && revoluteJoint == null && jumpStopTime < System.currentTimeMillis()){
                            
                bobState = Jump;
             
                // Both halves of the welded player get the same impulse, applied at their own
                // centres, so it adds no spin.
                bob.applyLinearImpulse(0, jumpImpulse ,bob.getPosition().x, bob.getPosition().y, true);
                leg.applyLinearImpulse(0, jumpImpulse ,leg.getPosition().x, leg.getPosition().y, true);
                // Corner fixtures become sensors for the length of the jump so the player passes
                // through them; the landing check makes them solid again.
                if(bodyMap.containsKey("corners")){
                    for(int i =0; i<cornerBody.getFixtureList().size;i++){
                       
                                cornerBody.getFixtureList().get(i).setSensor(true);
                            }
                }
                
            } 
                // This branch runs when no pointer is down, and also during the 500 ms cooldown
                // even if one is. It stops sideways motion and sets both bodies back to angle 0.
                if((!Gdx.input.isTouched(0)&& !Gdx.input.isTouched(1) ) || jumpStopTime >= System.currentTimeMillis()){
                    
                    if(bob.getLinearVelocity().x != 0 ){
                    bob.setLinearVelocity(0, bob.getLinearVelocity().y);
                    // leg takes bob's vertical speed so the welded pair keeps moving together.
                    leg.setLinearVelocity(0, bob.getLinearVelocity().y);
                
                    bob.setTransform(bob.getPosition(), 0);
                    leg.setTransform(leg.getPosition(), 0);
                    // The state returns to dontMove only when the player is neither jumping nor
                    // turning. The check sits inside the velocity test, so it runs only on a frame
                    // that actually stopped bob.
                    if(bobState != Jump && revoluteJoint == null)
                        bobState = dontMove;
                    }
                }else{
                    
                    if(Gdx.input.isTouched(0)){
                        // Screen coordinates are unprojected into camera world pixels, the space
                        // the touch rectangles use.
                        GameScreen.touchPoint.set(Gdx.input.getX(0),Gdx.input.getY(0), 0);     
                        GameScreen.camera.unproject(GameScreen.touchPoint);
                    
                    }else{
                        // An untouched pointer gets a point far from every rectangle, so its
                        // contains tests fail.
                        GameScreen.touchPoint.set(-40000,-40000, 0);  
                    }
                     if(Gdx.input.isTouched(1)){
                         GameScreen.touchPoint2.set(Gdx.input.getX(1),Gdx.input.getY(1), 0);     
                         GameScreen.camera.unproject(GameScreen.touchPoint2);
                    }else{
                     GameScreen.touchPoint2.set(-40000,-40000, 0);  
                     }

                    // Move and jump touches are ignored while a turn is running.
                    if(revoluteJoint == null){
                    
                    // Either pointer can hit an area. Left is tested before right, so when both
                    // are held, the right move's velocity and state win.
                    if(moveLeftRectangle.contains(GameScreen.touchPoint.x,GameScreen.touchPoint.y) || moveLeftRectangle.contains(GameScreen.touchPoint2.x,GameScreen.touchPoint2.y)){
                        
                        bob.setLinearVelocity(-BobVelocity, bob.getLinearVelocity().y);
                        leg.setLinearVelocity(-BobVelocity, bob.getLinearVelocity().y);
                        if(bobState !=Jump)
                        bobState = moveLeft;
                        }
                            
                    if(moveRightRectangle.contains(GameScreen.touchPoint.x,GameScreen.touchPoint.y)|| moveRightRectangle.contains(GameScreen.touchPoint2.x,GameScreen.touchPoint2.y)){
                            
                         
                            bob.setLinearVelocity(BobVelocity, bob.getLinearVelocity().y);
                            leg.setLinearVelocity(BobVelocity, bob.getLinearVelocity().y);
                            if(bobState !=Jump)
                            bobState = MoveRight; 

                            }
                   
                       
                   // A jump from a touch follows the same steps as the Up key and also plays the
                   // jump sound when sound is enabled.
                   if((jumpRectangle.contains(GameScreen.touchPoint.x,GameScreen.touchPoint.y) || jumpRectangle.contains(GameScreen.touchPoint2.x,GameScreen.touchPoint2.y))&& bobState != Jump && revoluteJoint == null ){
                            if(Settings.soundEnabled)Assets.jumpSound.play();
                            bobState = Jump;
                         
                            bob.applyLinearImpulse(0, jumpImpulse ,bob.getPosition().x, bob.getPosition().y, true);
                            leg.applyLinearImpulse(0, jumpImpulse ,leg.getPosition().x, leg.getPosition().y, true);
                            if(bodyMap.containsKey("corners")){
                                for(int i =0; i<cornerBody.getFixtureList().size;i++){
                                            cornerBody.getFixtureList().get(i).setSensor(true);
                                        }
                            }
                            
                        }  }
                }
                
                
                
                
            // Landing check: a jump ends after five frames with vertical speed in (-0.01, 0) and
            // no turn running. These frames need not be consecutive, because jumpCounter is not
            // reset when the test fails.
            if(bobState == Jump ){
                if(bob.getLinearVelocity().y <0 && bob.getLinearVelocity().y >-0.01f && revoluteJoint == null ){
                    
                    jumpCounter++;
                    if(jumpCounter > 4){
                        jumpCounter =0;
                        // Starts a 500 ms cooldown. During it no jump is allowed, and the no-touch
                        // branch above keeps stopping sideways motion.
                        jumpStopTime = System.currentTimeMillis() + 500;
                        bobState = dontMove;
                        leg.setLinearVelocity(0,0);
                        bob.setLinearVelocity(0,0);
                        // The corners return to solid fixtures once the jump is over.
                        if(bodyMap.containsKey("corners")){
                            for(int i =0; i<cornerBody.getFixtureList().size;i++){
                                 
                                         cornerBody.getFixtureList().get(i).setSensor(false);
                                        }
                 }
                    }
                }
                
            }
        }
         
        /**
         * Runs in a fixed order: fall check, start a turn if one is requested, hold or finish a
         * running turn, move the touch areas, then handle a door teleport.
         */
        public void update() {
                
                // A downward speed above 10 units per second, which is 1000 pixels per second,
                // ends the game; the dialog is then centred on the camera.
                if(bob.getLinearVelocity().y < -10){
                    GameScreen.state = GameScreen.GAME_OVER;
                    GameScreen.isDragon = false;
                        if(Settings.soundEnabled) Assets.gameoverSound.play();
                        GameScreen.dialogX = GameScreen.camera.position.x - GameScreen.dialogWidth / 2f;
                        GameScreen.dialogY = GameScreen. camera.position.y - GameScreen.dialogHeight / 2f;
                        // The replay and main menu buttons share a right edge placed 0.2 of their
                        // width inside the dialog's right edge, at 60% and 30% of the dialog's
                        // height.
                        GameScreen.replayRectangle.setX(GameScreen.dialogX + GameScreen.dialogWidth - GameScreen.replayRectangle.width * 1.2f);
                        GameScreen.replayRectangle.setY(GameScreen.dialogY + GameScreen.dialogHeight * 0.6f);
                        GameScreen.mainmenuRectangle.setX(GameScreen.dialogX + GameScreen.dialogWidth- GameScreen.mainmenuRectangle.width * 1.2f);
                        GameScreen.mainmenuRectangle.setY(GameScreen.dialogY + GameScreen.dialogHeight * 0.3f);
                }
  
                // create joint between bottle and leg(sq)
                createRevoluteJoint();
                
                // if no joint between bottle and sq,it means bottle does not need to be rotated
                if (revoluteJoint == null) {
                    // With no turn running, the path is held still, and a standing player loses
                    // any spin.
                    bottleModel.setLinearVelocity(0, 0);
                    
                    if(bobState == dontMove){
                    bob.setAngularVelocity(0);
                    leg.setAngularVelocity(0);}
                } else {
                    // Called on every frame while the joint exists. It acts only once the joint
                    // angle passes 90 degrees either way, so until then the path keeps spinning.
                    stopBodyRotation();
                }
                
                // Moving the touch areas with the camera keeps them at fixed spots on the screen.
                updateRectangles();
                
                
                if (collision.checkDoors) {
                    
                    
                    // The flag is cleared first so that one door contact moves the player only
                    // once, and both bodies are stopped so they carry no speed out of the other
                    // door.
                    collision.checkDoors = false;
                   bob.setLinearVelocity(0,0);
                          leg.setLinearVelocity(0,0);
                    // Each door sends bob to its partner: 1→2, 2→1, 3→4, 4→3. Door positions are
                    // in pixels and are scaled by WORLD_TO_BOX into Box2D units.
                    switch (collision.doorNum) {
                        case 1:
                          
                            
                            bob.setTransform(GameRender.door2.x * WORLD_TO_BOX,  GameRender.door2.y * WORLD_TO_BOX, bob.getAngle());
                            // leg goes 0.16 units below bob, the 16-pixel gap used at creation
                            // (256 - 240), which keeps the welded pair in its built layout. For
                            // example, door2 at (500, 300) pixels puts bob at (5.0, 3.0) and leg
                            // at (5.0, 2.84).
                            leg.setTransform(GameRender.door2.x * WORLD_TO_BOX,  GameRender.door2.y * WORLD_TO_BOX-0.16f, leg.getAngle());
                            
                            break;

                        case 2:

                            bob.setTransform(GameRender.door1.x * WORLD_TO_BOX,  GameRender.door1.y * WORLD_TO_BOX, bob.getAngle());
                            leg.setTransform(GameRender.door1.x * WORLD_TO_BOX,  GameRender.door1.y * WORLD_TO_BOX-0.16f, leg.getAngle()); 
                            break;
                            
                        case 3:

                            bob.setTransform(GameRender.door4.x * WORLD_TO_BOX,  GameRender.door4.y * WORLD_TO_BOX, bob.getAngle());
                            leg.setTransform(GameRender.door4.x * WORLD_TO_BOX,  GameRender.door4.y * WORLD_TO_BOX-0.16f, leg.getAngle());
                            break;
                        case 4:
                           

                            bob.setTransform(GameRender.door3.x * WORLD_TO_BOX,  GameRender.door3.y * WORLD_TO_BOX, bob.getAngle());
                            leg.setTransform(GameRender.door3.x * WORLD_TO_BOX,  GameRender.door3.y * WORLD_TO_BOX-0.16f, leg.getAngle());
                            break;
                    }
                }

                
                
            }
         
         /**
          * Places each touch area from the camera's bottom-left corner: left at the edge, right
          * just after left's 100-pixel width, and jump against the right edge.
          */
         private void updateRectangles() {
             
             
             // Camera x minus half the frustum width is the left edge of the screen; for example,
             // a camera at x 800 with a 480-wide frustum gives 560.
             moveLeftRectangle.setX(GameScreen.camera.position.x-GameScreen.frustumWidth/2 );
             // All three areas sit on the bottom edge of the screen, so the constructor's y of 10
             // is replaced on the first update.
             moveLeftRectangle.setY(GameScreen.camera.position.y-GameScreen.frustumHeight/2 );
         
             moveRightRectangle.setX(GameScreen.camera.position.x-GameScreen.frustumWidth/2+moveLeftRectangle.getWidth() );
             moveRightRectangle.setY(GameScreen.camera.position.y-GameScreen.frustumHeight/2 );
          
            
             
             
             // The jump area is placed its own width (150) in from the right edge.
             jumpRectangle.setX(GameScreen.camera.position.x+GameScreen.frustumWidth/2 - jumpRectangle.getWidth() );
             jumpRectangle.setY(GameScreen.camera.position.y-GameScreen.frustumHeight/2 );
            
        }
    
         /**
          * Rotates vertex 1 of polygon 0 of the named body by the body's angle a about the body's
          * position and stores the result in the y field. It uses y = cy + cos(a)·dy + sin(a)·dx,
          * where dx and dy are the vertex minus the loader's scaled origin, times scaleBodyLoader.
          * For example, with a = 90°, dx = 0.2 and cy = 1, y is 1.2.
          */
         private void computeNewy(String bodyName, int vertexIndex){
                float centerY = bodyMap.get(bodyName).getPosition().y;
               float nonRotateY = bodyLoader.getInternalModel().rigidBodies.get(bodyName).polygons.get(0).vertices.get(1).y;         
                float accountOriginY = (nonRotateY -bodyLoader.getOrigin(bodyName, scaleBodyLoader).y);
               float vertexDistFromOriginY = (accountOriginY ) * scaleBodyLoader; 
               float rotatedY =(centerY+ MathUtils.cos(bodyMap.get(bodyName).getAngle())*vertexDistFromOriginY);
                
                
               float prex = bodyLoader.getInternalModel().rigidBodies.get(bodyName).polygons.get(0).vertices.get(1).x;       
               float accountOriginX = (prex-bodyLoader.getOrigin(bodyName, scaleBodyLoader).x);
              float prevVertexDistFromOriginX = scaleBodyLoader * accountOriginX;
              this.y =(rotatedY +  MathUtils.sin(bodyMap.get(bodyName).getAngle())*prevVertexDistFromOriginX) ;
         }
    
         /**
          * Computes the x half of the same rotation as computeNewy and stores it in the x field: x
          * = cx + cos(a)·dx − sin(a)·dy. With a = 90°, dx = 0.2 and dy = 0.1, the result is cx −
          * 0.1.
          */
         private void computeNewX(String bodyName, int vertexIndex){
                // rotate XY point, wrt origin on bodyA of scaleBodyLoader 
                
                float centerX = bodyMap.get(bodyName).getPosition().x;
               float nonRotateX = bodyLoader.getInternalModel().rigidBodies.get(bodyName).polygons.get(0).vertices.get(1).x;         
               float accountOriginX = (nonRotateX-bodyLoader.getOrigin(bodyName, scaleBodyLoader).x);
               float vertexDistFromOriginX = accountOriginX * scaleBodyLoader; 
               float rotatedX =(centerX+MathUtils.cos(bodyMap.get(bodyName).getAngle())*vertexDistFromOriginX);
                
                
               float prey = bodyLoader.getInternalModel().rigidBodies.get(bodyName).polygons.get(0).vertices.get(1).y;       
               float accountOriginY = (prey - bodyLoader.getOrigin(bodyName, scaleBodyLoader).y);
              float prevVertexDistFromOriginY = scaleBodyLoader * accountOriginY;
              this.x =(rotatedX -  MathUtils.sin(bodyMap.get(bodyName).getAngle())*prevVertexDistFromOriginY) ;
         }
    
     /**
      * Ends a turn once the joint has swung past 90 degrees either way. It snaps the path angle to
      * a multiple of 90, nudges the player over the corner, moves the path so the snap is a
      * rotation about the pivot, restores the body types and removes the joint. The minus and plus
      * branches differ in the order of steps, the direction of the counter, and a check, made only
      * in the minus branch, against repeating the previous angle.
      */
     private void stopBodyRotation() {
            
            
                             if(rotateMinus&& revoluteJoint != null &&(revoluteJoint.getJointAngle()*MathUtils.radiansToDegrees > 90||revoluteJoint.getJointAngle()*MathUtils.radiansToDegrees < -90 )) {
   
                counter++;
              
                // Snapping: an angle within 10 degrees of 0 gives 0. Otherwise, d is the hundreds
                // digit of the angle's size and the result is d·100 + (9 − d)·10, so d = 0, 1, 2
                // and 3 give 90, 180, 270 and 360. For example, 95 gives 90, 185 gives 180 and −95
                // gives −90.
                if(bottleModel.getAngle()*MathUtils.radiansToDegrees < 10 && bottleModel.getAngle()*MathUtils.radiansToDegrees > -10) {
                    bodyAngle =0.0f;
                }else {
                    angleFirstDigit = Math.abs((int)((bottleModel.getAngle()*MathUtils.radiansToDegrees)/100));
                    bodyAngle = angleFirstDigit *100 +(9 -angleFirstDigit) *10;
                    if (bottleModel.getAngle()*MathUtils.radiansToDegrees < 0) {
                    bodyAngle *=-1;
                }
                    // If the snap lands on the angle the last turn ended at, it steps back a
                    // further 90 degrees; for example, prevBodyAngle 90 with the path at 95
                    // degrees gives 0.
                    if(bodyAngle == prevBodyAngle)
                        bodyAngle-=90;
                }
                
                    bottleModel.setAngularVelocity(0);
                    // The player moves dx sideways in its travel direction and dy up, using
                    // GameRender.prevState when it is standing, and both bodies are set upright.
                    // For example, on level 1 moving right, the shift is (0.2, 0.1) units, which
                    // is 20 pixels right and 10 up.
                    if(bobState ==  MoveRight){
                    
                        bob.setTransform(bob.getPosition().add(dx, dy), 0);
                        leg.setTransform(leg.getPosition().add(dx, dy), 0);
                       bobState = dontMove;
                    }else if(bobState == moveLeft){
                        bob.setTransform(bob.getPosition().add(-dx, dy), 0);
                        leg.setTransform(leg.getPosition().add(-dx, dy), 0);
                       bobState = dontMove;
                    }
                    else if(bobState == dontMove){
                        if (GameRender.prevState == moveLeft){
                            bob.setTransform(bob.getPosition().add(-dx, dy), 0);
                            leg.setTransform(leg.getPosition().add(-dx, dy), 0);
                        }else if(GameRender.prevState == MoveRight){
                            bob.setTransform(bob.getPosition().add(dx, dy), 0);
                            leg.setTransform(leg.getPosition().add(dx, dy), 0);
                        }
                    }
                   // Any speed picked up during the nudge is cleared before the player becomes
                   // dynamic again.
                   bob.setLinearVelocity(0,0);
                   leg.setLinearVelocity(0,0);
                
                    // The path's position from before the turn is rotated about the pivot by the
                    // snapped change in angle, using the standard 2D rotation. For example, a
                    // previous position of (1, 1), a pivot of (1.5, 1) and a change of 90 degrees
                    // give (1.5, 0.5).
                    bodyX =(MathUtils.cosDeg(bodyAngle - prevBodyAngle)*(previousX-revoluteX)
                            -MathUtils.sinDeg(bodyAngle - prevBodyAngle)*(previousY-revoluteY)+revoluteX);
                    bodyY= (MathUtils.cosDeg(bodyAngle - prevBodyAngle)*(previousY-revoluteY)
                    + MathUtils.sinDeg(bodyAngle - prevBodyAngle)*(previousX-revoluteX) +revoluteY); 
                  
                // Setting position and angle together puts the path exactly at the snapped pose,
                // replacing wherever the simulated spin left it.
                bottleModel.setTransform(bodyX, bodyY, bodyAngle *MathUtils.degreesToRadians);
                     
                    // Making the path static again fixes the level in place, and bob and leg
                    // return to dynamic so they fall and collide.
                    bottleModel.setType(BodyDef.BodyType.StaticBody);
                    bob.setType(BodyDef.BodyType.DynamicBody);
                    leg.setType(BodyDef.BodyType.DynamicBody);
                    
                    rotateMinus =false;
                    rotatePlus =false;
                    // Once the joint is destroyed and the field is nulled, forceUpdate accepts
                    // input again and a later rotate flag can start a new turn.
                    world.destroyJoint(revoluteJoint);  // joint between path body and leg
                    revoluteJoint = null;
                    bottleModel.setLinearVelocity(0, 0);
                    
                    }else if ( rotatePlus&& revoluteJoint != null &&( revoluteJoint.getJointAngle()*MathUtils.radiansToDegrees > 90|| revoluteJoint.getJointAngle()*MathUtils.radiansToDegrees <-90)) {
                        // In this branch the body types are restored before snapping. The snapped
                        // angle is computed the same way but is not checked against prevBodyAngle.
                        bottleModel.setType(BodyDef.BodyType.StaticBody);
                        bob.setType(BodyDef.BodyType.DynamicBody);
                        leg.setType(BodyDef.BodyType.DynamicBody);
                        counter--;
                        
                        if(bottleModel.getAngle()*MathUtils.radiansToDegrees  < 10 && bottleModel.getAngle()*MathUtils.radiansToDegrees  > -10)
                           bodyAngle =0.0f;
                        
                        else {
                            angleFirstDigit = Math.abs((int) ((bottleModel.getAngle()*MathUtils.radiansToDegrees)/100));
                             bodyAngle = angleFirstDigit *100 +(9 -angleFirstDigit) *10;
                             // As for a minus rotation, a negative body angle gives a negative
                             // snapped angle.
                             if (bottleModel.getAngle()*MathUtils.radiansToDegrees  < 0) {
                                 bodyAngle *=-1;
                            }
                        }
                            
                          
                            
                          if(bobState == MoveRight){
                    
                        bob.setTransform(bob.getPosition().add(dx, dy), 0);
                        leg.setTransform(leg.getPosition().add(dx, dy), 0);
                        bobState = dontMove;
                    }else if(bobState == moveLeft){
                        bob.setTransform(bob.getPosition().add(-dx, dy), 0);
                        leg.setTransform(leg.getPosition().add(-dx, dy), 0);
                       bobState = dontMove;
                    }else if(bobState == dontMove){
                        if (GameRender.prevState == moveLeft){
                            bob.setTransform(bob.getPosition().add(-dx, dy), 0);
                            leg.setTransform(leg.getPosition().add(-dx, dy), 0);
                        }else if(GameRender.prevState == MoveRight){
                            bob.setTransform(bob.getPosition().add(dx, dy), 0);
                            leg.setTransform(leg.getPosition().add(dx, dy), 0);
                        }
                    }
                         
                        bodyX =(MathUtils.cosDeg(bodyAngle - prevBodyAngle)*(previousX-revoluteX)
                            -MathUtils.sinDeg(bodyAngle - prevBodyAngle)*(previousY-revoluteY)+revoluteX);
                    bodyY= (MathUtils.cosDeg(bodyAngle - prevBodyAngle)*(previousY-revoluteY)
                    + MathUtils.sinDeg(bodyAngle - prevBodyAngle)*(previousX-revoluteX) +revoluteY); 
                  
                bottleModel.setTransform( bodyX, bodyY, bodyAngle * MathUtils.degreesToRadians);
                
                      
                          
                          
                          bottleModel.setAngularVelocity(0);
                                
                    
                          rotateMinus =false;
                          rotatePlus =false;
                     
                            world.destroyJoint(revoluteJoint);  // joint between path body and leg
                            revoluteJoint = null;
                             bottleModel.setLinearVelocity(0, 0);
                    
                            
                            
        }
     }
        /**
         * Starts a turn when a rotate flag is set and no turn is running. It pins the path to leg
         * with a limited revolute joint just below leg's centre, makes bob and leg kinematic and
         * the path dynamic with a spin, and saves the pre-turn pose for stopBodyRotation.
         * rotateMinus is checked first, so it wins when both flags are set.
         */
        private void createRevoluteJoint() {
            
            if (rotateMinus&&revoluteJoint == null) {
                // For a minus turn, the side comes from bobState, or from GameRender.prevState
                // when the player is standing; a jumping player starts no turn.
                if(bobState == moveLeft ||(bobState == dontMove && GameRender.prevState == moveLeft) ) {
                    // When moving left, collision.isCorner picks a pivot 0.02 units left of leg
                    // with a negative spin; otherwise the pivot is 0.02 units right with a
                    // positive spin. Both pivots sit 0.07 below leg's centre, the same height as
                    // the weld anchor between bob and leg.
                    if (collision.isCorner) {
                       revoluteJoint = joinBodyParts(bottleModel, leg,new Vector2(leg.getPosition().x - 0.020f, leg.getPosition().y - 0.07f), -90, 90);
                       revoluteX = leg.getPosition().x - 0.020f;
                       revoluteY =  leg.getPosition().y - 0.07f;  
                       
                     // Bob and leg, held still by joinBodyParts, become kinematic so the spinning
                     // path cannot push them. The path becomes dynamic so its angular velocity
                     // acts about the joint.
                     bob.setType(BodyDef.BodyType.KinematicBody);
                            leg.setType(BodyDef.BodyType.KinematicBody);
                            bottleModel.setType(BodyDef.BodyType.DynamicBody);
                            bottleModel.setAngularVelocity(-pathAngularVelocity);   
                            // prevBodyAngle keeps the snapped angle the last turn ended at, and
                            // previousX and previousY keep the path's position before this spin;
                            // stopBodyRotation rotates from these.
                            prevBodyAngle = bodyAngle;
                       previousX = bottleModel.getPosition().x;
                       previousY = bottleModel.getPosition().y;
                       pathPosition.set(bottleModel.getPosition());
                       prevAngle = bottleModel.getAngle()*MathUtils.radiansToDegrees;
                             // angle is the direction from the path's position to anchor A, in
                             // degrees. Because the x offset is passed first, 0 points along +y
                             // and 90 along +x.
                             angle = MathUtils.atan2(revoluteJoint.getAnchorA().x - bottleModel.getPosition().x,revoluteJoint.getAnchorA().y- bottleModel.getPosition().y) 
                                                                    * MathUtils.radiansToDegrees; 
                           } else {
                        revoluteJoint = joinBodyParts(bottleModel, leg,new Vector2(leg.getPosition().x + 0.020f, leg.getPosition().y - 0.07f), -90, 90);
                         
                         revoluteX = leg.getPosition().x + 0.020f;
                         revoluteY = leg.getPosition().y - 0.07f;  
                         
                          bob.setType(BodyDef.BodyType.KinematicBody);
                        leg.setType(BodyDef.BodyType.KinematicBody);
                        bottleModel.setType(BodyDef.BodyType.DynamicBody);
                        bottleModel.setAngularVelocity(pathAngularVelocity);
                         prevBodyAngle = bodyAngle;    
                       previousX = bottleModel.getPosition().x;
                       previousY = bottleModel.getPosition().y;
                       pathPosition.set(bottleModel.getPosition());
                       
                       prevAngle = bottleModel.getAngle()*MathUtils.radiansToDegrees;
                       angle = MathUtils.atan2(revoluteJoint.getAnchorA().x - bottleModel.getPosition().x,revoluteJoint.getAnchorA().y- bottleModel.getPosition().y) 
                                                               * MathUtils.radiansToDegrees;                 
                    }                   
                }
                
                else if(bobState == MoveRight ||(bobState == dontMove && GameRender.prevState == MoveRight)) {
                    
                    // Moving right puts the pivot 0.02 units left of leg, with a negative spin and
                    // joint limits of 0 to 90 degrees.
                    revoluteJoint = joinBodyParts(bottleModel, leg,new Vector2(leg.getPosition().x - 0.020f, leg.getPosition().y - 0.07f), 0, 90);
                       revoluteX = leg.getPosition().x - 0.020f;
                       revoluteY =  leg.getPosition().y - 0.07f;  
                    
                        bob.setType(BodyDef.BodyType.KinematicBody);
                        leg.setType(BodyDef.BodyType.KinematicBody);
                        // Here prevAngle is read before the path becomes dynamic; the other saved
                        // values match the cases above.
                        prevAngle = bottleModel.getAngle()*MathUtils.radiansToDegrees;
                        bottleModel.setType(BodyDef.BodyType.DynamicBody);
                        bottleModel.setAngularVelocity(-pathAngularVelocity);  
                        prevBodyAngle = bodyAngle;    
                      previousX = bottleModel.getPosition().x;
                      previousY = bottleModel.getPosition().y;                     
                      pathPosition.set(bottleModel.getPosition());
                       angle = MathUtils.atan2(revoluteJoint.getAnchorA().x - bottleModel.getPosition().x,revoluteJoint.getAnchorA().y- bottleModel.getPosition().y) 
                                                             * MathUtils.radiansToDegrees;
                }
            } else if ( rotatePlus&&revoluteJoint == null) {
                
                    // A plus turn ignores the movement state: the pivot is 0.02 units right of
                    // leg, the spin is positive, and the limits are −90 to 89 degrees.
                    revoluteJoint = joinBodyParts(bottleModel, leg,new Vector2(leg.getPosition().x + 0.020f, leg.getPosition().y - 0.07f), -90, 89);
                        revoluteX = leg.getPosition().x + 0.020f;
                        revoluteY = leg.getPosition().y - 0.07f;  
                     
                    bob.setType(BodyDef.BodyType.KinematicBody);
                    leg.setType(BodyDef.BodyType.KinematicBody);
                    bottleModel.setType(BodyDef.BodyType.DynamicBody);
                    bottleModel.setAngularVelocity(pathAngularVelocity);
                    pathPosition.set(bottleModel.getPosition());  
                    prevAngle = bottleModel.getAngle()*MathUtils.radiansToDegrees;
                    angle = MathUtils.atan2(revoluteJoint.getAnchorA().x - bottleModel.getPosition().x,revoluteJoint.getAnchorA().y- bottleModel.getPosition().y) 
                                                          * MathUtils.radiansToDegrees;  
                      prevBodyAngle = bodyAngle;    
                    previousX = bottleModel.getPosition().x;
                    previousY = bottleModel.getPosition().y;
            }
         
        }
        
        // creates Box2d bodies from the loader and assigns their userdata
        private Body createBody(final String name) {
            // Every loaded body is dynamic, with density 10, almost no friction and little bounce.
            BodyDef bd = new BodyDef();
            bd.position.set(bodyLoader.getOrigin(name, scaleBodyLoader ));
            bd.type = BodyDef.BodyType.DynamicBody;
            FixtureDef fd = new FixtureDef();
            fd.density = 10;
            fd.friction = 0.0001f;
            fd.restitution = 0.01f;
            // Bodies with these names become sensors, which report contacts but do not push the
            // player.
            fd.isSensor = name.equals("corners")||name.equals("dragon") || name.equals("block1") || name.equals("block2")||name.equals("goggle1")|| name.equals("goggle2") ||name.contains("tutorial");
            Body body = world.createBody(bd);
            
            // The loader builds the fixtures from its model at scaleBodyLoader, taking density,
            // friction, restitution and the sensor flag from fd.
            bodyLoader.attachFixture(body, name, fd, scaleBodyLoader); 
            // A gravity scale of 0 keeps level pieces from falling under the world's gravity.
            body.setGravityScale(0);
            // This overrides the position from the body definition: every loaded body ends up at
            // (1, 1) with angle 0, whatever its origin.
            body.setTransform(1,1,0);
            
                // Any name containing path is tagged as plain "path"; every other body is tagged
                // with its own name.
                if (name.contains("path")) {
                    body.setUserData("path");
                }
                else 
                    body.setUserData(name);
            
            
            
            return body;
        }
 
        // creates a limited revolute joint between the two bodies around jointPoint
        private RevoluteJoint joinBodyParts(Body a, Body b, Vector2 jointPoint, float minDeg, float maxDeg) {
            // Every turn starts here: bob and leg are held still, as setType keeps their velocities.
            bob.setLinearVelocity(0, 0);
            bob.setAngularVelocity(0);
            leg.setLinearVelocity(0, 0);
            leg.setAngularVelocity(0);
            // A new definition is built on each call and kept in the jointDef field.
            jointDef = new RevoluteJointDef(); 
            // pass in the two bodies your want to join and specify the point the joint should be created around
            jointDef.initialize(a, b, jointPoint);
            jointDef.enableLimit = true;
            // the limit angles are relative to the initialize method
            jointDef.lowerAngle =  (float) Math.toRadians(minDeg);
            jointDef.upperAngle =  (float) Math.toRadians(maxDeg);
         
             
            // createJoint returns a Joint; a revolute definition yields a RevoluteJoint, so the
            // cast holds.
            return (RevoluteJoint) world.createJoint(jointDef);
        }
        

    
      /**
       * Builds a kinematic box from pixel arguments: position and half extents are multiplied by
       * WORLD_TO_BOX. For example, width 2 and height 8 give a box of 0.04 by 0.16 units, which is
       * 4 by 16 pixels.
       */
      public Body createRectangleBodyPart(float posX, float posY, float width, float height, int category, float density, int mass, short maskBits, float friction) {
        PolygonShape b = new PolygonShape();
        b.setAsBox(WORLD_TO_BOX*width, WORLD_TO_BOX*height);
        MassData m = new MassData();
        m.mass = mass;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.y =WORLD_TO_BOX* posY;
        bodyDef.position.x = WORLD_TO_BOX*posX;
         Body body = world.createBody(bodyDef);
        body.setMassData(m);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = b;
        fixtureDef.density = density;
        // Density and friction come from the arguments, and restitution is fixed at 0.03.
        fixtureDef.friction = friction;
        fixtureDef.restitution = 0.03f;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed once
        // createFixture returns.
        b.dispose();
        return body;
    }
    }

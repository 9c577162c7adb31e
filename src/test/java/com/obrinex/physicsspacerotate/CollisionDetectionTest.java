/*
 * Checks CollisionDetection as a Box2D contact listener in zero-gravity worlds. Small dynamic
 * boxes tagged by user-data names start out overlapping, one step runs the contact callbacks, and
 * the test reads GameWorld's static flags or the listener's own fields. The turn test runs twice,
 * with the corners sensor made before or after the leg. The door test then adds a second door to
 * check that the new contact does not count again.
 */
package com.obrinex.physicsspacerotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

/**
 * The contact rules, whichever of the two bodies Box2D names first (it names first the fixture it
 * was given first).
 */
@RunWith(RobolectricTestRunner.class)
public class CollisionDetectionTest {

	/**
	 * Half-extents of 0.02 by 0.08 give a box 0.04 wide and 0.16 tall at the origin, so boxes that
	 * are not moved overlap on the first step. The shape can be disposed because the fixture keeps
	 * its own copy.
	 */
	static Body box(World world, String name, boolean sensor) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		Body body = world.createBody(def);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.02f, 0.08f);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.isSensor = sensor;
		body.createFixture(fixture);
		shape.dispose();
		body.setUserData(name);
		return body;
	}

	@Test
	public void aLegEnteringTheCornersTurnsTheWorldWhicheverComesFirst() throws Exception {
		new GameDriver(); // the app, which loads libGDX's natives
		for (boolean legFirst : new boolean[] { true, false }) {
			World world = new World(new Vector2(0, 0), false);
			world.setContactListener(new CollisionDetection(world));
			Body corners = legFirst ? null : box(world, "corners", true);
			Body leg = box(world, "leg", false);
			Body bob = box(world, "bob", false);
			if (legFirst)
				corners = box(world, "corners", true);
			// Corners now span x -0.01 to 0.05 over the leg's -0.02 to 0.02, and bob's bottom edge
			// meets the leg's top at y 0.08.
			corners.setTransform(0.03f, 0, 0);
			bob.setTransform(0, 0.16f, 0);
			WeldJointDef weld = new WeldJointDef();
			// Box2D reports no contacts between welded bodies by default, so bob and the leg never
			// touch each other here.
			weld.initialize(bob, leg, leg.getWorldCenter());
			world.createJoint(weld);
			GameWorld.bobState = GameWorld.MoveRight;
			GameWorld.rotatePlus = GameWorld.rotateMinus = false;
			// The leg's own way decides, not the way he walked last.
			GameRender.prevState = GameWorld.moveLeft;
			leg.setLinearVelocity(1, 0);

			world.step(1 / 30f, 6, 3);
			assertTrue("leg first: " + legFirst, GameWorld.rotatePlus);
			assertFalse("leg first: " + legFirst, GameWorld.rotateMinus);
			world.dispose();
		}
	}

	@Test
	public void aDoorCountsOnceInThreeSecondsAndNamesItsNumber() throws Exception {
		new GameDriver();
		World world = new World(new Vector2(0, 0), false);
		CollisionDetection collision = new CollisionDetection(world);
		world.setContactListener(collision);
		box(world, "door3", false);
		box(world, "bob", false);
		world.step(1 / 30f, 6, 3);
		assertTrue(collision.checkDoors);
		assertEquals(3, collision.doorNum);

		// He arrives at the partner door touching it: that contact sends him nowhere.
		collision.checkDoors = false;
		// Created at the origin, door4 overlaps bob at once.
		box(world, "door4", false);
		world.step(1 / 30f, 6, 3);
		assertFalse(collision.checkDoors);
		world.dispose();
	}
}

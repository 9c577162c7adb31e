/*
 * Reacts to Box2D contacts by reading each body's user-data string and turning the pair into game
 * state. When the player's bodies meet ground or corners it stops bodies and sets GameWorld
 * rotation flags; other pairs produce game over, level cleared, door or goggle results. Results go
 * into static fields on GameWorld and GameScreen and into this object's checkDoors, doorNum and
 * isCorner, which the listener sets but never resets. Each pair is tested in both fixture orders,
 * since Box2D gives no fixed order for A and B. Every body that takes part must carry non-null
 * user data, or the equals and toString calls throw.
 */
package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

public class CollisionDetection implements ContactListener
{
	/**
	 * isCorner turns true when a leg meets corners and false when bob meets path; checkDoors stays
	 * true after a door contact because nothing here clears it.
	 */
	boolean checkDoors, isCorner = false;
	int doorNum;
	/**
	 * The earliest System.currentTimeMillis value at which another door contact counts; starting
	 * at 0 lets the first one through.
	 */
	private long doorTime = 0;
	private long counterTime;

	/**
	 * The world argument is neither stored nor used; Box2D delivers callbacks only after the
	 * listener is set on the World.
	 */
	public CollisionDetection(World world)
	{
	}

	@Override
	public void beginContact(Contact contact)
	{

		// While GameWorld.bobState is Jump, the path, corner and leg rules are skipped. The
		// dragon, door, goggle and flag checks below still run.
		if (GameWorld.bobState != GameWorld.Jump)
		{
			// When bob lands on path, both fixture orders set rotateMinus, clear isCorner and stop
			// bob, plus its first joint partner when that body is the leg. Bob must have at least
			// one joint, or get(0) fails.
			if (contact.getFixtureA().getBody().getUserData().equals("path")
					&& contact.getFixtureB().getBody().getUserData()
							.equals("bob"))
			{
				GameWorld.rotateMinus = true;
				isCorner = false;
				contact.getFixtureB().getBody().setLinearVelocity(0, 0);
				if (contact.getFixtureB().getBody().getJointList().get(0).other
						.getUserData().equals("leg"))
				{
					contact.getFixtureB().getBody().getJointList().get(0).other
							.setLinearVelocity(0, 0);
				}
			} else if (contact.getFixtureA().getBody().getUserData()
					.equals("bob")
					&& contact.getFixtureB().getBody().getUserData()
							.equals("path"))
			{
				GameWorld.rotateMinus = true;
				isCorner = false;
				contact.getFixtureA().getBody().setLinearVelocity(0, 0);
				if (contact.getFixtureA().getBody().getJointList().get(0).other
						.getUserData().equals("leg"))
				{
					contact.getFixtureA().getBody().getJointList().get(0).other
							.setLinearVelocity(0, 0);
				}
			}
			if (contact.getFixtureA().getBody().getUserData()
					.equals("corners")
					&& contact.getFixtureB().getBody().getUserData()
							.equals("leg"))
			{
				isCorner = true;
				// The sign of the leg's x velocity picks the rotation direction. At exactly zero,
				// GameRender.prevState decides: moveLeft rotates minus, MoveRight rotates plus, and
				// any other value sets neither flag.
				if (contact.getFixtureB().getBody().getLinearVelocity().x > 0)
				{
					// For example, a leg x velocity of 1.5 lands here, and -0.2 goes to
					// rotateMinus below.
					GameWorld.rotatePlus = true;
				} else if (contact.getFixtureB().getBody().getLinearVelocity().x < 0)
				{
					GameWorld.rotateMinus = true;

				} else
				{
					if (GameRender.prevState == GameWorld.moveLeft)
					{
						GameWorld.rotateMinus = true;
					} else if (GameRender.prevState == GameWorld.MoveRight)
					{
						GameWorld.rotatePlus = true;
					}
				}
				// After a direction is chosen, the leg is stopped, and so is its first joint
				// partner when that body is bob, so both sit still at the corner.
				contact.getFixtureB().getBody().setLinearVelocity(0, 0);
				if (contact.getFixtureB().getBody().getJointList().get(0).other
						.getUserData().equals("bob"))
				{
					contact.getFixtureB().getBody().getJointList().get(0).other
							.setLinearVelocity(0, 0);

				}
			} else if (contact.getFixtureA().getBody().getUserData()
					.equals("leg")
					&& contact.getFixtureB().getBody().getUserData()
							.equals("corners"))
			{
				// Mirror of the branch above, with the leg as fixture A.
				isCorner = true;
				if (contact.getFixtureA().getBody().getLinearVelocity().x > 0)
				{
					GameWorld.rotatePlus = true;
				} else if (contact.getFixtureA().getBody().getLinearVelocity().x < 0)
				{
					GameWorld.rotateMinus = true;

				} else
				{
					if (GameRender.prevState == GameWorld.moveLeft)
					{
						GameWorld.rotateMinus = true;
					} else if (GameRender.prevState == GameWorld.MoveRight)
					{
						GameWorld.rotatePlus = true;
					}
				}
				contact.getFixtureA().getBody().setLinearVelocity(0, 0);
				if (contact.getFixtureA().getBody().getJointList().get(0).other
						.getUserData().equals("bob"))
				{
					contact.getFixtureA().getBody().getJointList().get(0).other
							.setLinearVelocity(0, 0);
				}
			}

			// Acts only when a leg meets path while falling faster than 0.3 downward: a y velocity
			// of -0.5 qualifies, and -0.2 does nothing.
			if (contact.getFixtureA().getBody().getUserData().equals("leg")
					&& contact.getFixtureB().getBody().getUserData()
							.equals("path"))
			{
				if (contact.getFixtureA().getBody().getLinearVelocity().y < -0.3f)
				{
					contact.getFixtureA().getBody().setLinearVelocity(0, 0);
					contact.getFixtureA().getBody().getJointList().get(0).other
							.setLinearVelocity(0, 0);
					// Making the leg's fixture and the partner's first fixture sensors means both
					// pass through other bodies from now on while still reporting contacts.
					contact.getFixtureA().setSensor(true);
					contact.getFixtureA().getBody().getJointList().get(0).other
							.getFixtureList().get(0).setSensor(true);
				}

			} else if (contact.getFixtureB().getBody().getUserData()
					.equals("leg")
					&& contact.getFixtureA().getBody().getUserData()
							.equals("path"))
			{

				// The same speed test with the leg as fixture B; both bodies are stopped.
				if (contact.getFixtureB().getBody().getLinearVelocity().y < -0.3f)
				{
					contact.getFixtureB().getBody().setLinearVelocity(0, 0);
					contact.getFixtureB().getBody().getJointList().get(0).other
							.setLinearVelocity(0, 0);

				}
			}
		}

		// One else-if chain handles the rest, so a single contact triggers at most one of dragon,
		// door, goggle or flag, in that order of priority.
		if (contact.getFixtureB().getBody().getUserData().toString()
				.equals("dragon")
				&& (contact.getFixtureA().getBody().getUserData().toString()
						.equals("bob") || contact.getFixtureA().getBody()
						.getUserData().toString().equals("leg")))
		{
			// Sounds play only while Settings.soundEnabled is on.
			if (Settings.soundEnabled)
			{
				Assets.gameoverSound.play();
			}
			// A dragon touching bob or leg ends the run. The dialog is centred on the camera: a
			// camera x of 400 and a dialog width of 300 give dialogX 250.
			GameScreen.state = GameScreen.GAME_OVER;
			GameScreen.isDragon = true;
			GameScreen.dialogX = GameScreen.camera.position.x
					- GameScreen.dialogWidth / 2;
			GameScreen.dialogY = GameScreen.camera.position.y
					- GameScreen.dialogHeight / 2;
			// Buttons are right-aligned with a margin of a tenth of their width: dialogX 250,
			// dialog width 300 and button width 60 give x 484. Replay sits at 0.6 of the dialog
			// height and main menu at 0.3.
			GameScreen.replayRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.replayRectangle.width * 1.1f);
			GameScreen.replayRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.6f);

			GameScreen.mainmenuRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.mainmenuRectangle.width * 1.1f);
			GameScreen.mainmenuRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.3f);
		} else if (contact.getFixtureA().getBody().getUserData().toString()
				.equals("dragon")
				&& (contact.getFixtureB().getBody().getUserData().toString()
						.equals("bob") || contact.getFixtureB().getBody()
						.getUserData().toString().equals("leg")))
		{
			if (Settings.soundEnabled)
			{
				Assets.gameoverSound.play();
			}
			GameScreen.state = GameScreen.GAME_OVER;
			GameScreen.isDragon = true;
			GameScreen.dialogX = GameScreen.camera.position.x
					- GameScreen.dialogWidth / 2;
			GameScreen.dialogY = GameScreen.camera.position.y
					- GameScreen.dialogHeight / 2;
			GameScreen.replayRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.replayRectangle.width * 1.1f);
			GameScreen.replayRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.6f);

			GameScreen.mainmenuRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.mainmenuRectangle.width * 1.1f);
			GameScreen.mainmenuRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.3f);
		} else if (contact.getFixtureB().getBody().getUserData().toString()
				.contains("door") && doorTime < System.currentTimeMillis())
		{
			checkDoors = true;
			// Debounce: further door contacts within the next 3000 ms are ignored.
			doorTime = System.currentTimeMillis() + 3000L;
			// The number is whatever follows the first four characters, so door3 gives 3; any
			// other suffix makes parseInt throw.
			doorNum = Integer.parseInt(contact.getFixtureB().getBody()
					.getUserData().toString().substring(4));

		} else if (contact.getFixtureA().getBody().getUserData().toString()
				.contains("door") && doorTime < System.currentTimeMillis())
		{
			checkDoors = true;
			doorTime = System.currentTimeMillis() + 3000L;
			doorNum = Integer.parseInt(contact.getFixtureA().getBody()
					.getUserData().toString().substring(4));
		} else if (contact.getFixtureB().getBody().getUserData().toString()
				.contains("goggle"))
		{
			// A goggle body turns the block with the same number into a path body. goggle12
			// selects block12, which is relabelled path and given a solid first fixture, so the
			// path rules above apply to it. Parsing drops leading zeros, so goggle07 maps to
			// block7; a missing block makes get return null and the call throws.
			GameWorld.bodyMap
					.get("block"
							+ Integer.parseInt(contact.getFixtureB().getBody()
									.getUserData().toString().substring(6)))
					.setUserData("path");

			GameWorld.bodyMap
					.get("block"
							+ Integer.parseInt(contact.getFixtureB().getBody()
									.getUserData().toString().substring(6)))
					.getFixtureList().get(0).setSensor(false);
		} else if (contact.getFixtureA().getBody().getUserData().toString()
				.contains("goggle"))
		{

			GameWorld.bodyMap
					.get("block"
							+ Integer.parseInt(contact.getFixtureA().getBody()
									.getUserData().toString().substring(6)))
					.setUserData("path");
			GameWorld.bodyMap
					.get("block"
							+ Integer.parseInt(contact.getFixtureA().getBody()
									.getUserData().toString().substring(6)))
					.getFixtureList().get(0).setSensor(false);

		}

		else if (contact.getFixtureA().getBody().getUserData().toString()
				.equals("flag")
				&& (contact.getFixtureB().getBody().getUserData().toString()
						.equals("bob") || contact.getFixtureB().getBody()
						.getUserData().toString().equals("leg")))
		{
			if (Settings.soundEnabled)
			{
				Assets.levelupSound.play();
			}
			// The achievement call is made only when the resolver reports a signed-in user, and it
			// passes GameScreen.level as it stands at this moment.
			if(MyGdxGame.resolver.isSignedIn())
			{
				MyGdxGame.resolver.UnlockAchievements(GameScreen.level);
			}
			// For LEVEL_CLEARED the buttons are stacked by dialog height: next level at 0.6, replay
			// at 0.4 and main menu at 0.2.
			GameScreen.state = GameScreen.LEVEL_CLEARED;
			GameScreen.dialogX = GameScreen.camera.position.x
					- GameScreen.dialogWidth / 2;
			GameScreen.dialogY = GameScreen.camera.position.y
					- GameScreen.dialogHeight / 2;
			GameScreen.replayRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.replayRectangle.width * 1.1f);
			GameScreen.nextLevelRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.6f);

			GameScreen.mainmenuRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.mainmenuRectangle.width * 1.1f);
			GameScreen.mainmenuRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.2f);
			GameScreen.nextLevelRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.mainmenuRectangle.width * 1.1f);
			GameScreen.replayRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.4f);
		} else if (contact.getFixtureB().getBody().getUserData().toString()
				.equals("flag")
				&& (contact.getFixtureA().getBody().getUserData().toString()
						.equals("bob") || contact.getFixtureA().getBody()
						.getUserData().toString().equals("leg")))
		{
			// Mirror of the flag branch above, with bob or leg as fixture A.
			if (Settings.soundEnabled)
			{
				Assets.levelupSound.play();
			}
			if(MyGdxGame.resolver.isSignedIn())
			{
				MyGdxGame.resolver.UnlockAchievements(GameScreen.level);
			}
			GameScreen.state = GameScreen.LEVEL_CLEARED;
			GameScreen.dialogX = GameScreen.camera.position.x
					- GameScreen.dialogWidth / 2;
			GameScreen.dialogY = GameScreen.camera.position.y
					- GameScreen.dialogHeight / 2;
			GameScreen.replayRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.replayRectangle.width * 1.1f);
			GameScreen.nextLevelRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.6f);

			GameScreen.mainmenuRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.mainmenuRectangle.width * 1.1f);
			GameScreen.mainmenuRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.2f);
			GameScreen.nextLevelRectangle.setX(GameScreen.dialogX
					+ GameScreen.dialogWidth
					- GameScreen.mainmenuRectangle.width * 1.1f);
			GameScreen.replayRectangle.setY(GameScreen.dialogY
					+ GameScreen.dialogHeight * 0.4f);
		}
	}

	/**
	 * Empty, like preSolve and endContact: nothing reacts to solving or separation, so flags set
	 * in beginContact are not cleared when bodies part.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{

	}

	@Override
	public void endContact(Contact contact)
	{

	}
}

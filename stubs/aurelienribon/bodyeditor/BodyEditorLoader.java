// Stand-in for the body editor's loader library (not served by any registry), written from the
// game's callers: see README, "Stand-ins".
package aurelienribon.bodyeditor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads a level's bodies from JSON and attaches them to Box2D bodies. The file holds
 * {"rigidBodies": [{"name", "origin": {"x", "y"}, "polygons": [[{"x", "y"}, ...], ...],
 * "circles": [{"cx", "cy", "r"}, ...]}, ...]}, in loader units: a body's size is set by the scale
 * given when it is attached. Polygons must be convex, counter-clockwise, with at most 8 vertices.
 */
public class BodyEditorLoader {

	private final Model model = new Model();

	public BodyEditorLoader(FileHandle file) {
		for (JsonValue body : new JsonReader().parse(file).get("rigidBodies")) {
			RigidBodyModel rbModel = new RigidBodyModel();
			JsonValue origin = body.get("origin");
			rbModel.origin.set(origin.getFloat("x"), origin.getFloat("y"));
			if (body.get("polygons") != null) {
				for (JsonValue points : body.get("polygons")) {
					PolygonModel polygon = new PolygonModel();
					for (JsonValue point : points) {
						polygon.vertices.add(new Vector2(point.getFloat("x"), point.getFloat("y")));
					}
					rbModel.polygons.add(polygon);
				}
			}
			if (body.get("circles") != null) {
				for (JsonValue circle : body.get("circles")) {
					CircleModel circleModel = new CircleModel();
					circleModel.center.set(circle.getFloat("cx"), circle.getFloat("cy"));
					circleModel.radius = circle.getFloat("r");
					rbModel.circles.add(circleModel);
				}
			}
			model.rigidBodies.put(body.getString("name"), rbModel);
		}
	}

	public Model getInternalModel() {
		return model;
	}

	/** The body's origin times scale. */
	public Vector2 getOrigin(String name, float scale) {
		return new Vector2(model.rigidBodies.get(name).origin).scl(scale);
	}

	/**
	 * Makes one fixture on body for each polygon and circle of the named model, from fd's settings:
	 * each point times scale, less the scaled origin.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		RigidBodyModel rbModel = model.rigidBodies.get(name);
		Vector2 origin = getOrigin(name, scale);

		for (PolygonModel polygon : rbModel.polygons) {
			Vector2[] vertices = new Vector2[polygon.vertices.size()];
			for (int i = 0; i < vertices.length; i++) {
				vertices[i] = new Vector2(polygon.vertices.get(i)).scl(scale).sub(origin);
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}

		for (CircleModel circle : rbModel.circles) {
			CircleShape shape = new CircleShape();
			shape.setPosition(new Vector2(circle.center).scl(scale).sub(origin));
			shape.setRadius(circle.radius * scale);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
	}

	public static class Model {
		public final Map<String, RigidBodyModel> rigidBodies = new LinkedHashMap<String, RigidBodyModel>();
	}

	public static class RigidBodyModel {
		public final Vector2 origin = new Vector2();
		public final List<PolygonModel> polygons = new ArrayList<PolygonModel>();
		public final List<CircleModel> circles = new ArrayList<CircleModel>();
	}

	public static class PolygonModel {
		public final List<Vector2> vertices = new ArrayList<Vector2>();
	}

	public static class CircleModel {
		public final Vector2 center = new Vector2();
		public float radius;
	}
}

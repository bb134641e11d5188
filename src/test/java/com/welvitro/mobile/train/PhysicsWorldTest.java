/*
 * Each test starts from a fresh world with gravity of 9.8 pointing down, warm starting and
 * continuous physics off, a contact listener that counts begins and ends, and a ground body
 * holding a floor from x −7.5 to 7.5 and two walls up to y 60. drop adds a body of state type 2
 * carrying one fixture, at a given place and angle. run advances the world in 1/50 s steps, with
 * iteration counts 8 and 5, and calls commit after every step. The tests then read positions,
 * angles, sleep state and the listener's counts.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Drives the engine the way BricksGame builds and steps its world. */
public class PhysicsWorldTest {

   private PhysicsWorld world;
   private Contact ground;
   private int begun;
   private int ended;

   @Before
   public void buildWorld() {
      world = new PhysicsWorld(new Vector2(0, -9.8f), true);
      world.setWarmStarting(false);
      world.setContinuousPhysics(false);
      world.createBody(new BodyState());
      world.setContactListener(new ContactListener() {
         public void beginContact(Solver contact) {
            begun++;
         }

         public void endContact(Solver contact) {
            ended++;
         }

         public void preSolve(Solver contact, ContactList oldContacts) {
         }

         public void postSolve(Solver contact, ContactPoint impulses) {
         }
      });
      ground = world.createBody(new BodyState());
      // floor and walls of the portrait world, one shape re-set and added three times
      PolygonShape edge = new PolygonShape();
      edge.setSegment(new Vector2(-7.5f, 0f), new Vector2(7.5f, 0f));
      ground.addShape(edge, 0);
      edge.setSegment(new Vector2(7.5f, 0f), new Vector2(7.5f, 60f));
      ground.addShape(edge, 0);
      edge.setSegment(new Vector2(-7.5f, 0f), new Vector2(-7.5f, 60f));
      ground.addShape(edge, 0);
   }

   private Contact drop(Sprite shape, float x, float y, float angle) {
      FixtureSpec spec = new FixtureSpec();
      spec.shape = shape;
      spec.density = 1000;
      spec.restitution = 0.01f;
      spec.friction = 0.3f;
      BodyState state = new BodyState();
      state.type = 2;
      state.position.setXY(x, y);
      Contact body = world.createBody(state);
      body.addFixture(spec);
      // Keeps the position from the state and applies the requested angle.
      body.setPose(body.getTransform().position, angle);
      return body;
   }

   private static PolygonShape box(float hx, float hy) {
      PolygonShape box = new PolygonShape();
      // Half extents, so box(1, 1) is 2 × 2 and rests with its centre at y 1.
      box.setBox(hx, hy);
      return box;
   }

   private static CircleSprite circle(float radius) {
      CircleSprite circle = new CircleSprite();
      circle.radius = radius;
      return circle;
   }

   private void run(int steps) {
      for (int i = 0; i < steps; i++) {
         world.step(1 / 50f, 8, 5);
         // A force applied between steps lasts only until this commit, which the force test relies
         // on.
         world.commit();
      }
   }

   @Test
   public void aBoxAndACircleComeToRestOnTheGround() {
      Contact box = drop(box(1, 1), -3, 5, 0.3f);
      Contact ball = drop(circle(1), 3, 5, 0);
      run(400);
      assertEquals(1.0f, box.getPosition().y, 0.05f);
      // sin 2θ is zero only when the angle is a multiple of 90°, so the box, dropped tilted at 0.3
      // rad, must end up lying flat on a face.
      assertEquals(0.0f, Math.sin(2 * box.getTransform().getAngle()), 0.02f);
      assertEquals(1.0f, ball.getPosition().y, 0.05f);
      // After 400 steps, eight simulated seconds, both bodies have gone to sleep.
      assertFalse(box.isAwake());
      assertFalse(ball.isAwake());
   }

   @Test
   public void twoBoxesStack() {
      Contact lower = drop(box(1, 1), 0, 1.5f, 0);
      Contact upper = drop(box(1, 1), 0.3f, 4, 0);
      run(400);
      assertEquals(1.0f, lower.getPosition().y, 0.05f);
      // The upper box rests on the lower one: floor 0 + lower height 2 + upper half-height 1 = 3.
      assertEquals(3.0f, upper.getPosition().y, 0.05f);
      assertEquals(0.3f, upper.getPosition().x, 0.02f);
      assertFalse(upper.isAwake());
   }

   @Test
   public void theListenerIsToldWhenAContactBeginsAndEnds() {
      Contact ball = drop(circle(1), 0, 3, 0);
      run(100);
      // The ball touches only the floor; the walls at ±7.5 lie well outside its radius.
      assertEquals(1, begun);
      assertEquals(0, ended);
      // woken and lifted far above the floor, the ball leaves its contact
      ball.setAwake(true);
      ball.setPose(new Vector2(0, 20), 0);
      // After the move to y 20, one step is enough to end the contact.
      run(1);
      assertEquals(1, ended);
   }

   @Test
   public void aDestroyedBodyLeavesTheWorld() {
      Contact lower = drop(box(2, 0.5f), 0, 0.6f, 0);
      Contact upper = drop(circle(1), 0, 3, 0);
      run(150);
      // The slab's top is at 0.6 + 0.5 = 1.1, so the ball's centre should be about 1 above it; the
      // 0.05 tolerance covers the 0.1 gap to 2.
      assertEquals(2.0f, upper.getPosition().y, 0.05f);
      world.destroyBody(lower);
      // A destroyed body gives back null from getSides.
      assertNull(lower.getSides());
      run(150);
      assertEquals(1.0f, upper.getPosition().y, 0.05f);
   }

   @Test
   public void aGrabbedBodyHangsUntilReleasedWhereItWasPlaced() {
      Contact box = drop(box(1, 1), 0, 5, 0);
      // held as a new palette brick is: asleep and out of the world
      box.setAwake(false);
      box.setActive(false);
      run(50);
      // While asleep and inactive, the box does not move at all, so the tolerance is zero.
      assertEquals(5.0f, box.getPosition().y, 0.0f);
      // Moved to (3, 6) while still inactive, as a held brick is placed.
      box.getTransform().setTransform(new Vector2(3, 6), 0);
      // released as PendingAction does it
      Vector22 pose = box.getTransform();
      box.setAwake(true);
      box.setPose(pose.position, pose.getAngle());
      box.setActive(true);
      run(200);
      assertEquals(3.0f, box.getPosition().x, 0.01f);
      assertEquals(1.0f, box.getPosition().y, 0.05f);
      // No contact began while the box was inactive; the single begin is its landing on the floor.
      assertEquals(1, begun);
   }

   @Test
   public void aForcePushesARestingBodyUntilCommitClearsIt() {
      Contact ball = drop(circle(1), 0, 1, 0);
      run(100);
      assertFalse(ball.isAwake());
      ball.applyForce(new Vector2(ball.getMass() * 100, 0), ball.getPosition());
      run(1);
      assertTrue(ball.isAwake());
      // one step at 100 m/s^2 gives 2 m/s
      assertEquals(0.04f, ball.getPosition().x, 0.005f);
      run(10);
      // no force after the commit: friction and rolling only slow it down
      assertTrue(ball.getPosition().x > 0.2f);
      // Ten more steps at an unchanged 2 m/s would reach 0.04 + 10 × 0.04 = 0.44, so staying below
      // that shows the force was cleared and the ball slowed.
      assertTrue(ball.getPosition().x < 0.44f);
   }

   @Test
   public void theTimeOfImpactOfTwoApproachingCirclesIsFound() {
      DragState drag = new DragState();
      drag.proxyA.set(circle(0.5f));
      drag.proxyB.set(circle(0.5f));
      // B moves from x 5 to x -5 over the step, toward A at rest at the origin
      drag.sweepB.c0.setXY(5, 0);
      drag.sweepB.c.setXY(-5, 0);
      drag.tMax = 1;
      ImpactResult result = new ImpactResult();
      // Gives the two proxies and sweeps to the solver from a fresh ObjectPools and fills in
      // result.
      new ObjectPools(10, 10).getContactSolver().solve(result, drag);
      assertEquals(ImpactState.TOUCHING, result.state);
      // the centres are then 1 - 3 * GameMath.linearSlop apart
      assertEquals(0.4015f, result.time, 0.002f);
   }

   @Test
   public void theGroundIsRebuiltUnderARestingBody() {
      Contact ball = drop(circle(1), 0, 1, 0);
      run(100);
      assertFalse(ball.isAwake());
      // as BricksGame.buildWorld clears the ground before it adds new edges
      for (RenderNode s = ground.getFirstFixture(); s != null;) {
         ground.removeFixture(s);
         s = s.getNext();
      }
      // The ground body is left with no fixtures before the new floor is added.
      assertNull(ground.getFirstFixture());
      PolygonShape edge = new PolygonShape();
      edge.setSegment(new Vector2(-17.5f, -2f), new Vector2(17.5f, -2f));
      ground.addShape(edge, 0);
      run(100);
      // The ball was asleep on the old floor, so settling on the new floor at −2, with its centre
      // at −1, shows that rebuilding the ground let it fall.
      assertEquals(-1.0f, ball.getPosition().y, 0.05f);
   }
}

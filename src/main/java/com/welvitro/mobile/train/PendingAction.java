package com.welvitro.mobile.train;

/**
 * Holds one board change. execute applies it according to actionType, and any other type does
 * nothing.
 */
public class PendingAction
   {
   int actionType; // 0=create, 1=destroy, 2=grab, 3=drag, 4=release
   Contact target;
   Point origin;
   Point dragPoint;
   Point releasePoint;
   float bodyX;
   float bodyY;
   float bodyAngle;
   int bodyType;
   int slotIndex;
   private final BricksGame board;

   public PendingAction(BricksGame board)
      {
      this.board = board;
      }

   // execute the pending action
   public void execute()
      {
      if (actionType == 0)
         {
         board.createBody (bodyX, bodyY, bodyAngle, bodyType);
         }
      else if (actionType == 1)
         {
         // The membership check makes a repeated destroy a no-op.
         if (board.brickBodies.contains (target))
            {
            board.brickBodies.removeElement (target);
            board.physicsWorld.destroyBody (target);
            }
         }
      else if (actionType == 2)
         {
         // The body is stored in the slot as inactive and asleep.
         board.anchoredBodies[slotIndex] = target;

         board.anchoredBodies[slotIndex].setActive (false);
         board.anchoredBodies[slotIndex].setAwake (false);
         }
      else if (actionType == 3)
         {
         int x = dragPoint.x;
         int y = dragPoint.y;

         // slotIndex must hold a body, or this throws.
         board.placeBody (x, y, board.anchoredBodies[slotIndex]);
         }
      else if (actionType == 4)
         {
         int x = releasePoint.x;
         int y = releasePoint.y;

         // The current pose is re-applied unchanged before the body is activated. The sprite is
         // then moved to releasePoint.
         Vector22 transform = board.anchoredBodies[slotIndex].getTransform();
         board.anchoredBodies[slotIndex].setAwake (true);
         board.anchoredBodies[slotIndex].setPose (transform.position, transform.getAngle());
         board.anchoredBodies[slotIndex].setActive (true);

         BodyTag mover = (BodyTag) (board.anchoredBodies[slotIndex].getFirstFixture().getTag());

         mover.x = x;
         mover.y = y;
         }
      }
   }

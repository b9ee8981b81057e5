/**
   Buffer of MonPoints kept in time stamp order. When a point is added with
   addPoint, the oldest points that are more than the retention period older
   than the new point are evicted.
 */

public class MonPointBuffer extends java.util.Vector  {
    /**
      Point retention period in seconds.
    */
    public long retentionSeconds = 100;
    /**
     * Sentinel value for retentionSeconds that turns off eviction in addPoint.
     */
    public static int UNLIMITED = -1;
    public MonPointBuffer() { }

    /**
     * Add a point and remove oldest one if 'time-span' length so far is exceeded.
     */
    public boolean addPoint (MonPoint mpBuffPoint) {
        // Eviction only runs when the buffer is non-empty and retention is limited. The new
        // point's time is compared with the oldest point, at index 0.
        if ((this.size() > 0) && (retentionSeconds != UNLIMITED)) {
            MonPoint oldestPoint = (MonPoint) this.elementAt(0);
            if (mpBuffPoint.timestamp.getTimestampMs() - oldestPoint.timestamp.getTimestampMs()
                > 1000 * retentionSeconds) {
                // Front points are removed while they are more than retentionSeconds*1000 ms older
                // than the new point. Example: retention 100, oldest at 0 ms, new at 150000 ms;
                // 150000 > 100000, so the oldest is dropped, and this repeats until the front is
                // within 100 s. The point is then appended with no order check, so callers must
                // add in growing time.
                while (mpBuffPoint.timestamp.getTimestampMs() - oldestPoint.timestamp.getTimestampMs()
                    > 1000 * retentionSeconds) {
                    this.removeElementAt(0);  //prunes it
                    // The loop stops once every point has been evicted, so elementAt(0) is never
                    // called on an empty vector.
                    if (this.size() == 0) {
                        break;
                    }
                    oldestPoint =  (MonPoint)this.elementAt(0);
                }
            }
        }
        // The point is appended after any eviction, and the method returns true on every path.
        this.addElement(mpBuffPoint); //adds it
        return true;
    }

    /**
     * Returns the point whose timestamp equals nearTimestampMs, or else a neighbor found by
     * narrowing a range from both ends. Returns null for an empty buffer, a negative timestamp, or
     * a search that finds nothing. It relies on the points being in growing time order.
     */
    public MonPoint getLatestPointNearTimestamp(long nearTimestampMs) {
        MonPoint mpNearPt = null;
        try {
            if ((this.size() > 0) && (nearTimestampMs >= 0)) {
                 int lowIndex = 0;
                 int highIndex = this.size()-1;
                 // midIndex is the upper middle of the range, capped at the last index; with 5
                 // elements it is 0 + (4 - 0 + 1) / 2 = 2.
                 int midIndex = Math.min(this.size()-1, lowIndex + ((highIndex - lowIndex + 1)/2));
                 while ((highIndex >= lowIndex)
                           && (highIndex <= this.size()-1)) {
                     MonPoint mpHighPt = (MonPoint)this.elementAt(highIndex);
                     MonPoint mpLowPt = (MonPoint)this.elementAt(lowIndex);
                     MonPoint mpMidPt = (MonPoint)this.elementAt(midIndex);
                     // Each pass first looks for an exact match at high, mid and low. It then
                     // returns the high point if the target lies beyond it, and the low point if
                     // the target lies before it.
                     if (mpHighPt.getTimestampMs() == nearTimestampMs) {
                         mpNearPt = mpHighPt;
                         return mpNearPt;
                     } else if (mpMidPt.getTimestampMs() == nearTimestampMs) {
                         mpNearPt = mpMidPt;
                         return mpNearPt;
                     } else if (mpLowPt.getTimestampMs() == nearTimestampMs) {
                         mpNearPt = mpLowPt;
                         return mpNearPt;
                     } else if (mpHighPt.getTimestampMs() < nearTimestampMs) { //top point below timestamp, use it
                         mpNearPt = mpHighPt;
                         return mpNearPt;
                     } else if (mpLowPt.getTimestampMs() > nearTimestampMs) { //bottom point above timestamp, use it
                         mpNearPt = mpLowPt;
                         return mpNearPt;
                     }
                     // If the point after low is already later than the target, the low point is
                     // the latest one not after the target and is returned.
                     if (lowIndex+1 <= this.size()-1) {
                         MonPoint mpSecondLowPt = (MonPoint)this.elementAt(lowIndex+1);
                         if (mpSecondLowPt.getTimestampMs() == nearTimestampMs) {
                             mpNearPt = mpSecondLowPt;
                             return mpNearPt;
                         } else if (mpSecondLowPt.getTimestampMs() > nearTimestampMs) {
                             mpNearPt = mpLowPt;
                             return mpNearPt;
                         }
                     }
                     // Likewise, if the point before high is earlier than the target, that point
                     // is returned.
                     if (highIndex-1 >= 0) {
                         MonPoint mpSecondHighPt = (MonPoint)this.elementAt(highIndex-1);
                         if (mpSecondHighPt.getTimestampMs() == nearTimestampMs) {
                             mpNearPt = mpSecondHighPt;
                             return mpNearPt;
                         } else if (mpSecondHighPt.getTimestampMs() < nearTimestampMs) {
                             mpNearPt = mpSecondHighPt;
                             return mpNearPt;
                         }
                     }

                     // Otherwise the range shrinks, dropping the half that cannot hold the target.
                     // Example with times 10, 20, 30, 40, 50 and target 35: pass one finds no
                     // match, and mid (30) is below 35, so low becomes 2, high 3 and mid 3. On
                     // pass two the point after low is 40 > 35, so the 30 point is returned.
                     if (mpMidPt.getTimestampMs() > nearTimestampMs) { //search lower half
                         lowIndex = lowIndex + 1;
                         highIndex = midIndex - 1;
                         midIndex = Math.min(this.size()-1, lowIndex + ((highIndex - lowIndex + 1)/2));
                     } else if (mpMidPt.getTimestampMs() < nearTimestampMs) { //search upper half
                         lowIndex = midIndex;
                         highIndex = highIndex - 1;
                         midIndex = Math.min(this.size()-1, lowIndex + ((highIndex - lowIndex + 1)/2));
                     } else {
                         // This branch is reached only if mid equals the target, which the checks
                         // above would already have returned; it logs and returns null.
                         System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test " + nearTimestampMs);
                         return mpNearPt;
                     }
                 }
                 // The range emptied without a decision, so the method logs and returns null.
                 System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test " + nearTimestampMs);
                 return mpNearPt;
            }
        } catch (Exception e) {
            // Any exception during the search is logged and turned into a null result.
            System.out.println("! Exception in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() " + e.toString());
            return mpNearPt;
        }
        return mpNearPt;
    }

    /**
      Add a MonPoint object to buffer in time stamp growing order. There is
      no guarantee arriving points will have times not less than the last
      time stamp point in vector, so the position is searched for.
      @param mpBuffPoint A point Must be non-null else no point will be added.
      @return false if no point added
     */
      public boolean addMonPointInTimeStampGrowingOrder (MonPoint mpBuffPoint) {
          // bPointAdded is never changed; every path below returns its result directly.
          boolean bPointAdded = false;

          try {
              // Points with a zero or negative time are refused. A null point throws here and is
              // caught at the end, which also returns false.
              if (mpBuffPoint.getTimestampMs() <= 0) {
                  System.out.println("addMOFTPointInTimeStampGrowingOrder timestamp in ms <=0 so skiped for point  = "  + mpBuffPoint.toString());
                  return false;
              } else if (this.size() == 0) { //assume time stamp growing order here for value
                  this.addElement(mpBuffPoint);
                  return true;
              }
              if (this.size() > 0) {
                  int lowIndex = 0;
                  int highIndex = this.size()-1;
                  // The same narrowing search as getLatestPointNearTimestamp is used here, but it
                  // looks for an insertion position. At each step the points just before high, low
                  // and mid are read; at index 0 that neighbor is the point itself.
                  int midIndex = Math.min(this.size()-1, lowIndex + ((highIndex - lowIndex + 1)/2));
                  while ((highIndex >= lowIndex)
                      && (highIndex <= this.size()-1)) {
                      MonPoint mpHighPt = (MonPoint)this.elementAt(highIndex);
                      MonPoint mpLowPt = (MonPoint)this.elementAt(lowIndex);
                      MonPoint mpMidPt = (MonPoint)this.elementAt(midIndex);
                      MonPoint mpBeforeHighPt = mpHighPt;
                      if (highIndex > 0) {
                          mpBeforeHighPt = (MonPoint)this.elementAt(highIndex-1);
                      }
                      MonPoint mpBeforeLowPt = mpLowPt;
                      if (lowIndex > 0) {
                          mpBeforeLowPt = (MonPoint)this.elementAt(lowIndex-1);
                      }
                      MonPoint mpBeforeMidPt = mpMidPt;
                      if (midIndex > 0) {
                          mpBeforeMidPt = (MonPoint)this.elementAt(midIndex-1);
                      }

                      // Equal timestamps are settled by bit state. When both states match, the new
                      // point replaces the old one. A set-bit point goes in front of an unset one
                      // at the same time, and an unset point goes after a set one. So at one
                      // timestamp the set-bit point sorts first.
                      if (mpHighPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //add after midpoint
                          if ((mpBuffPoint.isBitStateSet() == false) && (mpHighPt.isBitStateSet() == false)) {
                              this.removeElementAt(highIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, highIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpHighPt.isBitStateSet() == true)) {
                              this.removeElementAt(highIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, highIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpHighPt.isBitStateSet() == false)) {
                              // If the point before high already has this timestamp, that entry is
                              // replaced instead of adding another entry for the same time.
                              if ((highIndex > 0) && (mpBeforeHighPt.getTimestampMs() == mpBuffPoint.getTimestampMs())) { //assume someone has double entered point somehow.
                                  if (highIndex > 0) {
                                      this.removeElementAt(highIndex-1);
                                      this.insertElementAt(mpBuffPoint, highIndex-1);
                                      return true;
                                  }
                              } else {
                                  this.insertElementAt(mpBuffPoint, highIndex);
                                  return true;
                              }
                          } else if ((mpBuffPoint.isBitStateSet() == false) && (mpHighPt.isBitStateSet() == true)) {
                              this.insertElementAt(mpBuffPoint, highIndex+1);
                          }
                          return true;
                      } else if (mpMidPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) {
                          if ((mpBuffPoint.isBitStateSet() == false) && (mpMidPt.isBitStateSet() == false)) {
                              this.removeElementAt(midIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, midIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMidPt.isBitStateSet() == true)) {
                              this.removeElementAt(midIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, midIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMidPt.isBitStateSet() == false)) {
                              if (mpBeforeMidPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //assume someone has double entered point somehow.
                                  if (midIndex > 0) {
                                      this.removeElementAt(midIndex-1);
                                      this.insertElementAt(mpBuffPoint, midIndex-1);
                                  }
                                  return true;
                              }
                              this.insertElementAt(mpBuffPoint, midIndex);
                              return true;
                          } else if ((mpBuffPoint.isBitStateSet() == false) && (mpMidPt.isBitStateSet() == true)) {
                              this.insertElementAt(mpBuffPoint, midIndex+1);
                          }
                          return true;
                      } else if (mpLowPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) {
                          if ((mpBuffPoint.isBitStateSet() == false) && (mpLowPt.isBitStateSet() == false)) {
                              this.removeElementAt(lowIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, lowIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpLowPt.isBitStateSet() == true)) {
                              this.removeElementAt(lowIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, lowIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpLowPt.isBitStateSet() == false)) {
                              if ((lowIndex > 0) && (mpBeforeLowPt.getTimestampMs() == mpBuffPoint.getTimestampMs())) { //assume someone has double entered point somehow.
                                  if (lowIndex > 0) {
                                      this.removeElementAt(lowIndex-1);
                                      this.insertElementAt(mpBuffPoint, lowIndex-1);
                                   }
                                  return true;
                              } else {
                                  this.insertElementAt(mpBuffPoint, lowIndex);
                                  return true;
                              }
                          } else if ((mpBuffPoint.isBitStateSet() == false) && (mpLowPt.isBitStateSet() == true)) {
                              this.insertElementAt(mpBuffPoint, lowIndex+1);
                          }
                          return true;
                      } else if (mpHighPt.getTimestampMs() < mpBuffPoint.getTimestampMs()) { //top point below timestamp, use it
                          if (highIndex >= this.size()-1) {
                              this.addElement(mpBuffPoint);
                          } else {
                              this.insertElementAt(mpBuffPoint, highIndex + 1);
                          }
                          return true;
                      } else if (mpLowPt.getTimestampMs() > mpBuffPoint.getTimestampMs()) { //bottom point above point, use it
                              this.insertElementAt(mpBuffPoint, lowIndex);
                          return true;
                      }
                      // The point after low is checked the same way, with one difference: an
                      // unset-bit point meeting a set-bit one at that time is refused with false.
                      // If that neighbor is later, the new point goes between low and low+1.
                      if (lowIndex+1 <= this.size()-1) {
                          MonPoint mpSecondLowPt = (MonPoint)this.elementAt(lowIndex+1);
                          if (mpSecondLowPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //add after midpoint
                              if ((mpBuffPoint.isBitStateSet() == false) && (mpSecondLowPt.isBitStateSet() == false)) {
                                  this.removeElementAt(lowIndex+1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, lowIndex+1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpSecondLowPt.isBitStateSet() == true)) {
                                  this.removeElementAt(lowIndex+1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, lowIndex+1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpSecondLowPt.isBitStateSet() == false)) {
                                  this.insertElementAt(mpBuffPoint, lowIndex+1);
                                  return true;
                              } else if ((mpBuffPoint.isBitStateSet() == false) && (mpSecondLowPt.isBitStateSet() == true)) {
                                  System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = "  + mpBuffPoint.toString());
                                  return false;
                              }
                              return true;
                          } else if (mpSecondLowPt.getTimestampMs() > mpBuffPoint.getTimestampMs()) {
                              this.insertElementAt(mpBuffPoint, lowIndex+1);
                              return true;
                          }
                      }
                      // Mirror check at high-1: an equal time follows the same rules, and if that
                      // point is earlier, the new point goes just before high.
                      if (highIndex-1 >= 0) {
                          MonPoint mpSecondHighPt = (MonPoint)this.elementAt(highIndex-1);
                          if (mpSecondHighPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //add after midpoint
                              if ((mpBuffPoint.isBitStateSet() == false) && (mpSecondHighPt.isBitStateSet() == false)) {
                                  this.removeElementAt(highIndex-1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, highIndex-1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpSecondHighPt.isBitStateSet() == true)) {
                                  this.removeElementAt(highIndex-1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, highIndex-1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpSecondHighPt.isBitStateSet() == false)) {
                                  this.insertElementAt(mpBuffPoint, highIndex-1);
                                  return true;
                              } else if ((mpBuffPoint.isBitStateSet() == false) && (mpSecondHighPt.isBitStateSet() == true)) {
                                  System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = "  + mpBuffPoint.toString());
                                  return false;
                              }
                              return true;
                          } else if (mpSecondHighPt.getTimestampMs() < mpBuffPoint.getTimestampMs()) { //it is ok to add before high range point
                              this.insertElementAt(mpBuffPoint, highIndex);
                              return true;
                          }
                      }

                      // Narrowing step. Example with times 10, 20, 30, 40, 50 and a new point at
                      // 35: pass one settles nothing, mid (30) < 35, so low = 3, high = 3, mid =
                      // 3. On pass two the low point (40) is later than 35, so the point is
                      // inserted at index 3, giving 10, 20, 30, 35, 40, 50.
                      if (mpMidPt.getTimestampMs() > mpBuffPoint.getTimestampMs()) { //search lower half
                          lowIndex = lowIndex + 1;
                          highIndex = midIndex - 1;
                          midIndex = Math.min(this.size()-1, lowIndex + ((highIndex - lowIndex + 1)/2));
                      } else if (mpMidPt.getTimestampMs() < mpBuffPoint.getTimestampMs()) { //search upper half
                          lowIndex = midIndex + 1;
                          highIndex = highIndex - 1;
                          midIndex = Math.min(this.size()-1, lowIndex + ((highIndex - lowIndex + 1)/2));
                      } else {
                          System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to find a test range to order the point in vector for point: " + mpBuffPoint.toString());
                          return false;
                      }
                  }
                  // The range emptied without finding a position, so the point is not added.
                  System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to order the point in vector for point: " + mpBuffPoint.toString());
                  return false;
              }
              return bPointAdded;
          } catch (Exception e) {
              // Exceptions, including one from a null point, are logged and reported as "not
              // added".
              System.out.println ("! Exception in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder(), " + e.getMessage());
              return false;
          }
      }

}

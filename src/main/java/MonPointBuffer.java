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
    public static int UNLIMITED = -1;
    public MonPointBuffer() { }

    /**
     * Add a point and remove oldest one if 'time-span' length so far is exceeded.
     */
    public boolean addPoint (MonPoint mpBuffPoint) {
        if ((this.size() > 0) && (retentionSeconds != UNLIMITED)) {
            MonPoint oldestPoint = (MonPoint) this.elementAt(0);
            if (mpBuffPoint.timestamp.getTimestampMs() - oldestPoint.timestamp.getTimestampMs()
                > 1000 * retentionSeconds) {
                while (mpBuffPoint.timestamp.getTimestampMs() - oldestPoint.timestamp.getTimestampMs()
                    > 1000 * retentionSeconds) {
                    this.removeElementAt(0);  //prunes it
                    if (this.size() == 0) {
                        break;
                    }
                    oldestPoint =  (MonPoint)this.elementAt(0);
                }
            }
        }
        this.addElement(mpBuffPoint); //adds it
        return true;
    }

    public MonPoint getLatestPointNearTimestamp(long nearTimestampMs) {
        MonPoint mpNearPt = null;
        boolean bFound = false;
        try {
            if ((this.size() > 0) && (nearTimestampMs >= 0)) {
                 int minMaxIndexHighLow = 0;
                 int midHighLowIndex = this.size()-1;
                 int midLowHighIndex = Math.min(this.size()-1, minMaxIndexHighLow + ((midHighLowIndex - minMaxIndexHighLow + 1)/2));
                 while ((midHighLowIndex >= minMaxIndexHighLow) && (bFound == false)
                           && (midHighLowIndex <= this.size()-1)) {
                     MonPoint mpMidHighPt = (MonPoint)this.elementAt(midHighLowIndex);
                     MonPoint mpMinLowPt = (MonPoint)this.elementAt(minMaxIndexHighLow);
                     MonPoint mpMidLowPt = (MonPoint)this.elementAt(midLowHighIndex);
                     if (mpMidHighPt.getTimestampMs() == nearTimestampMs) {
                         mpNearPt = mpMidHighPt;
                         return mpNearPt;
                     } else if (mpMidLowPt.getTimestampMs() == nearTimestampMs) {
                         mpNearPt = mpMidLowPt;
                         return mpNearPt;
                     } else if (mpMinLowPt.getTimestampMs() == nearTimestampMs) {
                         mpNearPt = mpMinLowPt;
                         return mpNearPt;
                     } else if (mpMidHighPt.getTimestampMs() < nearTimestampMs) { //top point below timestamp, use it
                         mpNearPt = mpMidHighPt;
                         return mpNearPt;
                     } else if (mpMinLowPt.getTimestampMs() > nearTimestampMs) { //bottom point above timestamp, use it
                         mpNearPt = mpMinLowPt;
                         return mpNearPt;
                     }
                     if (minMaxIndexHighLow+1 <= this.size()-1) {
                         MonPoint mpTwoLowPt = (MonPoint)this.elementAt(minMaxIndexHighLow+1);
                         if (mpTwoLowPt.getTimestampMs() == nearTimestampMs) {
                             mpNearPt = mpTwoLowPt;
                             return mpNearPt;
                         } else if (mpTwoLowPt.getTimestampMs() > nearTimestampMs) {
                             mpNearPt = mpMinLowPt;
                             return mpNearPt;
                         }
                     }
                     if (midHighLowIndex-1 >= 0) {
                         MonPoint mpTwoHighPt = (MonPoint)this.elementAt(midHighLowIndex-1);
                         if (mpTwoHighPt.getTimestampMs() == nearTimestampMs) {
                             mpNearPt = mpTwoHighPt;
                             return mpNearPt;
                         } else if (mpTwoHighPt.getTimestampMs() < nearTimestampMs) {
                             mpNearPt = mpTwoHighPt;
                             return mpNearPt;
                         }
                     }

                     if (mpMidLowPt.getTimestampMs() > nearTimestampMs) { //search lower half
                         minMaxIndexHighLow = minMaxIndexHighLow + 1;
                         midHighLowIndex = midLowHighIndex - 1;
                         midLowHighIndex = Math.min(this.size()-1, minMaxIndexHighLow + ((midHighLowIndex - minMaxIndexHighLow + 1)/2));
                     } else if (mpMidLowPt.getTimestampMs() < nearTimestampMs) { //search upper half
                         minMaxIndexHighLow = midLowHighIndex;
                         midHighLowIndex = midHighLowIndex - 1;
                         midLowHighIndex = Math.min(this.size()-1, minMaxIndexHighLow + ((midHighLowIndex - minMaxIndexHighLow + 1)/2));
                     } else {
                         System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test " + nearTimestampMs);
                         return mpNearPt;
                     }
                 }
                 System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test " + nearTimestampMs);
                 return mpNearPt;
            }
        } catch (Exception e) {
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
          boolean bPointAdded = false;

          try {
              if (mpBuffPoint.getTimestampMs() <= 0) {
                  System.out.println("addMOFTPointInTimeStampGrowingOrder timestamp in ms <=0 so skiped for point  = "  + mpBuffPoint.toString());
                  return false;
              } else if (this.size() == 0) { //assume time stamp growing order here for value
                  this.addElement(mpBuffPoint);
                  return true;
              }
              if (this.size() > 0) {
                  int minMaxIndexHighLow = 0;
                  int midHighLowIndex = this.size()-1;
                  int midLowHighIndex = Math.min(this.size()-1, minMaxIndexHighLow + ((midHighLowIndex - minMaxIndexHighLow + 1)/2));
                  while ((midHighLowIndex >= minMaxIndexHighLow)
                      && (midHighLowIndex <= this.size()-1)) {
                      MonPoint mpMidHighPt = (MonPoint)this.elementAt(midHighLowIndex);
                      MonPoint mpMinLowPt = (MonPoint)this.elementAt(minMaxIndexHighLow);
                      MonPoint mpMidLowPt = (MonPoint)this.elementAt(midLowHighIndex);
                      MonPoint mpMidHighPtClean = mpMidHighPt;
                      if (midHighLowIndex > 0) {
                          mpMidHighPtClean = (MonPoint)this.elementAt(midHighLowIndex-1);
                      }
                      MonPoint mpMinLowPtClean = mpMinLowPt;
                      if (minMaxIndexHighLow > 0) {
                          mpMinLowPtClean = (MonPoint)this.elementAt(minMaxIndexHighLow-1);
                      }
                      MonPoint mpMidLowPtClean = mpMidLowPt;
                      if (midLowHighIndex > 0) {
                          mpMidLowPtClean = (MonPoint)this.elementAt(midLowHighIndex-1);
                      }

                      if (mpMidHighPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //add after midpoint
                          if ((mpBuffPoint.isBitStateSet() == false) && (mpMidHighPt.isBitStateSet() == false)) {
                              this.removeElementAt(midHighLowIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, midHighLowIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMidHighPt.isBitStateSet() == true)) {
                              this.removeElementAt(midHighLowIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, midHighLowIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMidHighPt.isBitStateSet() == false)) {
                              if ((midHighLowIndex > 0) && (mpMidHighPtClean.getTimestampMs() == mpBuffPoint.getTimestampMs())) { //assume someone has double entered point somehow.
                                  if (midHighLowIndex > 0) {
                                      this.removeElementAt(midHighLowIndex-1);
                                      this.insertElementAt(mpBuffPoint, midHighLowIndex-1);
                                      return true;
                                  }
                              } else {
                                  this.insertElementAt(mpBuffPoint, midHighLowIndex);
                                  return true;
                              }
                          } else if ((mpBuffPoint.isBitStateSet() == false) && (mpMidHighPt.isBitStateSet() == true)) {
                              this.insertElementAt(mpBuffPoint, midHighLowIndex+1);
                          }
                          return true;
                      } else if (mpMidLowPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) {
                          if ((mpBuffPoint.isBitStateSet() == false) && (mpMidLowPt.isBitStateSet() == false)) {
                              this.removeElementAt(midLowHighIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, midLowHighIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMidLowPt.isBitStateSet() == true)) {
                              this.removeElementAt(midLowHighIndex);  //be certain is current
                              this.insertElementAt(mpBuffPoint, midLowHighIndex);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMidLowPt.isBitStateSet() == false)) {
                              if (mpMidLowPtClean.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //assume someone has double entered point somehow.
                                  if (midLowHighIndex > 0) {
                                      this.removeElementAt(midLowHighIndex-1);
                                      this.insertElementAt(mpBuffPoint, midLowHighIndex-1);
                                  }
                                  return true;
                              }
                              this.insertElementAt(mpBuffPoint, midLowHighIndex);
                              return true;
                          } else if ((mpBuffPoint.isBitStateSet() == false) && (mpMidLowPt.isBitStateSet() == true)) {
                              this.insertElementAt(mpBuffPoint, midLowHighIndex+1);
                          }
                          return true;
                      } else if (mpMinLowPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) {
                          if ((mpBuffPoint.isBitStateSet() == false) && (mpMinLowPt.isBitStateSet() == false)) {
                              this.removeElementAt(minMaxIndexHighLow);  //be certain is current
                              this.insertElementAt(mpBuffPoint, minMaxIndexHighLow);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMinLowPt.isBitStateSet() == true)) {
                              this.removeElementAt(minMaxIndexHighLow);  //be certain is current
                              this.insertElementAt(mpBuffPoint, minMaxIndexHighLow);
                          } else if ((mpBuffPoint.isBitStateSet() == true) && (mpMinLowPt.isBitStateSet() == false)) {
                              if ((minMaxIndexHighLow > 0) && (mpMinLowPtClean.getTimestampMs() == mpBuffPoint.getTimestampMs())) { //assume someone has double entered point somehow.
                                  if (minMaxIndexHighLow > 0) {
                                      this.removeElementAt(minMaxIndexHighLow-1);
                                      this.insertElementAt(mpBuffPoint, minMaxIndexHighLow-1);
                                   }
                                  return true;
                              } else {
                                  this.insertElementAt(mpBuffPoint, minMaxIndexHighLow);
                                  return true;
                              }
                          } else if ((mpBuffPoint.isBitStateSet() == false) && (mpMinLowPt.isBitStateSet() == true)) {
                              this.insertElementAt(mpBuffPoint, minMaxIndexHighLow+1);
                          }
                          return true;
                      } else if (mpMidHighPt.getTimestampMs() < mpBuffPoint.getTimestampMs()) { //top point below timestamp, use it
                          if (midHighLowIndex >= this.size()-1) {
                              this.addElement(mpBuffPoint);
                          } else {
                              this.insertElementAt(mpBuffPoint, midHighLowIndex + 1);
                          }
                          return true;
                      } else if (mpMinLowPt.getTimestampMs() > mpBuffPoint.getTimestampMs()) { //bottom point above point, use it
                              this.insertElementAt(mpBuffPoint, minMaxIndexHighLow);
                          return true;
                      }
                      if (minMaxIndexHighLow+1 <= this.size()-1) {
                          MonPoint mpTwoLowPt = (MonPoint)this.elementAt(minMaxIndexHighLow+1);
                          if (mpTwoLowPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //add after midpoint
                              if ((mpBuffPoint.isBitStateSet() == false) && (mpTwoLowPt.isBitStateSet() == false)) {
                                  this.removeElementAt(minMaxIndexHighLow+1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, minMaxIndexHighLow+1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpTwoLowPt.isBitStateSet() == true)) {
                                  this.removeElementAt(minMaxIndexHighLow+1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, minMaxIndexHighLow+1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpTwoLowPt.isBitStateSet() == false)) {
                                  this.insertElementAt(mpBuffPoint, minMaxIndexHighLow+1);
                                  return true;
                              } else if ((mpBuffPoint.isBitStateSet() == false) && (mpTwoLowPt.isBitStateSet() == true)) {
                                  System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = "  + mpBuffPoint.toString());
                                  return false;
                              }
                              return true;
                          } else if (mpTwoLowPt.getTimestampMs() > mpBuffPoint.getTimestampMs()) {
                              this.insertElementAt(mpBuffPoint, minMaxIndexHighLow+1);
                              return true;
                          }
                      }
                      if (midHighLowIndex-1 >= 0) {
                          MonPoint mpTwoHighPt = (MonPoint)this.elementAt(midHighLowIndex-1);
                          if (mpTwoHighPt.getTimestampMs() == mpBuffPoint.getTimestampMs()) { //add after midpoint
                              if ((mpBuffPoint.isBitStateSet() == false) && (mpTwoHighPt.isBitStateSet() == false)) {
                                  this.removeElementAt(midHighLowIndex-1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, midHighLowIndex-1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpTwoHighPt.isBitStateSet() == true)) {
                                  this.removeElementAt(midHighLowIndex-1);  //be certain is current
                                  this.insertElementAt(mpBuffPoint, midHighLowIndex-1);
                              } else if ((mpBuffPoint.isBitStateSet() == true) && (mpTwoHighPt.isBitStateSet() == false)) {
                                  this.insertElementAt(mpBuffPoint, midHighLowIndex-1);
                                  return true;
                              } else if ((mpBuffPoint.isBitStateSet() == false) && (mpTwoHighPt.isBitStateSet() == true)) {
                                  System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = "  + mpBuffPoint.toString());
                                  return false;
                              }
                              return true;
                          } else if (mpTwoHighPt.getTimestampMs() < mpBuffPoint.getTimestampMs()) { //it is ok to add before high range point
                              this.insertElementAt(mpBuffPoint, midHighLowIndex);
                              return true;
                          }
                      }

                      if (mpMidLowPt.getTimestampMs() > mpBuffPoint.getTimestampMs()) { //search lower half
                          minMaxIndexHighLow = minMaxIndexHighLow + 1;
                          midHighLowIndex = midLowHighIndex - 1;
                          midLowHighIndex = Math.min(this.size()-1, minMaxIndexHighLow + ((midHighLowIndex - minMaxIndexHighLow + 1)/2));
                      } else if (mpMidLowPt.getTimestampMs() < mpBuffPoint.getTimestampMs()) { //search upper half
                          minMaxIndexHighLow = midLowHighIndex + 1;
                          midHighLowIndex = midHighLowIndex - 1;
                          midLowHighIndex = Math.min(this.size()-1, minMaxIndexHighLow + ((midHighLowIndex - minMaxIndexHighLow + 1)/2));
                      } else {
                          System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to find a test range to order the point in vector for point: " + mpBuffPoint.toString());
                          return false;
                      }
                  }
                  System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to order the point in vector for point: " + mpBuffPoint.toString());
                  return false;
              }
              return bPointAdded;
          } catch (Exception e) {
              System.out.println ("! Exception in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder(), " + e.getMessage());
              return false;
          }
      }

}
